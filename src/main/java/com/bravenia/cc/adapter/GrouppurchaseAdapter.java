/*
 * Shows group-purchase offers, one row per GroupInfo, with an image, a name, a struck-through
 * original price and an offer price plus an amount of 云币. The image size and text size come from
 * the "bravenia.cc" SharedPreferences: keys height_4 and width_4 default to 200, and textsize
 * defaults to 12. The current time is compared with the offer's start and end times, given in
 * seconds, to show either a countdown clock or a status label. getView inflates a new row on every
 * call and does not reuse convertView.
 */
package com.bravenia.cc.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravenia.cc.entity.GroupInfo;
import com.image.ImageLoader;
import com.bravenia.cc.ui.MyDigitalClock;
import com.obranor.R;
import com.obranor.util.LogUtil;

import java.util.List;

public class GrouppurchaseAdapter extends BaseAdapter {
	private static final String TAG = "GrouppurchaseAdapter";
	Context context;
	ImageLoader loader;
	List<GroupInfo> groups;
	private final  String FILENAME="bravenia.cc";
	public GrouppurchaseAdapter(Context context,List<GroupInfo> groups){
		this.context=context;
		this.groups=groups;
		// One loader is created per adapter and shared by every row's image request.
		loader=new ImageLoader(context);
	}
	@Override
	public int getCount() {
		return groups.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Mode 0 is Context.MODE_PRIVATE; the preferences are read again for every row.
		SharedPreferences share=context.getSharedPreferences(FILENAME, 0);
		GroupView Groups ;
		Groups =new GroupView();
		View view=View.inflate(context, R.layout.item_group ,null);
		Groups.tv_name=(TextView)view.findViewById(R.id.groups_tv_name);
		Groups.iv_img=(ImageView)view.findViewById(R.id.groups_iv_img);
		Groups.tv_price=(TextView)view.findViewById(R.id.groups_tv_price);
		Groups.tv_vprice=(TextView)view.findViewById(R.id.groups_tv_vprice);
		Groups.tv_time=(MyDigitalClock)view.findViewById(R.id.item_time);
		Groups.tv_price_name=(TextView)view.findViewById(R.id.groups_tv_price_name);
		Groups.tv_vprice_name=(TextView)view.findViewById(R.id.groups_tv_vprice_name);
		Groups.tv_time_name=(TextView)view.findViewById(R.id.item_time_name);
		Groups.abouttime=(TextView)view.findViewById(R.id.groups_tv_time);
		
		ViewGroup.LayoutParams lp=Groups.iv_img.getLayoutParams();
		lp.height=share.getInt("height_4", 200);
		lp.width=share.getInt("width_4", 200);
		Groups.iv_img.setLayoutParams(lp);

		// TextView.setTextSize(float) treats the value as sp, so the default gives 12sp text in
		// all seven views.
		int textsize=(share.getInt("textsize", 12));
		Groups.tv_name.setTextSize(textsize);
		Groups.tv_price.setTextSize(textsize);
		Groups.tv_vprice.setTextSize(textsize);
		Groups.tv_time.setTextSize(textsize);
		Groups.tv_price_name.setTextSize(textsize);
		Groups.tv_vprice_name.setTextSize(textsize);
		Groups.tv_time_name.setTextSize(textsize);
		
		Groups.tv_name.setText(groups.get(position).getName().trim());
		Groups.tv_price.setText("￥"+groups.get(position).getPrice().trim());
		// The strike-through flag is ORed into the paint's existing flags, so flags already set
		// there are kept.
		Groups.tv_price.getPaint().setFlags(Groups.tv_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); 
		
		Groups.tv_vprice.setText("￥"+groups.get(position).getVprice().trim()+" + "+groups.get(position).getBuy_ep()+"云币");
		// Times are in seconds and the 1000L factor converts them to milliseconds in long
		// arithmetic. For example, start 100 and end 200 give a running window strictly between
		// 100000 and 200000 ms. A clock reading exactly 100000 matches neither of the first two
		// tests and falls through to the ended label.
		if(System.currentTimeMillis()>groups.get(position).getStart_time()*1000L && System.currentTimeMillis()<groups.get(position).getEnd_time()*1000L){
			Groups.tv_time.setEndTime(groups.get(position).getEnd_time()*1000L);
			Groups.abouttime.setVisibility(View.GONE);
		}else if(System.currentTimeMillis()<groups.get(position).getStart_time()*1000L){
			Groups.tv_time.setVisibility(View.GONE);
			Groups.abouttime.setText("尚未开始");
		}else{
			Groups.tv_time.setVisibility(View.GONE);
			Groups.abouttime.setText("已经结束");
		   }
		LogUtil.d(TAG, System.currentTimeMillis()+"||"+groups.get(position).getStart_time());
		loader.DisplayImages(groups.get(position).getImg(),context,Groups.iv_img);
		
		return view;
	}
	/**
	 * Holder for one row's views; it is built fresh for every call and never stored as a tag.
	 */
	class GroupView{
		public TextView tv_name,tv_price,tv_vprice,
						tv_price_name,tv_vprice_name,tv_time_name,abouttime;
		public MyDigitalClock tv_time;
		public  ImageView iv_img ;
	}
}
