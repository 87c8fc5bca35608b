/*
 * Fills eight grid rows that alternate between two layouts. Even positions inflate
 * main_groupbuy_gv_item1 with one tall image, and odd positions inflate main_groupbuy_gv_item2
 * with two square images. getViewTypeCount and getItemViewType report the two types, so a recycled
 * convertView always comes from the matching layout and its tag holds the right holder. Each pair
 * of rows uses three consecutive list entries, so rows 0 to 7 show entries 0 to 11. The click
 * listener recomputes the same index from the tagged position and the view id. It then opens
 * Goodinfo_NewActivity with code_groupdetail and that entry's id and name.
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
import com.obranor.util.LogUtil;

import java.util.ArrayList;
import java.util.Map;

public class MainGroupbuyAdapter extends BaseAdapter {
	private static final String TAG = "MainGroupbuyAdapter";
	private ArrayList<Map<String, String>> list;
	private ImageLoader loader;
	/**
	 * holder serves even rows and holder2 serves odd rows; each call overwrites one, and the code
	 * after the switch reads the one just set.
	 */
	private ViewHolder holder;
	private ViewHolder holder2;
	private Context context;
	private int screenWidth;
	/**
	 * Subtracted from screenWidth before any image size is computed.
	 */
	private int xml_w;
	public MainGroupbuyAdapter(Context context, int screenWidth, int xml_w,
			ArrayList<Map<String, String>> list_group) {
		this.context = context;
		this.screenWidth = screenWidth;
		this.xml_w = xml_w;
		this.list = list_group;
		this.loader = new ImageLoader(context);
	}

	@Override
	public int getCount() {
		return 8;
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
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// Matches the switch in getView: 0 for the one-image layout, 1 for the two-image layout.
		return position % 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// Even rows hold one large image, odd rows hold two small ones
		switch (position % 2) {
		
		case 0:
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.main_groupbuy_gv_item1, null);
				holder = new ViewHolder();
				holder.main_groupbuy_iv = (ImageView) convertView
						.findViewById(R.id.main_groupbuy_gv_img1);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			LinearLayout.LayoutParams params = (android.widget.LinearLayout.LayoutParams) holder.main_groupbuy_iv.getLayoutParams();
			// The tall image is twice as high as wide: 720 minus 40 gives 680, so 340 tall and 170
			// wide.
			params.height = ((screenWidth - xml_w) / 2);
			params.width = ((screenWidth - xml_w ) / 4);
			holder.main_groupbuy_iv.setLayoutParams(params);
			holder.main_groupbuy_iv.setTag(Integer.valueOf(position));
			holder.main_groupbuy_iv.setOnClickListener(listener);
			break;
		case 1:
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.main_groupbuy_gv_item2, null);
				holder2 = new ViewHolder();
				holder2.main_groupbuy_iv2 = (ImageView) convertView
						.findViewById(R.id.main_groupbuy_gv_img2);
				holder2.main_groupbuy_iv3 = (ImageView) convertView
						.findViewById(R.id.main_groupbuy_gv_img3);
				convertView.setTag(holder2);
			} else {
				holder2 = (ViewHolder) convertView.getTag();
			}
			LinearLayout.LayoutParams params2 = (android.widget.LinearLayout.LayoutParams) holder2.main_groupbuy_iv2.getLayoutParams();
			// Odd-row images are square at the same width as the tall image: 170 by 170 in the
			// example above.
			params2.height = ((screenWidth - xml_w ) / 4);
			params2.width = ((screenWidth - xml_w ) / 4);
			holder2.main_groupbuy_iv2.setLayoutParams(params2);
			holder2.main_groupbuy_iv2.setTag(Integer.valueOf(position));
			holder2.main_groupbuy_iv2.setOnClickListener(listener);
			
			// Shares params2 with the first image, so both get the same size.
			holder2.main_groupbuy_iv3.setLayoutParams(params2);
			holder2.main_groupbuy_iv3.setTag(Integer.valueOf(position));
			holder2.main_groupbuy_iv3.setOnClickListener(listener);
			break;

		default:
			break;
		}
		
		if(position%2 == 0){
			// position/2 + position equals 3 * position / 2 for even positions: rows 0, 2, 4 and 6
			// show entries 0, 3, 6 and 9.
			loader.DisplayImage(list.get(position/2+position).get("image"),context,holder.main_groupbuy_iv);
		}else{
			LogUtil.d(TAG,"this is groupadapter:"+list.get((position*3-1)/2).get("image"));

			// For odd positions (3p-1)/2 and (3p+1)/2 pick the next two entries: row 1 shows 1 and
			// 2, and row 7 shows 10 and 11.
			loader.DisplayImage(list.get((position*3-1)/2).get("image"),context,holder2.main_groupbuy_iv2);
			loader.DisplayImage(list.get((position*3+1)/2).get("image"),context,holder2.main_groupbuy_iv3);
		}

		return convertView;
	}

	private View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(context, Goodinfo_NewActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("code", DefineCode.code_groupdetail);
			// putExtras copies the bundle's current entries into the intent, so each case below
			// calls it again after adding id and name.
			intent.putExtras(bundle);
			int position = ((Integer) v.getTag()).intValue();
			switch (v.getId()) {
			// Uses the same index formulas as getView, so a click opens the entry whose image was
			// shown.
			case R.id.main_groupbuy_gv_img1:
				bundle.putString("id",
						list.get(position/2+position).get("id"));
				bundle.putString("name",
						list.get(position/2+position).get("name"));
				intent.putExtras(bundle);
				context.startActivity(intent);
				break;
			case R.id.main_groupbuy_gv_img2:
				bundle.putString("id",list.get((3*position-1)/2).get("id"));
				bundle.putString("name",list.get((3*position-1)/2).get("name"));
				intent.putExtras(bundle);
				context.startActivity(intent);
				break;
			case R.id.main_groupbuy_gv_img3:
				bundle.putString("id", list.get((3*position+1)/2).get("id"));
				bundle.putString("name",list.get((3*position+1)/2).get("name"));
				intent.putExtras(bundle);
				context.startActivity(intent);
				break;

			default:
				break;
			}

		}
	};

	class ViewHolder {
		ImageView main_groupbuy_iv;
		ImageView main_groupbuy_iv2;
		ImageView main_groupbuy_iv3;

	}

}
