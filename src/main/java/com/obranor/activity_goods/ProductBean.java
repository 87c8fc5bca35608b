/*
 * Plain holder of five string fields, each with a getter and setter, so a deserialiser or a
 * property copier can fill it by name.
 */
package com.obranor.activity_goods;

/**
 * 列表中的一个商品（802 的 list 项，809 的搜索结果按同名属性复制进来）。
 */
public class ProductBean {
	/**
	 * The id is a String, so callers that need a number must parse it.
	 */
	private String product_id;
	private String product_name;
	/**
	 * Price and monthly sales are Strings too, so any number formatting happens where they are
	 * displayed or parsed.
	 */
	private String market_price;
	private String product_month_sales;
	private String product_icon;

	public String getProduct_id() {
		return product_id;
	}

	public void setProduct_id(String product_id) {
		this.product_id = product_id;
	}

	public String getProduct_name() {
		return product_name;
	}

	public void setProduct_name(String product_name) {
		this.product_name = product_name;
	}

	public String getMarket_price() {
		return market_price;
	}

	public void setMarket_price(String market_price) {
		this.market_price = market_price;
	}

	public String getProduct_month_sales() {
		return product_month_sales;
	}

	public void setProduct_month_sales(String product_month_sales) {
		this.product_month_sales = product_month_sales;
	}

	public String getProduct_icon() {
		return product_icon;
	}

	public void setProduct_icon(String product_icon) {
		this.product_icon = product_icon;
	}
}
