/*
 * Holds one page of share-gift item beans together with a paging object; the list can be both set
 * and read, the page only read.
 */
package com.bravenia.cc.adapter;

import com.obranor.activity_sharegift.sharelistbean.ShareGiftItemBean;
import com.obranor.auction.PageBean;

import java.util.List;

public class ShareGiftInterBean {

	private List<ShareGiftItemBean> list;
	private PageBean page;

	public List<ShareGiftItemBean> getList() {
		return list;
	}

	public void setList(List<ShareGiftItemBean> list) {
		this.list = list;
	}

	public PageBean getPage() {
		return page;
	}
	
	
	
}
