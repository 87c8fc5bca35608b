package com.obranor.activity_sharegift.sharedetailbean;

/**
 * The share-gift detail reply: recode, remsg and the detail in auctionlist.
 */
public class ShareListResultBean {
	private String recode;
	private String remsg;
	private AuctionBean auctionlist;

	public String getRecode() {
		return recode;
	}

	public String getRemsg() {
		return remsg;
	}

	public AuctionBean getAuctionlist() {
		return auctionlist;
	}
}
