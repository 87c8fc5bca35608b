/*
 * Pairs a list of AuctionDetailBean entries with a PageBean for paging; both are stored as given
 * and stay null until set.
 */
package com.obranor.auction;

import java.util.List;

public class AuctionMyListBean {

    private List<AuctionDetailBean> auction_my_list;
    private PageBean page;

    public List<AuctionDetailBean> getAuction_my_list() {
        return auction_my_list;
    }

    public void setAuction_my_list(List<AuctionDetailBean> auction_my_list) {
        this.auction_my_list = auction_my_list;
    }

    public PageBean getPage() {
        return page;
    }

    public void setPage(PageBean page) {
        this.page = page;
    }
}
