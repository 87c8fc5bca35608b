/*
 * Passes its context and attributes to Refresh_LoadListView and adds no behavior of its own.
 */
package com.obranor.view;

import android.content.Context;
import android.util.AttributeSet;

import com.bravenia.cc.ui.Refresh_LoadListView;

/**
 * 下拉刷新、上拉加载更多的商品列表，顶部有一行刷新头。
 */
public class RefreshOrLoadListView extends Refresh_LoadListView {

	public RefreshOrLoadListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
