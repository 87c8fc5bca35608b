/*
 * Holds the status as text and the single goods detail, or null if there is none.
 */
package com.obranor.api_57ol.goodsdetail;

/** The V1 goods_info reply: {"status":"200","good":{…}}. */
public class GoodsDetailResultBean {
	private String status;
	private GoodsDetailBean good;

	public String getStatus() {
		return status;
	}

	public GoodsDetailBean getGood() {
		return good;
	}
}
