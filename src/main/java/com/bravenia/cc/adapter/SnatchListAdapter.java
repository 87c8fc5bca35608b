/*
 * Builds auction rows from a list of SnatchInfo, each showing image, title, start price, highest
 * price, participant count and end time. Each call inflates a fresh row and looks up all its
 * views, whether or not a recycled view is passed in. Image size and text size come from the
 * preferences file FILENAME. The current time in seconds is compared with the item's end time to
 * choose between showing the formatted end time and an auction-ended text.
 */
package com.bravenia.cc.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.CountDownTimer;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravenia.cc.entity.SnatchInfo;
import com.image.ImageLoader;
import com.obranor.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 商品拍卖列表适配器
 *
 */
public class SnatchListAdapter extends BaseAdapter {
	private Context context;
	private List<SnatchInfo> snatchs;
	private ImageLoader loader;
	private CountDownTimer timer;

	private final String FILENAME = "bravenia.cc";

	private Bitmap baseBitmap;

	public SnatchListAdapter(Context context, List<SnatchInfo> snatchs) {
		this.context = context;
		this.snatchs = snatchs;
		loader = new ImageLoader(context);
	}

	@Override
	public int getCount() {
		return snatchs.size();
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
		SharedPreferences share = context.getSharedPreferences(FILENAME,
				Context.MODE_PRIVATE);
		ViewHolder viewHolder = new ViewHolder();
		// The convertView argument is overwritten here, so no row is reused.
		convertView = View.inflate(context, R.layout.snatch_list_item, null);
		viewHolder.image = (ImageView) convertView
				.findViewById(R.id.snatchs_iv_img);
		viewHolder.title = (TextView) convertView
				.findViewById(R.id.snatchs_tv_name);
		viewHolder.minprice = (TextView) convertView
				.findViewById(R.id.snatchs_tv_minprice);
		viewHolder.maxprice = (TextView) convertView
				.findViewById(R.id.snatchs_tv_maxprice);
		viewHolder.time = (TextView) convertView
				.findViewById(R.id.snatchs_tv_time);
		viewHolder.count = (TextView) convertView
				.findViewById(R.id.snatchs_tv_count);

		viewHolder.minprice_name = (TextView) convertView
				.findViewById(R.id.snatchs_tv_minprice_name);
		viewHolder.maxprice_name = (TextView) convertView
				.findViewById(R.id.snatchs_tv_maxprice_name);
		viewHolder.time_name = (TextView) convertView
				.findViewById(R.id.snatchs_tv_time_name);
		viewHolder.count_name = (TextView) convertView
				.findViewById(R.id.snatchs_tv_count_name);

		convertView.setTag(viewHolder);

		// 图片尺寸
		ViewGroup.LayoutParams lp = viewHolder.image.getLayoutParams();
		// Image size uses the "height_5" and "width_5" keys, 200 pixels each by default.
		lp.height = share.getInt("height_5", 200);
		lp.width = share.getInt("width_5",200);
		viewHolder.image.setLayoutParams(lp);

		// 文本大小
		int textsize = share.getInt("textsize", 12);
		viewHolder.title.setTextSize(textsize);
		viewHolder.minprice.setTextSize(textsize);
		viewHolder.maxprice.setTextSize(textsize);
		viewHolder.time.setTextSize(textsize);
		viewHolder.count.setTextSize(textsize);

		viewHolder.minprice_name.setTextSize(textsize);
		viewHolder.maxprice_name.setTextSize(textsize);
		viewHolder.time_name.setTextSize(textsize);
		viewHolder.count_name.setTextSize(textsize);

		// Dividing by 1000 puts now in seconds, matching end, which is multiplied back to
		// milliseconds when formatted.
		long now = System.currentTimeMillis() / 1000;
		long end = snatchs.get(position).getEnd_time();

		loader.DisplayImage(snatchs.get(position).getImage(), context,
				viewHolder.image);
		viewHolder.title.setText(snatchs.get(position).getTitle().trim());
		viewHolder.minprice.setText(snatchs.get(position).getStart_price()
				.trim() + "云币");
		String maxprice = snatchs.get(position).getMaxprice();

		// Only the four-letter text "null" is mapped to "0云币"; an actual null reference takes the
		// else branch and throws a NullPointerException at trim.
		if ("null".equals(maxprice)) {
			viewHolder.maxprice.setText("0云币");
		} else {
			viewHolder.maxprice.setText(snatchs.get(position).getMaxprice()
					.trim() + "云币");
		}

		viewHolder.count.setText(snatchs.get(position)
				.getParticipants_number());
		// Example: now 1000 and end 1500 shows the date; end equal to now, or an end of 0, shows
		// the ended text.
		if (now < end) {
			// A new formatter is made per row, using the device's default time zone and a
			// day/month/year pattern with a 24-hour clock.
			SimpleDateFormat formatter = new SimpleDateFormat(
					"dd/MM/yyyy HH:mm:ss");
			String times = formatter.format(new Date(end * 1000));
			viewHolder.time.setText(Html.fromHtml(times));
		} else {
			viewHolder.time.setText("拍卖已结束");
		}
		return convertView;
	}

	class ViewHolder {
		public ImageView image;
		public TextView title;
		public TextView minprice;
		public TextView maxprice;
		public TextView time;
		public TextView count;

		public TextView minprice_name;
		public TextView maxprice_name;
		public TextView time_name;
		public TextView count_name;
	}


}
