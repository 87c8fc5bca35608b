/*
 * Callbacks for a cart row at a position: check toggled, quantity changed.
 */
package com.obranor.impl;

public interface CartProductItemChangedListener {
	void itemCheckChanged(int position, boolean isChecked);

	void itemNumChanged(int position, int num);
}
