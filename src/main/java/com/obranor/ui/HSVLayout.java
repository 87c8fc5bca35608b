/*
 * Lays out every item of an adapter in a horizontal row. Each setAdapter call throws away the old
 * children and builds new ones.
 */
package com.obranor.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * 放在 HorizontalScrollView 里的横排布局：adapter 的条目一个接一个排开。
 */
public class HSVLayout extends LinearLayout {

	public HSVLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(LinearLayout.HORIZONTAL);
	}

	public void setAdapter(ListAdapter adapter) {
		removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			// No recycled view is passed, so every item's view is created at once, each sized to
			// its content.
			addView(adapter.getView(i, null, this), new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT));
		}
	}
}
