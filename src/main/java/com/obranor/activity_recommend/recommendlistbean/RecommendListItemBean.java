/*
 * One goods entry, read by RecommendListAdapter to fill a row and by its click handler for the
 * detail screen's id and name. It is Serializable, so instances can be put into a Bundle or Intent
 * whole.
 */
package com.obranor.activity_recommend.recommendlistbean;

import java.io.Serializable;

/**
 * 商品列表项
 */
public class RecommendListItemBean implements Serializable {

	/**
	 * Fixed so that serialized instances stay readable while the fields are unchanged; changing it
	 * makes older serialized data fail to load.
	 */
	private static final long serialVersionUID = 2370567804628491487L;

	private String uid; //商品id
	private String goods_name; //商品名称
	private String goods_market_price; //商品市场价
	/**
	 * RecommendListAdapter treats 0 as no price and shows an empty price text.
	 */
	private int goods_sale_price; //商品价格
	private String goods_point; //赠送积分
	private String goods_file1; //商品图片
	private String goods_file2; //商品图片
	/**
	 * The picture the adapter loads: either a full URL whose host prefix is swapped for
	 * UrlData.root, or a path appended to UrlData.root after a "/".
	 */
	private String goods_file_mid; //商品图片
	/**
	 * 0 means no coin cost: the adapter blanks the coin text and drops the "+" after the price.
	 */
	private int buy_point;//购买所需云币



	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getGoods_name() {
		return goods_name;
	}

	public void setGoods_name(String goods_name) {
		this.goods_name = goods_name;
	}

	public String getGoods_market_price() {
		return goods_market_price;
	}

	public void setGoods_market_price(String goods_market_price) {
		this.goods_market_price = goods_market_price;
	}

	public int getGoods_sale_price() {
		return goods_sale_price;
	}

	public void setGoods_sale_price(int goods_sale_price) {
		this.goods_sale_price = goods_sale_price;
	}

	public String getGoods_point() {
		return goods_point;
	}

	public void setGoods_point(String goods_point) {
		this.goods_point = goods_point;
	}

	public String getGoods_file1() {
		return goods_file1;
	}

	public void setGoods_file1(String goods_file1) {
		this.goods_file1 = goods_file1;
	}

	public String getGoods_file2() {
		return goods_file2;
	}

	public void setGoods_file2(String goods_file2) {
		this.goods_file2 = goods_file2;
	}

	public String getGoods_file_mid() {
		return goods_file_mid;
	}

	public void setGoods_file_mid(String goods_file_mid) {
		this.goods_file_mid = goods_file_mid;
	}

	public int getBuy_point() {
		return buy_point;
	}

	public void setBuy_point(int buy_point) {
		this.buy_point = buy_point;
	}

}
