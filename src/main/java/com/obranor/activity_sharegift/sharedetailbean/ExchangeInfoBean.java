package com.obranor.activity_sharegift.sharedetailbean;

/**
 * The red-packet offer of a share-gift detail: its page url, text, goods name and prices.
 */
public class ExchangeInfoBean {
	private String url;
	private String content;
	private String product_name;
	private String market_price;
	private String price;

	public String getUrl() {
		return url;
	}

	public String getContent() {
		return content;
	}

	public String getProduct_name() {
		return product_name;
	}

	public String getMarket_price() {
		return market_price;
	}

	public String getPrice() {
		return price;
	}
}
