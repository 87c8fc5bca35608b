package com.obranor.citylist.widget;

/**
 * An item that can be sorted by an index key and shown with a display text.
 */
public interface ContactItemInterface {

	/**
	 * Key used for ordering; ContactItemComparator sorts a null key before all others.
	 */
	String getItemForIndex();
	
	String getDisplayInfo();
}
