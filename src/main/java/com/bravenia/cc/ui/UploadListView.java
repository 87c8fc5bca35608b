/*
 * Passes withHeader false, so only the footer load-more paths of Refresh_LoadListView are active.
 */
package com.bravenia.cc.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 只有上拉（或点底部）加载更多的列表：没有刷新头，条目的位置就是数据下标。
 */
public class UploadListView extends Refresh_LoadListView {

	public UploadListView(Context context, AttributeSet attrs) {
		super(context, attrs, false);
	}
}
