/*
 * Lays out every adapter view side by side in a horizontal row, built once in setAdapter rather
 * than recycled.
 */
package com.image;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class ImageHsvLayout extends LinearLayout {
	@SuppressWarnings("unused")
	private Context context;
	private ImageHsvAdapter adapter;

	public ImageHsvLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public void setAdapter(ImageHsvAdapter adapter) {
		this.adapter = adapter;
		for (int i = 0; i < adapter.getCount(); i++) {
			Doct item = (Doct) adapter.getItem(i);
			// A null convertView makes the adapter inflate a fresh view for each item.
			View view = adapter.getView(i, null, null);
			view.setPadding(0, 0, 0, 0);
			setOrientation(LinearLayout.HORIZONTAL);
			// Calling setAdapter again appends these views after the existing children rather than
			// replacing them.
			addView(view, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		}
	}
}
