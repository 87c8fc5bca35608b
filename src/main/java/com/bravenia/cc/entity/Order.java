/*
 * One order: plain string fields plus its goods as a raw JSONArray. setGoodlist is the only setter
 * with logic; it stores the array and derives good_id from the first entry. OrderListAdapter reads
 * shop_name, order_sn, order_stauts, total_price, cost_ep, order_id and goodlist.
 */
package com.bravenia.cc.entity;

import org.json.JSONArray;
import org.json.JSONObject;

public class Order {

	private String cost_ep;
	private String gift_ep;
	/**
	 * Assigned only inside setGoodlist.
	 */
	private String good_id;
	/**
	 * Kept as JSON; OrderListAdapter turns each entry into a string map.
	 */
	private JSONArray goodlist;
	private String order_amount;
	private String order_id;
	private String order_logistics;
	private String order_sn;
	private String order_stauts;
	private String pay_name;
	private String payment;
	private String sh_name;
	private String shop_name;
	private String total_price;

	public String getCost_ep() {
		return cost_ep;
	}

	public void setCost_ep(String cost_ep) {
		this.cost_ep = cost_ep;
	}

	public void setGift_ep(String gift_ep) {
		this.gift_ep = gift_ep;
	}

	public String getGood_id() {
		return good_id;
	}

	public JSONArray getGoodlist() {
		return goodlist;
	}

	/** Also takes the order's goods id (good_id) from its first goods. */
	public void setGoodlist(JSONArray goodlist) {
		this.goodlist = goodlist;
		// For example, an empty array makes optJSONObject(0) null, so good_id becomes null. A
		// first entry without goods_id yields "" from optString.
		JSONObject first = goodlist.optJSONObject(0);
		this.good_id = first == null ? null : first.optString("goods_id");
	}

	public String getOrder_amount() {
		return order_amount;
	}

	public void setOrder_amount(String order_amount) {
		this.order_amount = order_amount;
	}

	public String getOrder_id() {
		return order_id;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	public void setOrder_logistics(String order_logistics) {
		this.order_logistics = order_logistics;
	}

	public String getOrder_sn() {
		return order_sn;
	}

	public void setOrder_sn(String order_sn) {
		this.order_sn = order_sn;
	}

	public String getOrder_stauts() {
		return order_stauts;
	}

	public void setOrder_stauts(String order_stauts) {
		this.order_stauts = order_stauts;
	}

	public void setPay_name(String pay_name) {
		this.pay_name = pay_name;
	}

	public void setPayment(String payment) {
		this.payment = payment;
	}

	public void setSh_name(String sh_name) {
		this.sh_name = sh_name;
	}

	public String getShop_name() {
		return shop_name;
	}

	public void setShop_name(String shop_name) {
		this.shop_name = shop_name;
	}

	public String getTotal_price() {
		return total_price;
	}

	public void setTotal_price(String total_price) {
		this.total_price = total_price;
	}
}
