/*
 * Holds one search hit as eight text fields, with prices and monthly sales kept as strings. There
 * are only getters and no constructor arguments, so the values can be set only by filling the
 * private fields reflectively, and any missing field reads as null.
 */
package com.obranor.activity_goods;

/**
 * 809 搜索结果中的一个商品；copyPropertys 用各属性的 get 方法把它复制到列表的商品类型。
 */
public class Search {
	private String product_id;
	private String product_name;
	private String market_price;
	private String product_month_sales;
	private String product_icon;
	private String title;
	private String price;
	private String goods_file_mid;

	public String getProduct_id() {
		return product_id;
	}

	public String getProduct_name() {
		return product_name;
	}

	public String getMarket_price() {
		return market_price;
	}

	public String getProduct_month_sales() {
		return product_month_sales;
	}

	public String getProduct_icon() {
		return product_icon;
	}

	public String getTitle() {
		return title;
	}

	public String getPrice() {
		return price;
	}

	public String getGoods_file_mid() {
		return goods_file_mid;
	}
}
