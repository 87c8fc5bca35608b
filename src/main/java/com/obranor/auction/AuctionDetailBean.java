/*
 * Holds one auction's details as plain fields with getters and setters, plus a nested product
 * detail bean and a list of bid log entries. Prices, times, ids and status flags are all kept as
 * strings, and no accessor parses or checks them. Only getMaxprice changes what it returns,
 * reading a null maximum price as "0".
 */
package com.obranor.auction;

import java.util.List;

public class AuctionDetailBean {

    private String act_id;
    private String act_title;
    private String goods_file_mid;
    private String end_time;
    /**
     * The setter stores the caller's list reference directly, so later changes to that list show
     * through the getter; it stays null until set.
     */
    private List<BidlogBean> bidlog;
    private String act_status;
    private String is_finished;

    /**
     * Returns "0" rather than null when no maximum price is set, including after
     * setMaxprice(null), so callers always get a non-null string here.
     */
    public String getMaxprice() {
        return maxprice == null ?  "0" : maxprice;
    }

    public void setMaxprice(String maxprice) {
        this.maxprice = maxprice;
    }

    /**
     * Unlike getMaxprice, this returns null when unset, so a "0" price can come with a null user
     * id.
     */
    public String getMaxuserid() {
        return maxuserid;
    }

    public void setMaxuserid(String maxuserid) {
        this.maxuserid = maxuserid;
    }

    private String maxprice;
    private String maxuserid;
    private String bidprice;
    private String biduserid;
    private String regdate;//注册时间
    private String price;//预估价格
    /**
     * Nested bean that stays null until setProduct_detail is called.
     */
    private ProductDetailBean product_detail;


    public ProductDetailBean getProduct_detail() {
        return product_detail;
    }

    public void setProduct_detail(ProductDetailBean product_detail) {
        this.product_detail = product_detail;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getAct_id() {
        return act_id;
    }

    public void setAct_id(String act_id) {
        this.act_id = act_id;
    }

    public String getAct_title() {
        return act_title;
    }

    public void setAct_title(String act_title) {
        this.act_title = act_title;
    }

    public String getGoods_file_mid() {
        return goods_file_mid;
    }

    public void setGoods_file_mid(String goods_file_mid) {
        this.goods_file_mid = goods_file_mid;
    }

    public String getIs_finished() {
        return is_finished;
    }

    public void setIs_finished(String is_finished) {
        this.is_finished = is_finished;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getBidprice() {
        return bidprice;
    }

    public void setBidprice(String bidprice) {
        this.bidprice = bidprice;
    }

    public String getBiduserid() {
        return biduserid;
    }

    public void setBiduserid(String biduserid) {
        this.biduserid = biduserid;
    }

    public String getRegdate() {
        return regdate;
    }

    public void setRegdate(String regdate) {
        this.regdate = regdate;
    }

    public String getAct_status() {
        return act_status;
    }

    public void setAct_status(String act_status) {
        this.act_status = act_status;
    }

    public List<BidlogBean> getBidlog() {
        return bidlog;
    }

    public void setBidlog(List<BidlogBean> bidlog) {
        this.bidlog = bidlog;
    }


}
