/*
 * Sends both scroll events and outside closetheitem calls to one MyListListener, which the
 * constructor builds for this list and keeps for the list's lifetime.
 */
package com.bravenia.cc.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 条目可以左滑的列表：滚动时把左滑打开的条目收回。
 */
public class MyList extends ListView {

	private MyListListener listener;

	public MyList(Context context, AttributeSet attrs) {
		super(context, attrs);
		listener = new MyListListener(this);
		setOnScrollListener(listener);
	}

	public void closetheitem() {
		listener.closetheitem();
	}
}
