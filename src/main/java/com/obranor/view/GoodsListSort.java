/*
 * A bar of four sort choices that inflates its own layout and turns each tap into three things: a
 * red highlight, a price label and one callback on the SortSelectedListener. Between taps it keeps
 * only the last tapped id and the price direction, and onClick reads both before it overwrites
 * them.
 */
package com.obranor.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obranor.R;
import com.obranor.impl.SortSelectedListener;

/**
 * 商品列表的排序栏：销量、价格（再点一次换方向）、人气、新品；选中的一项显示为红色。
 */
public class GoodsListSort extends LinearLayout implements View.OnClickListener {

	private static final int[] IDS = { R.id.goods_sort_sales, R.id.goods_sort_price, R.id.goods_sort_focus,
			R.id.goods_sort_putime };

	private SortSelectedListener listener;
	private int selectedId;
	private boolean priceUp;

	public GoodsListSort(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.goods_list_sort, this, true);
		for (int id : IDS) {
			findViewById(id).setOnClickListener(this);
		}
	}

	public void setSortSelectedListener(SortSelectedListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// This reads the previous selection, so it must run before selectedId changes. A first
		// price tap gives up, a second gives down and a third gives up again. Any other tap resets
		// the direction, so coming back to price starts with up.
		priceUp = id == R.id.goods_sort_price && !(selectedId == id && priceUp);
		selectedId = id;
		for (int each : IDS) {
			((TextView) findViewById(each)).setTextColor(each == id ? Color.RED : Color.BLACK);
		}
		((TextView) findViewById(R.id.goods_sort_price)).setText(id != R.id.goods_sort_price ? "价格" : priceUp ? "价格↑" : "价格↓");
		// Without a listener, the colors and the label still change.
		if (listener == null) {
			return;
		}
		if (id == R.id.goods_sort_sales) {
			listener.SortBySales();
		} else if (id == R.id.goods_sort_price && priceUp) {
			listener.SortByPriceUp();
		} else if (id == R.id.goods_sort_price) {
			listener.SortByPriceDown();
		} else if (id == R.id.goods_sort_focus) {
			listener.SortByFocus();
		} else {
			listener.SortByPutime();
		}
	}
}
