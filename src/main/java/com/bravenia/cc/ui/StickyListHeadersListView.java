/*
 * setAdapter wraps a StickyListHeadersAdapter in HeadersAdapter and passes any other adapter
 * through unchanged. Each wrapped row is a new vertical LinearLayout. It holds the section header
 * view when the item starts a new header id, and then the item view itself. Data-set changes on
 * the inner adapter are forwarded, so the list refreshes when the data changes.
 */
package com.bravenia.cc.ui;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 带分组头的列表：StickyListHeadersAdapter 的每个条目上方，在分组头 id 变化处显示它的分组头。
 */
public class StickyListHeadersListView extends ListView {

	public StickyListHeadersListView(Context context) {
		super(context);
	}

	public StickyListHeadersListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter instanceof StickyListHeadersAdapter ? new HeadersAdapter(
				(StickyListHeadersAdapter) adapter) : adapter);
	}

	/** Each row: the item's section header where a new section starts, then the item. */
	private class HeadersAdapter extends BaseAdapter {
		private final StickyListHeadersAdapter adapter;

		HeadersAdapter(StickyListHeadersAdapter adapter) {
			this.adapter = adapter;
			// The list observes only the wrapper, so without this forwarding it would never see
			// changes made to the inner adapter.
			adapter.registerDataSetObserver(new DataSetObserver() {
				@Override
				public void onChanged() {
					notifyDataSetChanged();
				}

				@Override
				public void onInvalidated() {
					notifyDataSetInvalidated();
				}
			});
		}

		@Override
		public int getCount() {
			return adapter.getCount();
		}

		@Override
		public Object getItem(int position) {
			return adapter.getItem(position);
		}

		@Override
		public long getItemId(int position) {
			return adapter.getItemId(position);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// convertView is ignored and the inner adapter always gets null, so every call builds
			// fresh views with no recycling.
			LinearLayout row = new LinearLayout(getContext());
			row.setOrientation(LinearLayout.VERTICAL);
			// Example: header ids 1, 1, 2 give headers on rows 0 and 2 only, because row 1 has the
			// same id as row 0.
			if (position == 0 || adapter.getHeaderId(position) != adapter.getHeaderId(position - 1)) {
				addTo(row, adapter.getHeaderView(position, null, row));
			}
			addTo(row, adapter.getView(position, null, row));
			return row;
		}

		/**
		 * Null views are skipped. A view still attached elsewhere is detached first, because
		 * addView throws IllegalStateException for a view that already has a parent.
		 */
		private void addTo(LinearLayout row, View view) {
			if (view == null) {
				return;
			}
			if (view.getParent() instanceof ViewGroup) {
				((ViewGroup) view.getParent()).removeView(view);
			}
			row.addView(view, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}
	}
}
