/*
 * Feeds a list of setting rows, each showing a title from sets and a description from list at the
 * same index. A row view is inflated only when no recycled view is passed in, and its two text
 * views are kept in a holder stored as the view's tag, so later calls skip the lookups.
 */
package com.bravenia.cc.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obranor.R;

import java.util.ArrayList;
import java.util.List;

public class SettingAdapter extends BaseAdapter {

	Context context;
	ViewHolder viewHolder;
	String[] sets;
	private List<String> list = new ArrayList<String>();// 新建一个List
	
	private final String FILENAME = "bravenia.cc";
	
	
	/**
	 * The row count comes from sets, so list must hold at least as many entries as sets, or
	 * getView throws IndexOutOfBoundsException for the extra rows.
	 */
	public SettingAdapter(Context context, String[] sets,List<String> list) {
		super();
		this.context = context;
		this.sets = sets;
		this.list = list;
	}

	@Override
	public int getCount() {
		return sets.length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// This fresh holder is only filled when a new view is inflated; for a recycled view it is
		// replaced by the one stored in the tag.
		viewHolder = new ViewHolder();
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.setting_lv_item, null);
			viewHolder.tv_sets = (TextView) convertView
					.findViewById(R.id.setting_item_tv);
			viewHolder.setting_item_descri_tv = (TextView) convertView
					.findViewById(R.id.setting_item_descri_tv);
			
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The title is trimmed, while the description is shown exactly as stored in list.
		viewHolder.tv_sets.setText(sets[position].toString().trim());
		viewHolder.setting_item_descri_tv.setText(list.get(position));
		return convertView;
	}

	class ViewHolder {
		TextView tv_sets;
		TextView setting_item_descri_tv;
	}
}
