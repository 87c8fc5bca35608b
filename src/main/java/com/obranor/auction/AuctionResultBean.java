package com.obranor.auction;

/**
 * The 1661 reply: recode, remsg and one page of the member's auctions in auctionmylist.
 */
public class AuctionResultBean {

    private String recode;
    private String remsg;
    private AuctionMyListBean auctionmylist;

    public String getRecode() {
        return recode;
    }

    public String getRemsg() {
        return remsg;
    }

    public AuctionMyListBean getAuctionmylist() {
        return auctionmylist;
    }
}
