package com.bravenia.cc.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * Spinner adapter over the shop list's filter texts.
 */
public class ShoplistSpinnerAdapter extends ArrayAdapter<String> {

	public ShoplistSpinnerAdapter(Context context, int resource, List<String> objects) {
		super(context, resource, objects);
	}
}
