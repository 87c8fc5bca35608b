/*
 * Plain data holder for one goods entry with no logic: each field is read and written only through
 * its own getter and setter, nothing is validated or defaulted, so any String, ExchangeInfoBean or
 * list field left unset stays null and is_favorite stays false.
 */
package com.obranor.activity_sharegift.sharedetailbean;

import java.util.List;

public class AuctionBean {

    private boolean is_favorite;
    private String favorite_id;


    private ExchangeInfoBean exchange_info;
    private String goods_file_mid;
    private String goods_main;
    private String gcomment;

    /**
     * Gallery images as GalleryBean entries; the getter hands back this same list reference, so a
     * caller that changes the list changes the bean's contents, and a caller must allow for null
     * when no setter ran.
     */
    private List<GalleryBean> product_gallery;

    public ExchangeInfoBean getExchange_info() {
        return exchange_info;
    }

    public boolean isIs_favorite() {
        return is_favorite;
    }

    public void setIs_favorite(boolean is_favorite) {
        this.is_favorite = is_favorite;
    }

    public String getFavorite_id() {
        return favorite_id;
    }

    public void setFavorite_id(String favorite_id) {
        this.favorite_id = favorite_id;
    }

    public void setExchange_info(ExchangeInfoBean exchange_info) {
        this.exchange_info = exchange_info;
    }

    public List<GalleryBean> getProduct_gallery() {
        return product_gallery;
    }

    public void setProduct_gallery(List<GalleryBean> product_gallery) {
        this.product_gallery = product_gallery;
    }

    public String getGoods_file_mid() {
        return goods_file_mid;
    }

    public void setGoods_file_mid(String goods_file_mid) {
        this.goods_file_mid = goods_file_mid;
    }

    public String getGoods_main() {
        return goods_main;
    }

    public void setGoods_main(String goods_main) {
        this.goods_main = goods_main;
    }

    public String getGcomment() {
        return gcomment;
    }

    public void setGcomment(String gcomment) {
        this.gcomment = gcomment;
    }
}
