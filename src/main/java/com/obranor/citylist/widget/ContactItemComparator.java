package com.obranor.citylist.widget;

import java.util.Comparator;

public class ContactItemComparator implements Comparator<ContactItemInterface>{

	@Override
	public int compare(ContactItemInterface lhs, ContactItemInterface rhs) {
		// Items with no index key sort before items that have one, and equal to each other.
		if(lhs.getItemForIndex() != null && rhs.getItemForIndex() != null) {
			return lhs.getItemForIndex().compareTo(rhs.getItemForIndex());
		}else {
			return lhs.getItemForIndex() == null ? (rhs.getItemForIndex() == null ? 0 : -1) : 1;
		}
	}
}
