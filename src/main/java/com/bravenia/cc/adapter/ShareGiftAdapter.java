package com.bravenia.cc.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obranor.R;

import java.util.ArrayList;
import java.util.Map;

import net.tsz.afinal.FinalBitmap;

/**
 * The home page's red-packet grid: picture, name and price of each gift.
 */
public class ShareGiftAdapter extends BaseAdapter {
	private ArrayList<Map<String, String>> list = new ArrayList<Map<String, String>>();

	public void setData(ArrayList<Map<String, String>> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(parent.getContext(), R.layout.view_goodslist_item_new, null);
		}
		((TextView) convertView.findViewById(R.id.tv_goods_name)).setText(list.get(position).get("name"));
		((TextView) convertView.findViewById(R.id.tv_goods_price)).setText(list.get(position).get("price"));
		FinalBitmap.create(parent.getContext()).display((ImageView) convertView.findViewById(R.id.iv_goods_pic),
				list.get(position).get("image"));
		return convertView;
	}
}
