/*
 * Binds Doct items to image cells. Each cell is sized from DefineData.WhoSW, loads its photo URL
 * through ImageLoader, and rewrites the supplied TextView with the item count. Tapping an image
 * rebuilds the shared list field from dc and opens ImagePagerActivity with every photo URL and the
 * tapped index. getView adds to list on every bind, which is why ttt clears it first.
 */
package com.image;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravenia.cc.set.DefineData;
import com.obranor.R;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("InflateParams")
public class ImageHsvAdapter extends BaseAdapter {
	@SuppressWarnings("unused")
	static class ViewHolder {
		private ImageView image;
		private TextView name;
	}

	/**
	 * The constructor replaces this with the caller's own list, so getCount and getView see any
	 * later changes the caller makes to it.
	 */
	private List<Doct> dc = new ArrayList<Doct>();
	private ImageLoader loader;
	private Context c;
	List<String> list = new ArrayList<String>();
	private TextView tv = null;

	public ImageHsvAdapter(Context c, List<Doct> dc, TextView tv) {
		this.c = c;
		this.dc = dc;
		this.tv = tv;
		loader = new ImageLoader(c);
	}

	@Override
	public int getCount() {
		return this.dc.size();
	}

	@Override
	public Object getItem(int position) {
		return this.dc.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(c).inflate(R.layout.activity_scrollview_image_item, null);
			holder = new ViewHolder();
			holder.image = ((ImageView) convertView.findViewById(R.id.srcoll_image));
			holder.name = ((TextView) convertView.findViewById(R.id.srcoll_name));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ViewGroup.LayoutParams lp = holder.image.getLayoutParams();
		// The cell is 20 pixels shorter than it is wide. For example, WhoSW 300 gives a width of
		// 300 and a height of 280.
		lp.height = DefineData.WhoSW - 20;
		lp.width = DefineData.WhoSW;
		holder.image.setLayoutParams(lp);
		// list gains one URL per getView call, in bind order. Before the pager opens it is
		// rebuilt from dc.
		list.add(this.dc.get(position).getPhoto());
		loader.DisplayImage(this.dc.get(position).getPhoto(), c, holder.image);
		tv.setText(String.valueOf(dc.size()));
		// A new listener replaces the old one on each bind, so a recycled view opens the position
		// it was last bound to.
		holder.image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ttt(position);
			}
		});
		return convertView;
	}

	/**
	 * Rebuilding list from dc keeps the array in dc order, so image_index points at the tapped
	 * photo. For example, with three items, tapping the second sends [p0, p1, p2] with index 1.
	 */
	private void ttt(int position) {
		list.clear();
		for (Doct d : dc) {
			list.add(d.getPhoto());
		}
		Intent intent = new Intent(c, ImagePagerActivity.class);
		intent.putExtra("images", (String[]) list.toArray(new String[list.size()]));
		intent.putExtra("image_index", position);
		c.startActivity(intent);
	}
}
