/*
 * Callbacks a list owner implements to refresh data or load more.
 */
package com.obranor.interfaces;

public interface IRecyclerViewListener {
	/**
	 * 刷新数据
	 */
    void onRefresh();
    /**
	 * 加载更多
	 */
    void onLoadMore();
}
