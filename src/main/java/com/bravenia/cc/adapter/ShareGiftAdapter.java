/*
 * Holds a list of string maps that setData swaps in whole before notifying the grid. Until setData
 * is first called the list is empty, so the grid shows nothing. getView reads the "name", "price"
 * and "image" keys of each map.
 */
package com.bravenia.cc.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.image.ImageLoader;
import com.obranor.R;

import java.util.ArrayList;
import java.util.Map;

/** The home page's red-packet grid: one cell (picture, name, price) for each gift of setData. */
public class ShareGiftAdapter extends BaseAdapter {
	private ArrayList<Map<String, String>> list = new ArrayList<Map<String, String>>();

	public void setData(ArrayList<Map<String, String>> list) {
		// The caller's list object is kept by reference, so later changes to it appear only after
		// another notify.
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Map<String, String> getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_snatch_gv_item, null);
		}
		((TextView) convertView.findViewById(R.id.main_snatch_gv_tv1)).setText(getItem(position).get("name"));
		((TextView) convertView.findViewById(R.id.main_snatch_gv_tv2)).setText("￥" + getItem(position).get("price"));
		// A new ImageLoader is built from the parent's context for each cell that is bound.
		new ImageLoader(parent.getContext()).DisplayImage(getItem(position).get("image"), parent.getContext(),
				(ImageView) convertView.findViewById(R.id.main_snatch_gv_img));
		return convertView;
	}
}
