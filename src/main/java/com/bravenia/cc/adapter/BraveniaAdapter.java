/*
 * Binds two parallel arrays to list rows: label strings and drawable resource ids, reusing rows
 * through a ViewHolder kept in the view tag. The row count comes from the labels, so imgs must be
 * at least as long as localLifes.
 */
package com.bravenia.cc.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obranor.R;

public class BraveniaAdapter extends BaseAdapter {
	Context context;
	private final String FILENAME = "bravenia.cc";
	String[] localLifes;
	int[] imgs;
	public BraveniaAdapter(Context context,String[] localLifes,int[] imgs){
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
		// Every row reports id 0 and getItem returns null, so the arrays are the only source of
		// row data.
		return 0;
	}
	ViewHolder viewHolder;
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		viewHolder = new ViewHolder();
		if(convertView == null){
			convertView = View.inflate(context,R.layout.localist_lv_item, null);
			viewHolder.iv_imgs = (ImageView) convertView.findViewById(R.id.localist_img);
			viewHolder.tv_localifes = (TextView) convertView.findViewById(R.id.localist_text);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The image is set as the view's background from a resource id, one per label at the same
		// index.
		viewHolder.iv_imgs.setBackgroundResource(imgs[position]);
		// Labels are shown with surrounding whitespace trimmed.
		viewHolder.tv_localifes.setText(localLifes[position].toString().trim());
		return convertView;
	}
	class ViewHolder{
		ImageView iv_imgs;
		TextView tv_localifes;
	}
}
