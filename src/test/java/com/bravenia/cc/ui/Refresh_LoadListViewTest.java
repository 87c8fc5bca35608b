/*
 * Tests Refresh_LoadListView and UploadListView on a bare Activity, with a listener that appends
 * "refresh" and "load" to calls in the order they happen. list() gives each view two items and
 * that listener. drag() sends a down, a move and an up touch event. The tests show that a short
 * pull does nothing, and that a long pull refreshes once until stopRefresh(). The footer loads
 * only after setPullLoadEnable(true) and not while a load is running, and an upload list has no
 * refresh row at all.
 */
package com.bravenia.cc.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;

import com.obranor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class Refresh_LoadListViewTest {
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	private final List<String> calls = new ArrayList<String>();
	private final Refresh_LoadListView.IXListViewListener listener = new Refresh_LoadListView.IXListViewListener() {
		@Override
		public void onRefresh() {
			calls.add("refresh");
		}

		@Override
		public void onLoadMore() {
			calls.add("load");
		}
	};

	private <T extends Refresh_LoadListView> T list(T list) {
		list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, Arrays.asList("a", "b")));
		list.setXListViewListener(listener);
		return list;
	}

	public static void drag(View view, float toY) {
		// The arguments are down time, event time, action, x, y and meta state. The gesture goes
		// from y 0 to toY over 20 ms at x 0, and OrderTest reuses it to pull a list.
		view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		view.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 0, toY, 0));
		view.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 0, toY, 0));
	}

	@Test
	public void pullingDownFarEnoughRefreshesOnceUntilStopped() {
		Refresh_LoadListView list = list(new Refresh_LoadListView(activity, null));
		// A pull of 20 is too short to refresh.
		drag(list, 20);
		assertEquals(Arrays.asList(), calls);
		drag(list, 400);
		// While the first refresh runs, the second pull adds nothing.
		drag(list, 400);
		assertEquals(Arrays.asList("refresh"), calls);
		list.setRefreshTime("10:00");
		assertEquals("10:00", ((android.widget.TextView) list.findViewById(R.id.xlistview_header_time)).getText());
		list.stopRefresh();
		drag(list, 400);
		// After stopRefresh() the next pull refreshes again.
		assertEquals(Arrays.asList("refresh", "refresh"), calls);
		// the refresh row comes first: data starts at position 1
		assertEquals("a", list.getItemAtPosition(1));
	}

	@Test
	public void theFooterLoadsMoreOnlyWhenEnabledAndNotLoading() {
		Refresh_LoadListView list = list(new Refresh_LoadListView(activity, null));
		View footer = list.findViewById(R.id.xlistview_footer_content);
		// Before setPullLoadEnable(true), this click loads nothing.
		footer.performClick();
		list.setPullLoadEnable(true);
		footer.performClick();
		// This click comes while the first load runs, so it adds nothing.
		footer.performClick();
		list.stopLoadMore();
		footer.performClick();
		assertEquals(Arrays.asList("load", "load"), calls);
	}

	@Test
	public void anUploadListHasNoRefreshRow() {
		UploadListView list = list(new UploadListView(activity, null));
		// With no refresh row, the pull calls nothing and the data starts at position 0.
		drag(list, 400);
		assertEquals(Arrays.asList(), calls);
		assertEquals("a", list.getItemAtPosition(0));
	}
}
