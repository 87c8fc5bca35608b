/*
 * Fills a grid with four cells (getCount returns 4), each showing the "image" and "name" values of
 * the list map at its position. Each cell is half of screenWidth wide and 190/360 of that tall.
 * The first request for position 0 inflates a cell, caches it in viewCaches and sets flag to 2;
 * later requests for position 0 return that cached view instead of convertView. Positions 1 to 3
 * use the usual convertView recycling with a ViewHolder tag. The list needs at least four entries.
 */
package com.bravenia.cc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.image.ImageLoader;
import com.bravenia.cc.set.DefineData;
import com.obranor.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MainAgricultureAdapter extends BaseAdapter {
	private ImageLoader loader;
	private Context context; 
	private ArrayList<Map<String, String>> list;
	/**
	 * Reassigned in getView, so it refers to the holder of the cell bound last.
	 */
	private ViewHolder holder;
	
	/**
	 * Read once, when the adapter is constructed.
	 */
	private int screenWidth = DefineData.WhoSW;
	/**
	 * 1 until the position-0 cell is first built, then 2, so the inflate-and-cache branch runs
	 * once per adapter.
	 */
	private int flag = 1;
	/**
	 * Holds the position-0 cell at index 0.
	 */
	private List<View> viewCaches = new ArrayList<View>();

	public MainAgricultureAdapter(Context context, 
			ArrayList<Map<String, String>> list_agriculture) {
		super();
		this.context = context;
		this.list = list_agriculture;
		loader = new ImageLoader(context);
	}

	@Override
	public int getCount() {
		return 4;
	}

	@Override
	public Object getItem(int index) {
		return index;
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(position == 0 && flag == 1){
			convertView = LayoutInflater.from(context).inflate(R.layout.main_snatch_gv_item, null);
			holder = new ViewHolder();
			holder.iv = (ImageView) convertView.findViewById(R.id.main_snatch_gv_img);
			holder.tv1 = (TextView) convertView.findViewById(R.id.main_snatch_gv_tv1);
			holder.tv2 = (TextView) convertView.findViewById(R.id.main_snatch_gv_tv2);
			convertView.setTag(holder);
			holder.tv1.setVisibility(View.GONE);
			holder.tv2.setVisibility(View.GONE);
			convertView.setTag(holder);
			LinearLayout.LayoutParams para_eats = (LinearLayout.LayoutParams) holder.iv.getLayoutParams();
			para_eats.width = screenWidth /2;
			// Integer steps run left to right: a width of 720 gives 360 wide and 360 * 190 / 360 =
			// 190 tall.
			para_eats.height = screenWidth / 2 * 190 / 360; 
			holder.iv.setLayoutParams(para_eats);
			// The name goes into tv1 even though tv1 is GONE, so the text is set but not shown.
			holder.tv1.setText(list.get(position).get("name"));
			loader.DisplayImage(list.get(position).get("image"), context, holder.iv);
			AbsListView.LayoutParams para_ttt = new AbsListView.LayoutParams(screenWidth / 2, screenWidth / 2 * 190 / 360);
			convertView.setLayoutParams(para_ttt);
			flag = 2;
			// The view is added only when index 0 is still empty, so the cache never holds more
			// than this one cell.
			if(viewCaches.size() <= position) {
				viewCaches.add(position, convertView);
			}
			return convertView;
		} else if (position == 0) {
			// If the cache is empty, position 0 falls through to the normal recycling path below.
			if(viewCaches.size() > position) {
				View view = viewCaches.get(position);
				if(view != null) {
					return view;
				}
			}
		}
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.main_snatch_gv_item, null);
			holder = new ViewHolder();
			holder.iv = (ImageView) convertView.findViewById(R.id.main_snatch_gv_img);
			holder.tv1 = (TextView) convertView.findViewById(R.id.main_snatch_gv_tv1);
			holder.tv2 = (TextView) convertView.findViewById(R.id.main_snatch_gv_tv2);
			holder.tv1.setVisibility(View.GONE);
			holder.tv2.setVisibility(View.GONE);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// holder is taken from convertView's tag for a recycled view, so this binding writes to
		// convertView's own row.
		LinearLayout.LayoutParams para_eat = (LinearLayout.LayoutParams) holder.iv.getLayoutParams();
		para_eat.height = screenWidth / 2 * 190 / 360;
		para_eat.width = screenWidth / 2;
		holder.iv.setLayoutParams(para_eat);
		holder.tv1.setText(list.get(position).get("name"));
		loader.DisplayImage(list.get(position).get("image"), context, holder.iv);
		// The cell's own layout params give it the same half-width size as its image.
		AbsListView.LayoutParams para_ttt = new AbsListView.LayoutParams(screenWidth / 2, screenWidth / 2 * 190 / 360);
		convertView.setLayoutParams(para_ttt);
		return convertView;
	}

	class ViewHolder {
		ImageView iv;
		TextView tv1;
		TextView tv2;
	}

}
