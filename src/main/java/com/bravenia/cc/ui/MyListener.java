/*
 * Handles item clicks on a PropGridView. It records the clicked position with setselectposition
 * and then checks the checkbox of the clicked cell only, clearing the checkboxes of the other
 * laid-out cells.
 */
package com.bravenia.cc.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.obranor.util.LogUtil;

class MyListener implements AdapterView.OnItemClickListener {
	private final static String TAG = "MyListener";

	private PropGridView mylist;

	public MyListener(PropGridView mylist) {
		this.mylist = mylist;
	}

	/**
	 * 用于更新界面的选中情况
	 */
	public void changeselect(int selectid) {
		// The loop runs over the adapter's count, but only laid-out cells have child views, so it
		// stops at the first null child. Each child is cast to a LinearLayout whose first child is
		// the CheckBox.
		for (int i = 0, count = mylist.getAdapter().getCount(); i < count; i++) {
			LinearLayout v = (LinearLayout) mylist.getChildAt(i);
			if (v == null) {
				LogUtil.d(TAG, "v == null");
				break;
			}

			CheckBox cbBox = (CheckBox)v.getChildAt(0);
			if (selectid == i) {
				cbBox.setChecked(true);
			}
			else {
				cbBox.setChecked(false);
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position is recorded before the checkboxes are redrawn.
		mylist.setselectposition(position);
		changeselect(position);
	}

}
