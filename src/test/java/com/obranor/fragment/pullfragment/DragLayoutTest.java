/*
 * Tests DragLayout's two-page drag with a tall scrolling goods page above a detail page. drag()
 * sends a slow finger gesture and then measures and lays out the layout at 480 x 800, so each
 * check reads settled positions. The test counts the onDragNext calls and reads the detail page's
 * top: 0 means it fills the screen and 800 means it sits just below it.
 */
package com.obranor.fragment.pullfragment;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DragLayoutTest {
	/**
	 * Robolectric builds a plain activity only to give the views a context.
	 */
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	private final DragLayout layout = new DragLayout(activity, null);
	private final ScrollView goods = new ScrollView(activity);
	private final FrameLayout detail = new FrameLayout(activity);
	/**
	 * Counts onDragNext calls, so the test can show the listener fires once and not again for a
	 * drag that only scrolls.
	 */
	private int nextPages;

	private void drag(float fromY, float toY) {
		layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, fromY, 0));
		// The move goes through the midpoint first, so the layout sees two steps rather than one
		// jump.
		layout.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, (fromY + toY) / 2, 0));
		layout.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 10, toY, 0));
		// lifted a while later: no fling
		layout.dispatchTouchEvent(MotionEvent.obtain(0, 2000, MotionEvent.ACTION_UP, 10, toY, 0));
		// Measuring and laying out after the gesture moves the pages to where the drag left them,
		// so getTop is read after the pages settle.
		layout.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		layout.layout(0, 0, 480, 800);
	}

	@Test
	public void draggingUpAtTheEndOfTheGoodsPageShowsTheDetailPageAndBack() {
		View tall = new View(activity);
		tall.setMinimumHeight(2000);
		goods.addView(tall);
		layout.addView(goods);
		layout.addView(detail);
		layout.setNextPageListener(new DragLayout.ShowNextPageNotifier() {
			@Override
			public void onDragNext() {
				nextPages++;
			}
		});
		// A drag that does not move, made mostly for its first measure and layout.
		drag(700, 700);
		// With the layout 800 high, 1200 is as far as the 2000-high child can scroll, so the goods
		// page is at its end.
		goods.scrollTo(0, 1200);
		drag(700, 100);
		assertEquals(1, nextPages);
		assertEquals(0, detail.getTop());
		// a short drag stays, a long drag down goes back
		drag(100, 150);
		assertEquals(0, detail.getTop());
		drag(100, 700);
		assertEquals(800, detail.getTop());
		// while the goods page can still scroll, dragging up scrolls it
		goods.scrollTo(0, 0);
		// Back at the top, the goods page can still scroll, so the drag moves its content and the
		// page neither changes nor notifies.
		drag(700, 100);
		assertEquals(800, detail.getTop());
		assertEquals(1, nextPages);
	}
}
