/*
 * A record with start_time and end_time held as longs; every other field, prices included, is a
 * string.
 */
package com.bravenia.cc.entity;

public class GroupInfo {

	private String base_number;
	/**
	 * Unlike in GoodsInfo, buy_ep has no default here, so it stays null until set.
	 */
	private String buy_ep;
	/**
	 * Both times default to 0 when unset; this class fixes no unit for them.
	 */
	private long end_time;
	private String id;
	private String img;
	private String name;
	private String price;
	private long start_time;
	private String vprice;

	public void setBase_number(String base_number) {
		this.base_number = base_number;
	}

	public String getBuy_ep() {
		return buy_ep;
	}

	public void setBuy_ep(String buy_ep) {
		this.buy_ep = buy_ep;
	}

	public long getEnd_time() {
		return end_time;
	}

	public void setEnd_time(long end_time) {
		this.end_time = end_time;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public long getStart_time() {
		return start_time;
	}

	public void setStart_time(long start_time) {
		this.start_time = start_time;
	}

	public String getVprice() {
		return vprice;
	}

	public void setVprice(String vprice) {
		this.vprice = vprice;
	}
}
