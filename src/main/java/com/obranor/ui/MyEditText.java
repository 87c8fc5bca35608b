package com.obranor.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * 重写EditText
 * 
 */
public class MyEditText extends EditText {
	private final String TAG = "MyEditText";
	/**
	 * 是否可用清除功能
	 */
	private boolean clearEnabled = true;
	/**
	 * 清除按钮的图标
	 */
	private Drawable clearDrawable;
	private Rect bounds;

	public MyEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public MyEditText(Context context) {
		super(context);
		init();
	}

	public MyEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		// show or hide the clear button
		updateClearDrawable();
		// watch text changes
		addTextChangedListener(new ClearTextWatcher(this));
	}

	/**
	 * updated the clear button
	 */
	private void updateClearDrawable() {
		if (getText().toString().length() == 0) {
			// make the clear button invisible
			setCompoundDrawables(null, null, null, null);
		} else {
			// make the clear button visible
			setCompoundDrawables(null, null, clearDrawable, null);
		}
	}

	/**
	 * The constructor argument is ignored; the watcher reaches the outer view directly.
	 */
	final class ClearTextWatcher implements TextWatcher {
		ClearTextWatcher(MyEditText editText) {
		}

		@Override
		public final void afterTextChanged(Editable s) {
		}

		@Override
		public final void beforeTextChanged(CharSequence s, int start,
				int count, int after) {
		}

		@Override
		public final void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Refreshes the clear icon while typing.
			updateClearDrawable();
		}
	}

	/**
	 * set whether the clear function will be enabled
	 * 
	 * @param _clearEnabled
	 */
	public final void setClearEnabled(boolean _clearEnabled) {
		this.clearEnabled = _clearEnabled;
	}

	@Override
	protected void onFocusChanged(boolean focused, int direction,
			Rect previouslyFocusedRect) {
		// Focus with text keeps the icon; otherwise the icon is
		// hidden.
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
		if (hasFocus() && getText().toString().length() != 0) {
			// make the clear button visible
			setCompoundDrawables(null, null, clearDrawable, null);
		} else {
			// make the clear button invisible
			setCompoundDrawables(null, null, null, null);
		}
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (clearEnabled && clearDrawable != null
				&& getCompoundDrawables()[2] != null) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_UP:
				bounds = clearDrawable.getBounds();
				int eventX = (int) event.getX();
				// Counts as a tap on the icon when the release lands within three icon widths of
				// the right edge. Example: view width 600 and icon width 40 gives a hit region
				// past x = 480.
				if (eventX > getWidth() - bounds.width() * 3) {
					// clear the text fields.
					setText("");
					// Turning the release into a cancel stops the superclass from treating it as a
					// normal tap after the text is cleared.
					event.setAction(MotionEvent.ACTION_CANCEL);
				}
				break;
			}
		}
		return super.onTouchEvent(event);
	}

	/**
	 * Remembers any non-null right drawable, so later calls with null can put it back.
	 */
	@Override
	public void setCompoundDrawables(Drawable left, Drawable top,
			Drawable right, Drawable bottom) {
		if (right != null) {
			clearDrawable = right;
		}
		super.setCompoundDrawables(left, top, right, bottom);
	}
}
