/*
 * Holds one offer as six text fields. Product id, title, price, image and content can be read, and
 * all but exchange_id and content can also be overwritten after parsing. exchange_id and content
 * keep whatever value the object was filled with, or null if it had none.
 */
package com.obranor.activity_sharegift.sharelistbean;

/**
 * One red-packet offer of the share-gift list.
 */
public class ShareGiftItemBean {
	private String exchange_id;
	private String product_id;
	private String title;
	private String price;
	private String goods_file_mid;
	private String content;

	public String getExchange_id() {
		return exchange_id;
	}

	public String getProduct_id() {
		return product_id;
	}

	public void setProduct_id(String product_id) {
		this.product_id = product_id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getGoods_file_mid() {
		return goods_file_mid;
	}

	public void setGoods_file_mid(String goods_file_mid) {
		this.goods_file_mid = goods_file_mid;
	}

	public String getContent() {
		return content;
	}
}
