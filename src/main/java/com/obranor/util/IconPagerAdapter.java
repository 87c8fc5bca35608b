/*
 * Supplies a page count and an icon resource id for each page position.
 */
package com.obranor.util;

public interface IconPagerAdapter {
	int getIconResId(int position);

	int getCount();
}
