/*
 * Shows one grid cell per element of imgs, each with a drawable resource as a square image
 * background and the label at the same index in locals. getCount uses only imgs.length, so locals
 * must be at least as long as imgs.
 */
package com.bravenia.cc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obranor.R;
import com.obranor.util.LogUtil;

public class MainLocalifeAdapter extends BaseAdapter {
	private int[] imgs;
	private String[] locals;
	int screenWidth;
	private static final String TAG = "MainLocalifeAdapter";
	private Context context;
	private ViewHolder holder;

	public MainLocalifeAdapter(Context context, int screenWidth,
			String[] locals, int[] imgs) {
		this.context = context;
		this.screenWidth = screenWidth;
		this.locals = locals;
		this.imgs = imgs;
	}

	@Override
	public int getCount() {
		return imgs.length;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.main_local_gv_item, null);
			holder = new ViewHolder();
			holder.main_local_iv = (ImageView) convertView.findViewById(R.id.main_gv_item_img);
			holder.main_local_tv = (TextView) convertView.findViewById(R.id.main_gv_item_text);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// This cast requires the image's parent in main_local_gv_item to be a RelativeLayout.
		RelativeLayout.LayoutParams params = (android.widget.RelativeLayout.LayoutParams) holder.main_local_iv.getLayoutParams();
		// Divides before multiplying, so 720 gives 720 / 32 = 22 and 22 * 5 = 110, not 112.
		params.height = screenWidth / 32 * 5;
		params.width = screenWidth /32 * 5;
		holder.main_local_iv.setLayoutParams(params);
		// Sets the drawable as the background rather than the image content, so it stretches to
		// the 110-pixel square.
		holder.main_local_iv.setBackgroundResource(imgs[position]);
		holder.main_local_tv.setText(locals[position]);
		
		LogUtil.d(TAG, "local:" + position);
		return convertView;
	}
	class ViewHolder {
		ImageView main_local_iv;
		TextView main_local_tv;
		
	}
}
