/*
 * Holds the status as text and a page of goods details. The list is null when the reply carries
 * none.
 */
package com.obranor.api_57ol.goodslist;

import com.obranor.api_57ol.goodsdetail.GoodsDetailBean;

import java.util.List;

/**
 * V1 goods_list / goods_query 的返回：status "200" 有数据，"201" 没有更多数据。
 */
public class GoodsListResultBean {
	private String status;
	private List<GoodsDetailBean> list;

	public String getStatus() {
		return status;
	}

	public List<GoodsDetailBean> getList() {
		return list;
	}
}
