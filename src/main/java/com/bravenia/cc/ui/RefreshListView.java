/*
 * Narrows Refresh_LoadListView to pull-to-refresh. The two-argument constructor keeps the header,
 * setonRefreshListener adapts a one-method listener to the two-method one, and onRefreshComplete
 * ends the refresh.
 */
package com.bravenia.cc.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 只能下拉刷新的列表，顶部有一行刷新头。
 */
public class RefreshListView extends Refresh_LoadListView {

	public interface OnRefreshListener {
		public void onRefresh();
	}

	public RefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setonRefreshListener(final OnRefreshListener listener) {
		setXListViewListener(new IXListViewListener() {
			@Override
			public void onRefresh() {
				listener.onRefresh();
			}

			// Left empty because the base constructor turns loading more off, and nothing here
			// turns it back on.
			@Override
			public void onLoadMore() {
			}
		});
	}

	public void onRefreshComplete() {
		stopRefresh();
	}
}
