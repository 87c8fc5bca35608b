/*
 * A price, regdate and userid, all stored as unparsed strings, so comparing prices needs a
 * conversion first.
 */
package com.bravenia.cc.entity;

public class PriceList {

	private String price;
	private String regdate;
	private String userid;

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getRegdate() {
		return regdate;
	}

	public void setRegdate(String regdate) {
		this.regdate = regdate;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}
}
