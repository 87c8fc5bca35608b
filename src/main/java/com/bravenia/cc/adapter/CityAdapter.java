/*
 * Adapts a list of City entries to rows that each show one name, with the City itself as the item
 * and the position as its id.
 */
package com.bravenia.cc.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bravenia.cc.entity.City;
import com.obranor.R;

import java.util.List;

/** The province, city and area spinners of AddressDialog: one name a row; the item is the City. */
public class CityAdapter extends BaseAdapter {
	private Context context;
	private List<City> cities;

	public CityAdapter(Context context, List<City> cities) {
		this.context = context;
		this.cities = cities;
	}

	@Override
	public int getCount() {
		return cities.size();
	}

	@Override
	public Object getItem(int position) {
		return cities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused with only its text reset; the cast requires city_item's root to
		// be a TextView.
		TextView view = (TextView) (convertView != null ? convertView : View.inflate(context, R.layout.city_item, null));
		view.setText(cities.get(position).getName());
		return view;
	}
}
