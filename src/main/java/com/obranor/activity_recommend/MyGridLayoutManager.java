/*
 * Grid layout manager that hands span count, orientation and reverse order straight to
 * GridLayoutManager and adds no behaviour of its own.
 */
package com.obranor.activity_recommend;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * 推荐商品的网格，放在首页列表里时按内容高度排开。
 */
public class MyGridLayoutManager extends GridLayoutManager {

	public MyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
		super(context, spanCount, orientation, reverseLayout);
	}
}
