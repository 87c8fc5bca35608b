package com.bravenia.cc;

import android.content.Intent;

/**
 * Adds a receive address: the edit screen on an empty address. With no delivery_id (an empty value
 * is not sent), 503 adds the address instead of editing one.
 */
public class AddAddress_Activity extends ModifyAddress_Activity {
	private Intent empty;

	@Override
	public Intent getIntent() {
		if (empty == null) {
			empty = new Intent().putExtra("title", "新增地址").putExtra("is_default", "0");
			for (String key : new String[] { "id", "name", "mobile", "tel", "email", "province", "city", "area", "street" }) {
				empty.putExtra(key, "");
			}
		}
		return empty;
	}
}
