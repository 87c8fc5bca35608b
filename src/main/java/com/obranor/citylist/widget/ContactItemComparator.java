package com.obranor.citylist.widget;

import java.util.Comparator;

public class ContactItemComparator implements Comparator<ContactItemInterface>{

	@Override
	public int compare(ContactItemInterface lhs, ContactItemInterface rhs) {
		// When either item has no index key the result is always -1, so such items are not ordered
		// consistently with the reverse comparison.
		if(lhs.getItemForIndex() != null && rhs.getItemForIndex() != null) {
			return lhs.getItemForIndex().compareTo(rhs.getItemForIndex());
		}else {
			return -1;
		}
	}
}
