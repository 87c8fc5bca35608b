/*
 * Shows bargain items in a grid, each with a square image one third of the screen wide, a two-line
 * ellipsized name, a price prefixed with ￥ and a time text. calculateTimesLeft turns each map's
 * "start_time" and "end_time" (seconds) into one display string in tx_shows, in list order, then
 * calls notifyDataSetChanged. getView reads tx_shows by position and renders it as HTML. The
 * constructor computes the strings once; they don't advance on their own and only change when
 * calculateTimesLeft is called again.
 */
package com.bravenia.cc.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.image.ImageLoader;
import com.bravenia.cc.set.DefineData;
import com.obranor.R;
import com.obranor.util.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@SuppressLint("InflateParams")
public class MainBargainAdapter extends BaseAdapter {
	private static final String TAG = "MainBargainAdapter";
	private List<Map<String, String>> list;
	private int screenWidth = DefineData.WhoSW;
	private ViewHolder holder;
	private Context context;
	private ImageLoader loader;
	/**
	 * Entry i matches list entry i, because calculateTimesLeft adds exactly one string per map,
	 * including maps that fail to parse.
	 */
	private List<String>tx_shows;
	
	public MainBargainAdapter(Context context,ArrayList<Map<String, String>> list_auction) {
		this.context = context;
		list = list_auction;
		this.loader = new ImageLoader(context);
		
		tx_shows = new ArrayList<>();
		calculateTimesLeft();
		
	}
	//获取计算剩余时间
	public void calculateTimesLeft() {
			if (tx_shows != null) {
				try {
					//清除集合中原有的数据，否则更新数据后会保留一份原数据
					tx_shows.clear();
					// A value that is missing or not numeric is logged, and its entry stays an
					// empty string.
					for (int i = 0; i < list.size(); i++) {
						// Both values are treated as Unix seconds, because they are compared with
						// currentTimeMillis() / 1000.
						String tmp_start = (String) getItem(i).get("start_time");
						String tmp_end = (String) getItem(i).get("end_time");
						String times = "";
						long start, end;
						try {
							start = Long.valueOf(tmp_start);
							end = Long.valueOf(tmp_end);
						} catch (Exception e) {
							LogUtil.e(TAG, "", e);
							tx_shows.add(times);
							continue;
						}
						long now = System.currentTimeMillis() / 1000;
						
						// With start=1000, end=5000 and now=2000 the sale is running and 3,000,000
						// ms is formatted. Before start the text is prefixed "距离开始：" ("until
						// start"). After end it reads "砍价已结束" ("bargaining ended"). When now
						// equals start or end exactly, no branch matches and the entry stays
						// empty.
						if ((start < now) && (now < end)) {
							times = DefineData.getStandardDateForFirstPage((end-now)*1000);
						} else if (now < start) {
							times = "距离开始：" + DefineData.getStandardDateForFirstPage((start-now)*1000);
						} else if (now > end) {
							times = "砍价已结束";
						}
						tx_shows.add(times);
					}
					// Tells the grid to rebind so the new strings appear.
					notifyDataSetChanged();
				} catch (Exception e) {
					LogUtil.e(TAG, "", e);
				}
			}
	}
	@Override
	public int getCount() {
		// Below 12 entries the count rounds down to whole rows of three, so 7 gives 6 and 2 gives
		// 0. Twelve or more entries always give 12.
		return list.size() < 12 ? (list.size() > 0 ? (list.size()/3) * 3 : 0) : 12;

	}

	@Override
	public Map<String, String> getItem(int position) {

		return list == null ? null : list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.main_bargain_gv_item, null);
			holder = new ViewHolder();
			
			holder.iv = (ImageView) convertView
					.findViewById(R.id.main_bargain_gv_img);
			holder.tv1 = (TextView) convertView
					.findViewById(R.id.main_bargain_gv_tv1);
			holder.tv2 = (TextView) convertView
					.findViewById(R.id.main_bargain_gv_tv2);

			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		LinearLayout.LayoutParams para_eat = (android.widget.LinearLayout.LayoutParams) holder.iv
				.getLayoutParams();
		// Square side is one third of the width: 720 gives 240 by 240.
		para_eat.height = screenWidth / 3;
		para_eat.width = screenWidth / 3;

		holder.iv.setLayoutParams(para_eat);
		holder.tv1.setEllipsize(TextUtils.TruncateAt.END);
		holder.tv1.setLines(2);
		holder.tv1.setText(getItem(position).get("name"));
		holder.tv2.setText("￥"+getItem(position).get("market_price"));
		loader.DisplayImage(getItem(position).get("image"), context, holder.iv);
		 // The time view is looked up on each call instead of through the holder.
		 TextView tx_time = (TextView) convertView.findViewById(R.id.time);
		 // Parsed as HTML, so any markup in the time string is applied as styling.
		 Spanned spd=Html.fromHtml(""+tx_shows.get(position));
		tx_time.setText(spd);
		
		return convertView;
	}

	class ViewHolder {
		ImageView iv;
		TextView tv1;
		TextView tv2;
		public CountDownTimer timer;
		int time_flag;
	}
}
