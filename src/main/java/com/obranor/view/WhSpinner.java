/*
 * A plain Spinner built from layout attributes, with nothing added.
 */
package com.obranor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

/**
 * 选择评论内容的滚轮
 */
public class WhSpinner extends Spinner {

	public WhSpinner(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
