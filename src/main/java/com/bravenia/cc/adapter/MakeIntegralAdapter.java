/*
 * Lists fixed labels, each beside a drawable taken from imgs at the same index, so imgs needs at
 * least as many entries as localLifes. The image size is read from the "bravenia.cc" shared
 * preferences on every bind.
 */
package com.bravenia.cc.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obranor.R;

public class MakeIntegralAdapter extends BaseAdapter {
	Context context;
	String[] localLifes;
	int[] imgs;
	ViewHolder viewHolder;
	private final String FILENAME = "bravenia.cc";
	
	
	

	public MakeIntegralAdapter(Context context, String[] localLifes, int[] imgs) {
		super();
		this.context = context;
		this.localLifes = localLifes;
		this.imgs = imgs;
	}

	@Override
	public int getCount() {
		return localLifes.length;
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
		// Read on each bind, so a changed stored size shows as rows are rebound.
		SharedPreferences share = context.getSharedPreferences("bravenia.cc", Context.MODE_PRIVATE);
		// This fresh holder is replaced by the tag whenever a view is recycled.
		viewHolder =new ViewHolder();
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.makeintegral_lv_item, null);
			viewHolder.iv_imgs =(ImageView) convertView.findViewById(R.id.makeintegral_img1);
			viewHolder.tv_localifes = (TextView) convertView.findViewById(R.id.makeintegral_text);
			convertView.setTag(viewHolder);
		}else{
			viewHolder =(ViewHolder) convertView.getTag();
		}
		viewHolder.iv_imgs.setBackgroundResource(imgs[position]);
		ViewGroup.LayoutParams lp = viewHolder.iv_imgs.getLayoutParams();
		// Missing keys fall back to 50 by 50 pixels.
		lp.height = share.getInt("list_img_height", 50);
		lp.width = share.getInt("list_img_width", 50);
		viewHolder.iv_imgs.setLayoutParams(lp);
		// Labels are trimmed before display, so a null entry would throw here.
		viewHolder.tv_localifes.setText(localLifes[position].toString().trim());
		return convertView;
	}
	class ViewHolder{
		ImageView iv_imgs;
		TextView tv_localifes;
	}

}
