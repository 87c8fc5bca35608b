/*
 * LinearLayout subclass that only passes the context and XML attributes to its parent.
 */
package com.obranor.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class MyLayout extends LinearLayout {

	public MyLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
