package com.obranor.activity_sharegift.sharelistbean;

import com.bravenia.cc.adapter.ShareGiftInterBean;

/**
 * The share-gift list reply: recode and one page of offers in exchangelist.
 */
public class ShareGiftBean {
	private String recode;
	private ShareGiftInterBean exchangelist;

	public String getRecode() {
		return recode;
	}

	public ShareGiftInterBean getExchangelist() {
		return exchangelist;
	}
}
