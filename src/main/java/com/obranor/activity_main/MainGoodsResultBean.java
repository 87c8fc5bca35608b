/*
 * Holds a goods-list reply parsed by Gson: a status string and its items.
 */
package com.obranor.activity_main;

import java.util.List;

public class MainGoodsResultBean {

	private String status;
	private List<MainGoodsBean> list;

	public String getStatus() {
		return status;
	}

	public List<MainGoodsBean> getList() {
		return list;
	}
}
