/*
 * A GridView that records a tapped item's position in one of three static prop_type arrays, chosen
 * by the from string and indexed by the slot j given at construction. It also measures itself at
 * its full content height. init attaches a MyListener built around this view, and every
 * constructor calls init.
 */
package com.bravenia.cc.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

import com.bravenia.cc.Buy2Order_Activity;
import com.obranor.fragment.pullfragment.ExchangeDetailFragment;
import com.obranor.fragment.pullfragment.GoodinfoDetailFragment;

public class PropGridView extends GridView {

	public PropGridView(Context context) {
		super(context);
		init();
	}

	private MyListener listener;
	/**
	 * Index into the chosen prop_type array. It stays 0 unless the (Context, int, String)
	 * constructor sets it.
	 */
	private int j = 0;
	private String from;

	public PropGridView(Context context, int j, String from) {
		super(context);
		this.j = j;
		this.from = from;
		init();
	}

	public PropGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public PropGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public void init() {

		listener = new MyListener(this);

		setOnItemClickListener(listener);

	}

	public int getj() {
		return j;
	}

	// 记录选择的和属性
	public void setselectposition(int position) {
		// from is set only by the (Context, int, String) constructor; the other constructors leave
		// it null. A null or unmatched value records nothing.
		if ("buy2order".equals(from))
			Buy2Order_Activity.prop_type[j] = position;
		else if ("goodinfo".equals(from))
			GoodinfoDetailFragment.prop_type[j] = position;
		else if ("exchangegoodinfo".equals(from))
			ExchangeDetailFragment.prop_type[j] = position;
	}

	/**
	 * Passing Integer.MAX_VALUE >> 2 with AT_MOST lets the grid report the full height of all rows
	 * instead of a scrolling viewport. The shift keeps the size within the bits a MeasureSpec
	 * leaves free beside its two mode bits.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int expandSpec = MeasureSpec.makeMeasureSpec(
				Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);

	}

}
