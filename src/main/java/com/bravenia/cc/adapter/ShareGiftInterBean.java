package com.bravenia.cc.adapter;

import java.util.List;

/**
 * Holder for a list of ShareGiftItemBean; list stays null until setList is called.
 */
public class ShareGiftInterBean {

	private List<ShareGiftItemBean> list;

	public List<ShareGiftItemBean> getList() {
		return list;
	}

	public void setList(List<ShareGiftItemBean> list) {
		this.list = list;
	}
	
	
	
}
