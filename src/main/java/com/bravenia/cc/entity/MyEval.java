/*
 * A record of content, date, name and picture held as strings, with the price held as a float.
 */
package com.bravenia.cc.entity;

public class MyEval {

	private String content;
	private String date;
	private String name;
	private String pic;
	/**
	 * The price is a float, so decimals such as 0.1 are stored only approximately, whereas
	 * GoodsInfo, GroupInfo, Order and PriceList keep prices as text.
	 */
	private float price;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public float getPrice() {
		return price;
	}

	public void setPrice(float price) {
		this.price = price;
	}
}
