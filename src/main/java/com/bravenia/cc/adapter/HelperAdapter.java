/*
 * Lists helper entries: each row shows helpers[i] as text and uses imgs[i] as the background
 * resource of its image view. getCount uses helpers.length, so imgs must be at least that long.
 * Rows reuse convertView, with the views kept in a ViewHolder stored as the tag.
 */
package com.bravenia.cc.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obranor.R;
import com.obranor.util.LogUtil;

public class HelperAdapter extends BaseAdapter {

	private Context context;
	private int[] imgs;
	private String[] helpers;
	/**
	 * Field reassigned on every getView call, so it only refers to the holder of the row bound
	 * last.
	 */
	private ViewHolder viewHolder;
	private static final String TAG = "HelperAdapter";
	
	
	public HelperAdapter(Context context, String[] helpers, int[] helperImgId) {
		super();
		this.context = context;
		this.helpers = helpers;
		this.imgs = helperImgId;
	}

	@Override
	public int getCount() {
		return helpers.length;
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
		// A new holder is created on every call but replaced by the tag's holder whenever
		// convertView is recycled.
		viewHolder = new ViewHolder();
		if (convertView==null) {
			convertView = View.inflate(context,R.layout.layout_helper_item, null);
			viewHolder.text = (TextView) convertView.findViewById(R.id.helper_text);
			viewHolder.img = (ImageView) convertView.findViewById(R.id.helper_img);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		LogUtil.d(TAG, "settext::::::::"+helpers.length);
		viewHolder.text.setText(helpers[position].toString().trim());
		// imgs[position] must be a drawable resource id, since it is applied as the image view's
		// background.
		viewHolder.img.setBackgroundResource(imgs[position]);
		return convertView;
	}

	class ViewHolder{
		TextView text;
		ImageView img;
	}
	
	
}
