/*
 * Restores a swiped row of MyList whenever the list's scroll state changes. The row is a
 * HorizontalScrollView at the position stored in DefineData.scrollposition, where -1 means none.
 * It is scrolled back to x = 0 and the record is cleared.
 */
package com.bravenia.cc.ui;

import android.widget.AbsListView;
import android.widget.HorizontalScrollView;

import com.bravenia.cc.set.DefineData;

class MyListListener implements AbsListView.OnScrollListener {
	private MyList mylist;

	public MyListListener(MyList mylist) {
		this.mylist = mylist;
	}

	public void closetheitem() {
		HorizontalScrollView v;
		int start = mylist.getFirstVisiblePosition();
		if (DefineData.scrollposition != -1) {
			// This turns the adapter position into a child index. For example, position 7 with
			// first visible 5 gives child 2. An off-screen row gives null, and then only the
			// record is cleared.
			v =(HorizontalScrollView) mylist.getChildAt(DefineData.scrollposition - start);
			if (v != null) {
				v.smoothScrollTo(0, 0);
			}
			DefineData.scrollposition = -1;
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) 
	{
		closetheitem();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {}
}
