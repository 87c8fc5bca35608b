/*
 * Lists Proper values as CheckBox cells. getItem returns the Proper at a position, and the item id
 * is the position itself.
 */
package com.bravenia.cc.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.bravenia.cc.entity.Proper;
import com.obranor.R;

import java.util.List;

/**
 * 一组商品属性的可选值：每项一个勾选框，默认选中第一项（PropGridView 记录所选的位置）。
 */
public class PropAdapter extends BaseAdapter {
	private Context context;
	private List<Proper> props;

	public PropAdapter(Context context, List<Proper> props) {
		this.context = context;
		this.props = props;
	}

	@Override
	public int getCount() {
		return props.size();
	}

	@Override
	public Object getItem(int position) {
		return props.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The first item's check is set only when a cell is inflated, so a reused cell keeps its
		// earlier checked state. Its text is rewritten for the new position on every call.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.prop_gv_item, null);
			((CheckBox) convertView.findViewById(R.id.prop_item_rb)).setChecked(position == 0);
		}
		((CheckBox) convertView.findViewById(R.id.prop_item_rb)).setText(props.get(position).getName());
		return convertView;
	}
}
