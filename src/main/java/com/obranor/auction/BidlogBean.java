package com.obranor.auction;

/**
 * One bid of an auction's bid log.
 */
public class BidlogBean {

    private String price;

    public String getPrice() {
        return price;
    }
}
