/*
 * A string-only record with after, date, integral, order, source and status fields. No value is
 * parsed or checked, so numbers and dates keep the exact text the setter received.
 */
package com.bravenia.cc.entity;

public class Detail {

	private String after;
	private String date;
	private String integral;
	private String order;
	private String source;
	private String status;

	public String getAfter() {
		return after;
	}

	public void setAfter(String after) {
		this.after = after;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getIntegral() {
		return integral;
	}

	public void setIntegral(String integral) {
		this.integral = integral;
	}

	public String getOrder() {
		return order;
	}

	public void setOrder(String order) {
		this.order = order;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
