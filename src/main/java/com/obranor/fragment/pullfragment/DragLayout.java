/*
 * Stacks its children vertically, one full screen apart, and slides between the first two by
 * changing page and laying out again. Touches go to the children until a vertical move passes the
 * touch slop at a page edge the child can no longer scroll past; the layout then takes the
 * gesture. When the finger lifts, the page changes if the move passed an eighth of the height.
 */
package com.obranor.fragment.pullfragment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * 两页的商品详情：第一个子 View 是商品页，第二个是图文详情页，各占满整个布局。
 * 在第一页底部继续上拉就翻到第二页（并回调 onDragNext），在第二页顶部下拉回到第一页。
 */
public class DragLayout extends ViewGroup {

	public interface ShowNextPageNotifier {
		public void onDragNext();
	}

	private ShowNextPageNotifier nextPageListener;
	private final int touchSlop;
	/**
	 * The shown page: 0 for the first child, 1 for the second.
	 */
	private int page;
	private float downY;

	public DragLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setNextPageListener(ShowNextPageNotifier nextPageListener) {
		this.nextPageListener = nextPageListener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int height = b - t;
		for (int i = 0; i < getChildCount(); i++) {
			// Each child is shifted up by page heights. With a height of 1000 and page 1, child 0
			// sits at -1000 and child 1 at 0.
			int top = (i - page) * height;
			getChildAt(i).layout(0, top, r - l, top + height);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downY = ev.getY();
			// Down is never intercepted, so children still get taps and their own scrolling. Only
			// the start point is kept.
			return false;
		}
		// Takes over a move only once it passes the touch slop toward the other page.
		return ev.getAction() == MotionEvent.ACTION_MOVE && wantsDrag(ev.getY() - downY, touchSlop);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downY = ev.getY();
		} else if (ev.getAction() == MotionEvent.ACTION_UP && wantsDrag(ev.getY() - downY, getHeight() / 8)) {
			showPage(1 - page);
		}
		// Returning true keeps the rest of the gesture coming here after interception.
		return true;
	}

	/** Up from the end of the first page, or down from the start of the second, farther than distance. */
	private boolean wantsDrag(float dy, int distance) {
		// With fewer than two children there is no page to go to, so dragging is never taken.
		if (getChildCount() < 2) {
			return false;
		}
		if (page == 0) {
			// A negative dy means the finger moved up, and direction 1 tests whether the first
			// page can still scroll down.
			return dy < -distance && !canScroll(getChildAt(0), 1);
		}
		return dy > distance && !canScroll(getChildAt(1), -1);
	}

	/**
	 * True when the view or any visible descendant can scroll in that direction. Hidden views and
	 * their subtrees are skipped.
	 */
	private static boolean canScroll(View view, int direction) {
		if (view.getVisibility() != View.VISIBLE) {
			return false;
		}
		if (view.canScrollVertically(direction)) {
			return true;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				if (canScroll(group.getChildAt(i), direction)) {
					return true;
				}
			}
		}
		return false;
	}

	private void showPage(int page) {
		this.page = page;
		// The new position only takes effect in the next onLayout, so the page jumps without
		// animation.
		requestLayout();
		// onDragNext runs each time the second page is shown, including repeat visits.
		if (page == 1 && nextPageListener != null) {
			nextPageListener.onDragNext();
		}
	}
}
