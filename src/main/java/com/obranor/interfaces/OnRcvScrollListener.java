/*
 * Checks for the end of the list each time scrolling settles and calls onBottom, which does
 * nothing here, so subclasses override it to load more.
 */
package com.obranor.interfaces;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

/**
 * RecyclerView 停止滚动时若最后一个条目已经显示，回调 onBottom。
 */
public class OnRcvScrollListener extends RecyclerView.OnScrollListener implements OnBottomListener {

	@Override
	public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
		RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
		// Needs the idle state and at least one item. With 20 items, a last visible position of 19
		// meets the test.
		if (newState == RecyclerView.SCROLL_STATE_IDLE && manager != null && manager.getItemCount() > 0
				&& lastVisiblePosition(manager) >= manager.getItemCount() - 1) {
			onBottom();
		}
	}

	private static int lastVisiblePosition(RecyclerView.LayoutManager manager) {
		// GridLayoutManager extends LinearLayoutManager, so grids take this branch too.
		if (manager instanceof LinearLayoutManager) {
			return ((LinearLayoutManager) manager).findLastVisibleItemPosition();
		}
		int last = -1;
		if (manager instanceof StaggeredGridLayoutManager) {
			// Passing null lets the manager allocate the array. The largest span position counts
			// as the last visible one.
			for (int position : ((StaggeredGridLayoutManager) manager).findLastVisibleItemPositions(null)) {
				last = Math.max(last, position);
			}
		}
		// Any other layout manager gives -1, so onBottom is never called for it.
		return last;
	}

	@Override
	public void onBottom() {
	}
}
