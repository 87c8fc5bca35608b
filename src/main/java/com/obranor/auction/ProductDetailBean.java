package com.obranor.auction;

/**
 * The goods of an auction or bargain entry.
 */
public class ProductDetailBean {

    private String product_id;
    private String shop_id;
    private String product_name;

    public String getProduct_id() {
        return product_id;
    }

    public String getShop_id() {
        return shop_id;
    }

    public String getProduct_name() {
        return product_name;
    }
}
