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

	public String getTitle() {
		return title;
	}

	public String getPrice() {
		return price;
	}

	public String getGoods_file_mid() {
		return goods_file_mid;
	}

	public String getContent() {
		return content;
	}
}
