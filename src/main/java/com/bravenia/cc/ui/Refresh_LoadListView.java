/*
 * While the list shows its top, a downward drag grows a header row that starts at zero height; at
 * the list's bottom, upward drag is summed. On release, a header taller than its content starts a
 * refresh, and more than 50 pixels of upward pull starts a load; tapping the footer also loads.
 * pullRefreshing and pullLoading keep a second callback from firing while one is pending. Without
 * a header, only the footer paths do anything.
 */
package com.bravenia.cc.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obranor.R;

/**
 * 下拉刷新、上拉（或点底部）加载更多的列表。列表顶部有一行刷新头，所以条目的位置比数据下标大 1。
 * 下拉松开时回调 onRefresh，加载更多时回调 onLoadMore；数据到达后界面调用 stopRefresh / stopLoadMore。
 */
public class Refresh_LoadListView extends ListView {

	public interface IXListViewListener {
		public void onRefresh();

		public void onLoadMore();
	}

	/** 手指移动的距离除以它，就是刷新头拉出的高度 */
	private static final float OFFSET_RADIO = 1.8f;
	/** 在底部上拉超过这么多像素，松开就加载更多 */
	private static final int PULL_LOAD_MORE_DELTA = 50;

	private IXListViewListener listener;

	private View header;
	private View headerContent;
	private TextView headerHint;
	private TextView headerTime;
	private ProgressBar headerProgress;
	private boolean enablePullRefresh;
	private boolean pullRefreshing;

	private View footerContent;
	private TextView footerHint;
	private ProgressBar footerProgress;
	private boolean enablePullLoad;
	private boolean pullLoading;

	/**
	 * -1 means there is no previous position. The first MOVE after a reset then counts as zero
	 * movement rather than a jump from a stale Y.
	 */
	private float lastY = -1;
	/**
	 * Upward pixels dragged at the bottom in this gesture. It is reset on DOWN and just before it
	 * triggers a load.
	 */
	private float pulledUp;

	public Refresh_LoadListView(Context context, AttributeSet attrs) {
		this(context, attrs, true);
	}

	/** withHeader false: no refresh row, only loading more at the bottom. */
	protected Refresh_LoadListView(Context context, AttributeSet attrs, boolean withHeader) {
		super(context, attrs);
		LayoutInflater inflater = LayoutInflater.from(context);
		if (withHeader) {
			header = inflater.inflate(R.layout.xlistview_header, null);
			// A height of 0 hides the header. This layout height doubles as the pulled distance
			// that the rest of the class reads and sets.
			header.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0));
			headerContent = header.findViewById(R.id.xlistview_header_content);
			headerHint = (TextView) header.findViewById(R.id.xlistview_header_hint_textview);
			headerTime = (TextView) header.findViewById(R.id.xlistview_header_time);
			headerProgress = (ProgressBar) header.findViewById(R.id.xlistview_header_progressbar);
			addHeaderView(header, null, false);
			enablePullRefresh = true;
		}
		View footer = inflater.inflate(R.layout.xlistview_footer, null);
		footerContent = footer.findViewById(R.id.xlistview_footer_content);
		footerHint = (TextView) footer.findViewById(R.id.xlistview_footer_hint_textview);
		footerProgress = (ProgressBar) footer.findViewById(R.id.xlistview_footer_progressbar);
		footerContent.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		addFooterView(footer, null, false);
		// Loading more starts off, with the footer content gone, so a caller has to enable it.
		setPullLoadEnable(false);
	}

	public void setXListViewListener(IXListViewListener listener) {
		this.listener = listener;
	}

	public void setPullRefreshEnable(boolean enable) {
		enablePullRefresh = enable && header != null;
		if (headerContent != null) {
			headerContent.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
		}
	}

	public void setPullLoadEnable(boolean enable) {
		enablePullLoad = enable;
		footerContent.setVisibility(enable ? View.VISIBLE : View.GONE);
		if (!enable) {
			// Disabling also clears a pending load, so a stale pullLoading can't block the load
			// after loading is enabled again.
			stopLoadMore();
		}
	}

	public void setRefreshTime(String time) {
		if (headerTime != null) {
			headerTime.setText(time);
		}
	}

	public void stopRefresh() {
		// Does nothing unless a refresh is running. pullRefreshing only becomes true when a header
		// exists, so the header views used here are set.
		if (pullRefreshing) {
			pullRefreshing = false;
			headerProgress.setVisibility(View.GONE);
			headerHint.setText("下拉刷新");
			setHeaderHeight(0);
		}
	}

	public void stopLoadMore() {
		pullLoading = false;
		footerProgress.setVisibility(View.GONE);
		footerHint.setText("查看更多");
	}

	private int headerHeight() {
		return header == null ? 0 : header.getLayoutParams().height;
	}

	private void setHeaderHeight(int height) {
		AbsListView.LayoutParams params = (AbsListView.LayoutParams) header.getLayoutParams();
		params.height = Math.max(0, height);
		header.setLayoutParams(params);
	}

	private boolean pulledFarEnough() {
		// Example: if the content's layout height is 60 px, the header must exceed 60 px, which
		// means about 108 px of finger travel at the 1.8 ratio (a little more, since each step
		// truncates).
		return headerHeight() > headerContent.getLayoutParams().height;
	}

	private void startRefresh() {
		pullRefreshing = true;
		setHeaderHeight(headerContent.getLayoutParams().height);
		headerProgress.setVisibility(View.VISIBLE);
		headerHint.setText("正在刷新...");
		if (listener != null) {
			listener.onRefresh();
		}
	}

	private void startLoadMore() {
		if (!enablePullLoad || pullLoading) {
			return;
		}
		pullLoading = true;
		footerProgress.setVisibility(View.VISIBLE);
		footerHint.setText("正在加载...");
		if (listener != null) {
			listener.onLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			pulledUp = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = lastY == -1 ? 0 : ev.getRawY() - lastY;
			lastY = ev.getRawY();
			// The header takes the move when the first row is visible and the header is already
			// open or the finger goes down. An upward move while it is open shrinks it, clamped at
			// 0. Example: a 36 px downward move adds 36 / 1.8 = 20 px. Returning true skips
			// ListView, so the list doesn't scroll meanwhile.
			if (enablePullRefresh && !pullRefreshing && getFirstVisiblePosition() == 0
					&& (headerHeight() > 0 || deltaY > 0)) {
				setHeaderHeight((int) (headerHeight() + deltaY / OFFSET_RADIO));
				headerHint.setText(pulledFarEnough() ? "松开刷新数据" : "下拉刷新");
				return true;
			}
			// The last visible position equals getCount() - 1 when the footer row shows. deltaY is
			// negative here, so pulledUp grows by its size: three moves of -20 give 60, which is
			// over 50.
			if (enablePullLoad && !pullLoading && getLastVisiblePosition() == getCount() - 1 && deltaY < 0) {
				pulledUp -= deltaY;
				footerHint.setText(pulledUp > PULL_LOAD_MORE_DELTA ? "松开载入更多" : "查看更多");
			}
			break;
		default:
			lastY = -1;
			// Covers UP, CANCEL and any other action. An open header that isn't refreshing either
			// starts a refresh or collapses; a refreshing header stays at its content height.
			if (!pullRefreshing && headerHeight() > 0) {
				if (enablePullRefresh && pulledFarEnough()) {
					startRefresh();
				} else {
					setHeaderHeight(0);
				}
			}
			if (pulledUp > PULL_LOAD_MORE_DELTA) {
				pulledUp = 0;
				startLoadMore();
			}
			break;
		}
		// Events the header drag didn't consume still reach ListView, so scrolling and clicks keep
		// working.
		return super.onTouchEvent(ev);
	}
}
