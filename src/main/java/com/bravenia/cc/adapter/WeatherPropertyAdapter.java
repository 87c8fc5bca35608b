/*
 * Shows weather index rows, each pairing a fixed title and icon with the text from pro at the same
 * position. Rows are recycled through a holder stored as the view's tag, and each row's height is
 * set to one sixth of the width given to the constructor.
 */
package com.bravenia.cc.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obranor.R;

/**
 * 天气指数适配器 使用layout_weather_property.xml
 */
public class WeatherPropertyAdapter extends BaseAdapter {


	ViewHolder viewHolder;
	Context context;
	String[] pro;
	/**
	 * imgs and title each hold four entries in the same order, so pro must hold no more than four,
	 * or getView throws ArrayIndexOutOfBoundsException.
	 */
	private int[] imgs = new int[]{R.drawable.weather_d,R.drawable.weather_cl,
			R.drawable.weather_tr,R.drawable.weather_ag};
	private String[] title = new String[]{"穿衣指数","晨练指数","旅游指数","过敏指数"};
	int width;

	public WeatherPropertyAdapter(Context context, String[] pro,int width){
		this.context = context;
		this.pro = pro;
		this.width = width;
	}


	@Override
	public int getCount() {
		return pro.length;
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
			convertView = View.inflate(context, R.layout.layout_weather_property, null);
			viewHolder.text1 = (TextView) convertView.findViewById(R.id.property_text1);
			viewHolder.text2 = (TextView)convertView.findViewById(R.id.property_text2);
			// Selecting the view is what lets a marquee-style text scroll; it is set again on
			// every bind below.
			viewHolder.text2.setSelected(true);
			viewHolder.img = (ImageView) convertView.findViewById(R.id.property_img);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder)convertView.getTag();
		}
		viewHolder.text1.setText(title[position].toString().trim());
		viewHolder.text2.setText(pro[position].toString().trim());
		viewHolder.text2.setSelected(true);// 使跑马灯效果生效
		
		viewHolder.img.setBackgroundResource(imgs[position]);
		// Integer division: a width of 720 gives rows 120 pixels high, with width left to wrap its
		// content.
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, width/6);
		convertView.setLayoutParams(params);
		return convertView;
	}

	class ViewHolder{
		TextView text1,text2;
		ImageView img;
	}
}
