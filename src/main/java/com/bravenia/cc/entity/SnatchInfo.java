/*
 * A record for one auction, keyed by auction_id. Prices, counts, status, title, image and act_desc
 * are strings, while start_time, end_time and time are longs.
 */
package com.bravenia.cc.entity;

public class SnatchInfo {

	private String act_desc;
	private String attention_number;
	private String auction_id;
	/**
	 * The three long fields default to 0 when unset; this class fixes neither their unit nor how
	 * they relate.
	 */
	private long end_time;
	private String image;
	/**
	 * maxprice, myprice and start_price are strings, so ordering them needs parsing. As text, "9"
	 * sorts after "10".
	 */
	private String maxprice;
	private String maxuser;
	private String myprice;
	private String participants_number;
	private String registration_fee;
	private String start_price;
	private long start_time;
	private String status;
	private long time;
	private String title;

	public void setAct_desc(String act_desc) {
		this.act_desc = act_desc;
	}

	public void setAttention_number(String attention_number) {
		this.attention_number = attention_number;
	}

	public String getAuction_id() {
		return auction_id;
	}

	public void setAuction_id(String auction_id) {
		this.auction_id = auction_id;
	}

	public long getEnd_time() {
		return end_time;
	}

	public void setEnd_time(long end_time) {
		this.end_time = end_time;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getMaxprice() {
		return maxprice;
	}

	public void setMaxprice(String maxprice) {
		this.maxprice = maxprice;
	}

	public String getMaxuser() {
		return maxuser;
	}

	public void setMaxuser(String maxuser) {
		this.maxuser = maxuser;
	}

	public String getMyprice() {
		return myprice;
	}

	public void setMyprice(String myprice) {
		this.myprice = myprice;
	}

	public String getParticipants_number() {
		return participants_number;
	}

	public void setParticipants_number(String participants_number) {
		this.participants_number = participants_number;
	}

	public void setRegistration_fee(String registration_fee) {
		this.registration_fee = registration_fee;
	}

	public String getStart_price() {
		return start_price;
	}

	public void setStart_price(String start_price) {
		this.start_price = start_price;
	}

	public void setStart_time(long start_time) {
		this.start_time = start_time;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
