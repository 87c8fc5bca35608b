/*
 * Gives GoodsItemAdapter each row's name, price, monthly sales and icon by casting the item to
 * ProductBean. The list must hold only ProductBean, or these casts throw ClassCastException.
 */
package com.obranor.activity_category;

import android.content.Context;

import com.obranor.activity_goods.ProductBean;
import com.obranor.adapter.GoodsItemAdapter;

import java.util.List;

/**
 * 分类商品列表（802、809）的行，数据为 ProductBean。
 */
class GoodsListItemAdapter extends GoodsItemAdapter {

	public GoodsListItemAdapter(Context context, List<ProductBean> list) {
		super(context, list);
	}

	@Override
	protected String getName(Object item) {
		return ((ProductBean) item).getProduct_name();
	}

	@Override
	protected String getPrice(Object item) {
		// The market price is the value the row shows as its price.
		return ((ProductBean) item).getMarket_price();
	}

	@Override
	protected String getSales(Object item) {
		return ((ProductBean) item).getProduct_month_sales();
	}

	@Override
	protected String getIcon(Object item) {
		return ((ProductBean) item).getProduct_icon();
	}
}
