/*
 * Binds a list of Collect records to grid cells. getCount and getItem read the list passed in, and
 * getView writes each record's title into a cell and passes its picture address to one shared
 * ImageLoader.
 */
package com.bravenia.cc.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravenia.cc.entity.Collect;
import com.image.ImageLoader;
import com.obranor.R;

import java.util.List;

/** The favourites grid of Collect_Activity: each cell shows the goods' picture and title. */
public class CollectAdapter extends BaseAdapter {
	private Context context;
	private List<Collect> collects;
	private ImageLoader loader;

	public CollectAdapter(Context context, List<Collect> collects) {
		this.context = context;
		this.collects = collects;
		// The constructor makes a single loader that serves every cell of this adapter, instead of
		// making one per getView call.
		this.loader = new ImageLoader(context);
	}

	@Override
	public int getCount() {
		return collects.size();
	}

	@Override
	public Object getItem(int position) {
		return collects.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A cell is inflated only when the grid offers none to reuse. The text and the image
		// request are set on every call, so a reused cell gets the new position's values.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.collect_lv_item, null);
		}
		Collect collect = collects.get(position);
		((TextView) convertView.findViewById(R.id.collect_tv_name)).setText(collect.getFavorite_title());
		loader.DisplayImage(collect.getFavorite_pic(), context, (ImageView) convertView.findViewById(R.id.collect_iv_img));
		return convertView;
	}
}
