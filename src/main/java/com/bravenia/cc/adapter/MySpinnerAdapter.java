/*
 * ArrayAdapter inflates both the closed row and the drop-down rows from the given resource. Both
 * paths then replace the row's text with the option's getName instead of its toString.
 */
package com.bravenia.cc.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.bravenia.cc.entity.Sort;

import java.util.List;

/**
 * Spinner adapter over filter options: each row shows the option's name.
 */
public class MySpinnerAdapter<T extends Sort> extends ArrayAdapter<T> {

	public MySpinnerAdapter(Context context, int resource, List<T> objects) {
		super(context, resource, objects);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return showName(super.getView(position, convertView, parent), position);
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		return showName(super.getDropDownView(position, convertView, parent), position);
	}

	private View showName(View view, int position) {
		((TextView) view).setText(getItem(position).getName());
		return view;
	}
}
