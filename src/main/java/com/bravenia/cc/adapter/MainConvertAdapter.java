/*
 * Fills twelve grid rows with two side-by-side images from consecutive maps: row n shows entries
 * 2n and 2n+1, so the list needs at least 24 entries. Each image's tag stores only the row number.
 * The shared click listener combines that row number with the clicked view's id to find the same
 * entry. It then opens Goodinfo_NewActivity with code_pointdetail and the entry's id and name.
 */
package com.bravenia.cc.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.image.ImageLoader;
import com.bravenia.cc.http.DefineCode;
import com.obranor.R;
import com.obranor.fragment.pullfragment.Goodinfo_NewActivity;

import java.util.ArrayList;
import java.util.Map;

public class MainConvertAdapter extends BaseAdapter{
	private ArrayList<Map<String, String>> list;
	private ImageLoader loader;
	private Context context;
	private int screenWidth;
	public MainConvertAdapter(Context context,int screenWidth,ArrayList<Map<String, String>> list_ad){
		this.context = context;
		this.loader = new ImageLoader(context);
		this.screenWidth = screenWidth;
		list = list_ad;
	}
	@Override
	public int getCount() {
		return 12;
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
					R.layout.main_convert_gv_item, null);
			holder = new ViewHolder();
			holder.main_convert_iv = (ImageView) convertView
					.findViewById(R.id.main_convert_gv_img1);
			holder.main_convert_iv2 = (ImageView) convertView
					.findViewById(R.id.main_convert_gv_img2);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		LinearLayout.LayoutParams params = (android.widget.LinearLayout.LayoutParams) holder.main_convert_iv.getLayoutParams();
		// Subtracts 40 before dividing, giving a 2:1 image: a width of 720 gives 680 / 2 = 340
		// wide and 680 / 4 = 170 tall.
		params.height = ((screenWidth - 40)/ 4);
		params.width = ((screenWidth -40)/ 2);
		
		holder.main_convert_iv.setLayoutParams(params);
		// Both images get the same params object, so they always have the same size.
		holder.main_convert_iv2.setLayoutParams(params);
		
		// Each row shows two consecutive list items
		loader.DisplayImage(list.get(position*2).get("image"), context, holder.main_convert_iv);
		// The tag is the row, not the list index; the listener doubles it to find the entry.
		holder.main_convert_iv.setTag(Integer.valueOf(position));
		holder.main_convert_iv.setOnClickListener(listener);
		loader.DisplayImage(list.get(position*2 + 1).get("image"), context, holder.main_convert_iv2);
		holder.main_convert_iv2.setTag(Integer.valueOf(position));
		holder.main_convert_iv2.setOnClickListener(listener);
		return convertView;
	}
	/**
	 * Shared field overwritten on each getView call.
	 */
	ViewHolder holder;

	View.OnClickListener listener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			int position = (Integer) v.getTag();
			Intent intent = new Intent(context,Goodinfo_NewActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("code", DefineCode.code_pointdetail);
			// The view id decides between entry 2n for the left image and 2n+1 for the right one.
			switch (v.getId()) {
			case R.id.main_convert_gv_img1:
				bundle.putString("id", list.get(position*2).get("id"));
				bundle.putString("name", list.get(position*2).get("name"));
				intent.putExtras(bundle);
				context.startActivity(intent);
				break;
			case R.id.main_convert_gv_img2:
				bundle.putString("id", list.get(position*2 + 1).get("id"));
				bundle.putString("name", list.get(position*2 + 1).get("name"));
				intent.putExtras(bundle);
				context.startActivity(intent);
				break;

			default:
				break;
			}
			
		}
	};
	class ViewHolder {
		ImageView main_convert_iv;
		ImageView main_convert_iv2;
		
	}
}
