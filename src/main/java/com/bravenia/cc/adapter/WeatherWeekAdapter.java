/*
 * Shows one row per weekday label, with an icon fetched from the server by code and a second text
 * picked from six through a cyclic start offset sixi. Rows are recycled through a holder stored as
 * the view's tag, and text size and cell size are derived from the width passed in.
 */
package com.bravenia.cc.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravenia.cc.set.DefineData;
import com.image.ImageLoader;
import com.obranor.R;

/**
 * 天气周预报适配器
 *
 */
public class WeatherWeekAdapter extends BaseAdapter {


	ViewHolder viewHolder;
	Context context;
	String[] weeks;
	String[] imgs;
	String[] six;
	int sixi;
	int width;
	ImageLoader loader;
	/**
	 * weeks and imgs are read at the same position, while sixday is read at position plus i,
	 * wrapped once into 0 to 6.
	 */
	public WeatherWeekAdapter(Context context, String[] weeks,String[] imgs,String[] sixday,int i,int width){
		this.context = context;
		this.weeks = weeks;
		this.imgs = imgs;
		this.six = sixday;
		this.sixi = i;
		this.width = width;
		loader = new ImageLoader(context);
	}



	@Override
	public int getCount() {
		return weeks.length;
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
		viewHolder = new ViewHolder();
		if(convertView==null){
			convertView = View.inflate(context, R.layout.layout_weather_week, null);
			viewHolder.text1 = (TextView) convertView.findViewById(R.id.week_text1);
			viewHolder.text2 = (TextView) convertView.findViewById(R.id.week_text2);
			viewHolder.img = (ImageView) convertView.findViewById(R.id.week_img);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder)convertView.getTag();
		}
		viewHolder.text1.setText(weeks[position].toString().trim());
		// 按起始偏移循环取一周内的数据
		 int myposition = position +sixi;
		 // Only one week is subtracted, so this stays in range only while position plus sixi is at
		 // most 13; example: position 3 and sixi 5 give 8, then index 1.
		 if(myposition>6){
			 myposition = myposition - 7;
		 }
		viewHolder.text2.setText(six[myposition]);
		// Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the size is raw pixels: a width of 720 gives
		// 22.
		viewHolder.text1.setTextSize(0, width/32);
		// Example: an image code "3" yields rootUrl followed by "/img/b3.gif".
		String url = DefineData.rootUrl + "/img/b" +imgs[position]+ ".gif";
		loader.DisplayImages(url, context, viewHolder.img);

		// With a width of 720, each cell is 240 by 80 pixels.
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(width/3, width/9);
		convertView.setLayoutParams(params);
		return convertView;
	}

	class ViewHolder{
		TextView text1,text2;
		ImageView img;
	}
}
