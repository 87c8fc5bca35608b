/*
 * One goods item. Its prices and codes are kept as strings, and moods and sales are ints that stay
 * 0 until set.
 */
package com.bravenia.cc.entity;

public class GoodsInfo {

	/** No 云币 part unless a reply sets one (the alliance goods of 202 have none). */
	private String buy_ep = "0.00";
	private String gift_ep;
	private String id;
	private String info;
	private String integral;
	private int moods;
	private String name;
	private String number;
	private String pic;
	/**
	 * price and vprice are strings, so any sum or comparison must parse them first.
	 */
	private String price;
	private int sales;
	private String type;
	private String vprice;

	/**
	 * Returns "0.00" until setBuy_ep is called, which is the same text OrderListAdapter.price
	 * reads as having no 云币 part. Passing null replaces that default.
	 */
	public String getBuy_ep() {
		return buy_ep;
	}

	public void setBuy_ep(String buy_ep) {
		this.buy_ep = buy_ep;
	}

	public void setGift_ep(String gift_ep) {
		this.gift_ep = gift_ep;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public void setIntegral(String integral) {
		this.integral = integral;
	}

	public int getMoods() {
		return moods;
	}

	public void setMoods(int moods) {
		this.moods = moods;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public int getSales() {
		return sales;
	}

	public void setSales(int sales) {
		this.sales = sales;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getVprice() {
		return vprice;
	}

	public void setVprice(String vprice) {
		this.vprice = vprice;
	}
}
