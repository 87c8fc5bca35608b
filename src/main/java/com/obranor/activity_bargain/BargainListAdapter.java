/*
 * Fills a list of auction items, building a fresh row for every position and binding each item's
 * image, title, start price, highest bid, participant count and end time. Row text size and image
 * size are read from private shared preferences on every getView call, so changed values apply to
 * rows built after the change. The end time, in seconds, is compared with the current clock to
 * choose between a formatted date and an ended label. Prices get a currency suffix appended here,
 * not in the data.
 */
package com.obranor.activity_bargain;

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

import com.image.ImageLoader;
import com.obranor.R;
import com.obranor.activity_bargain.model.BargainInfoBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class BargainListAdapter extends BaseAdapter {

	/**
	 * Held by reference, not copied; getCount and getView index straight into it, so changes to
	 * the list need notifyDataSetChanged to reach the screen.
	 */
	private List<BargainInfoBean> snatchs;
	private ImageLoader loader;
	private Context context;
	private final String FILENAME = "bravenia.cc";
	private Bitmap baseBitmap;
	private CountDownTimer timer;

	public BargainListAdapter(Context context, List<BargainInfoBean> snatchs) {
		this.context = context;
		this.snatchs = snatchs;
		// One loader serves every row's image download for the life of the adapter.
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
		// The row id is simply the position.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		SharedPreferences share = context.getSharedPreferences(FILENAME,
				Context.MODE_PRIVATE);

		// A new holder and a newly inflated row are made on every call; convertView is not read,
		// so the holder stored by setTag is never fetched back here.
		final ViewHolder viewHolder = new ViewHolder();
		View view = View
				.inflate(context, R.layout.ly_bargain_list_adapter_item, null);

		viewHolder.image = (ImageView) view.findViewById(R.id.snatchs_iv_img);

		viewHolder.title = (TextView) view
				.findViewById(R.id.snatchs_tv_name);
		viewHolder.minprice = (TextView) view
				.findViewById(R.id.snatchs_tv_minprice); // 起拍价格

		viewHolder.maxprice = (TextView) view
				.findViewById(R.id.snatchs_tv_maxprice); // 最高出价

		viewHolder.time = (TextView) view.findViewById(R.id.snatchs_tv_time); // 结束时间

		viewHolder.count = (TextView) view
				.findViewById(R.id.snatchs_tv_count); // 围观次数

		viewHolder.minprice_name = (TextView) view
				.findViewById(R.id.snatchs_tv_minprice_name); // 起拍价格

		viewHolder.maxprice_name = (TextView) view
				.findViewById(R.id.snatchs_tv_maxprice_name); // 最高出价

		viewHolder.time_name = (TextView) view
				.findViewById(R.id.snatchs_tv_time_name); // 结束时间

		viewHolder.count_name = (TextView) view
				.findViewById(R.id.snatchs_tv_count_name); // 围观次数

		view.setTag(viewHolder);
		// Text size and image size come from the "bravenia.cc" preferences file, falling back to 12
		// and 200x200 when the keys are absent.
		int textsize = share.getInt("textsize", 12);

		ViewGroup.LayoutParams linearParams = (ViewGroup.LayoutParams) viewHolder.image
				.getLayoutParams();
		// The image's own layout params are changed in place and set again so the view takes the
		// stored pixel size.
		linearParams.height = share.getInt("height_5", 200);
		linearParams.width = share.getInt("width_5", 200);
		viewHolder.image.setLayoutParams(linearParams);

		viewHolder.title.setTextSize(textsize);
		viewHolder.minprice.setTextSize(textsize);
		viewHolder.maxprice.setTextSize(textsize);
		viewHolder.time.setTextSize(textsize);
		viewHolder.count.setTextSize(textsize);

		// Each label gets the same size as its value so the two stay aligned.
		viewHolder.minprice_name.setTextSize(textsize);
		viewHolder.maxprice_name.setTextSize(textsize);
		viewHolder.time_name.setTextSize(textsize);
		viewHolder.count_name.setTextSize(textsize);

		// Both values are in seconds: the clock is divided by 1000 here. Example: with now 100 and
		// end 160 the row shows the end date; at now 160 or later it shows the ended label.
		long now = System.currentTimeMillis() / 1000;
		long end = snatchs.get(position).getEnd_time();
		// 网络获取图片
		loader.DisplayImage(snatchs.get(position).getImage(), context,
				viewHolder.image);
		// Title and start price are trimmed with no null check, so a null field throws at this
		// point.
		viewHolder.title.setText(snatchs.get(position).getTitle().trim()); // 商品名称
		viewHolder.minprice.setText(snatchs.get(position).getStart_price()
				.trim() + "云币"); // 起始价格

		String maxprice = snatchs.get(position).getMaxprice(); // 最高出价
	
		// Only the four-character text "null" maps to zero; a real null reference fails this
		// equals test and reaches trim in the else branch.
		if("null".equals(maxprice)){
			viewHolder.maxprice.setText("0云币");
		}else{
			viewHolder.maxprice.setText(snatchs.get(position).getMaxprice()
					.trim() + "云币");
		}


		// The count string is shown as it is, without trim or suffix.
		viewHolder.count.setText(snatchs.get(position)
				.getParticipants_number());// 参与人次

		// The test is strict, so an auction whose end equals the current second already counts as
		// ended.
		if (now < end) { // 拍卖时间未过
			// 此为结束时间
			SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
			// Seconds are multiplied by 1000 into the milliseconds Date expects; the pattern gives
			// day, month, year, then a 24-hour time in the device's default time zone.
			String times = sdf.format((new Date(end * 1000)));
			viewHolder.time.setText(Html.fromHtml(times));
		} else { // 拍卖已结束
			viewHolder.time.setText("拍卖已结束");
		}

		return view;
	}

	/**
	 * Pairs each value view with its label view for one row.
	 */
	class ViewHolder {
		public ImageView image; // 商品的图片
		public TextView title; // 商品的名称
		public TextView minprice; // 起拍价格
		public TextView time; // 拍卖结束时间
		public TextView maxprice; // 最高出价

		public TextView count; // 围观次数

		public TextView minprice_name; // 起拍价格

		public TextView time_name; // 拍卖结束时间
		public TextView maxprice_name; // 最高出价

		public TextView count_name; // 围观次数

	}

}
