/*
 * Holds one auction's data as plain fields with getters and setters and no checks, so any field
 * stays null until the code filling it sets it. Prices, fees and counts are kept as strings and
 * set straight into text views by the list adapter, which appends the currency suffix itself. The
 * start and end times are numeric.
 */
package com.obranor.activity_bargain.model;

public class BargainInfoBean {
	private String auction_id; // 竞拍ID
	private String product_id; // 商品ID
	private String shop_id; // 商铺ID
	/**
	 * Trimmed by the list adapter without a null check, so it must be set before a row is bound.
	 */
	private String title; // 竞拍标题
	private String act_desc; // 拍卖活动的详细描述
	private long start_time; // 活动开始时间
	/**
	 * The list adapter reads this as seconds since the epoch: it compares it with the clock
	 * divided by 1000 and multiplies it by 1000 to format a date.
	 */
	private long end_time; // 活动结束时间
	private String myprice; // 我的最后出价
	/**
	 * Also trimmed by the list adapter with no null check.
	 */
	private String start_price; // 竞拍起始价格
	private String registration_fee; // 竞拍报名费
	/**
	 * The list adapter shows the exact text "null" as zero; any other value is trimmed and shown
	 * with the currency suffix.
	 */
	private String maxprice; // 当前最高出价
	private String maxuser; // 出价最高竞拍人用户名
	private String status; // 活动当前状态
	/**
	 * Given to the image loader as the source of each row's picture.
	 */
	private String image; // 图片地址
	private String goods_main; // 商品主要信息
	private long time; // 拍卖倒计时
	/**
	 * Kept as text so the list adapter can pass it to setText unchanged.
	 */
	private String participants_number; // 参与人次
	private String attention_number; // 关注人次

	public String getAuction_id() {
		return auction_id;
	}

	public void setAuction_id(String auction_id) {
		this.auction_id = auction_id;
	}

	public String getProduct_id() {
		return product_id;
	}

	public void setProduct_id(String product_id) {
		this.product_id = product_id;
	}

	public String getShop_id() {
		return shop_id;
	}

	public void setShop_id(String shop_id) {
		this.shop_id = shop_id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getAct_desc() {
		return act_desc;
	}

	public void setAct_desc(String act_desc) {
		this.act_desc = act_desc;
	}

	public long getStart_time() {
		return start_time;
	}

	public void setStart_time(long start_time) {
		this.start_time = start_time;
	}

	public long getEnd_time() {
		return end_time;
	}

	public void setEnd_time(long end_time) {
		this.end_time = end_time;
	}

	public String getMyprice() {
		return myprice;
	}

	public void setMyprice(String myprice) {
		this.myprice = myprice;
	}

	public String getStart_price() {
		return start_price;
	}

	public void setStart_price(String start_price) {
		this.start_price = start_price;
	}

	public String getRegistration_fee() {
		return registration_fee;
	}

	public void setRegistration_fee(String registration_fee) {
		this.registration_fee = registration_fee;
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

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getGoods_main() {
		return goods_main;
	}

	public void setGoods_main(String goods_main) {
		this.goods_main = goods_main;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public String getParticipants_number() {
		return participants_number;
	}

	public void setParticipants_number(String participants_number) {
		this.participants_number = participants_number;
	}

	public String getAttention_number() {
		return attention_number;
	}

	public void setAttention_number(String attention_number) {
		this.attention_number = attention_number;
	}

	@Override
	public String toString() {
		return "BargainInfoBean [auction_id=" + auction_id + ", product_id="
				+ product_id + ", shop_id=" + shop_id + ", title=" + title
				+ ", act_desc=" + act_desc + ", start_time=" + start_time
				+ ", end_time=" + end_time + ", myprice=" + myprice
				+ ", start_price=" + start_price + ", registration_fee="
				+ registration_fee + ", maxprice=" + maxprice + ", maxuser="
				+ maxuser + ", status=" + status + ", image=" + image
				+ ", goods_main=" + goods_main + ", time=" + time
				+ ", participants_number=" + participants_number
				+ ", attention_number=" + attention_number + "]";
	}

}
