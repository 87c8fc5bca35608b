package com.obranor.auction;

/**
 * The paging data of a list reply.
 */
public class PageBean {

    private int count;
    private int maxpage;

    public int getCount() {
        return count;
    }

    public int getMaxpage() {
        return maxpage;
    }
}
