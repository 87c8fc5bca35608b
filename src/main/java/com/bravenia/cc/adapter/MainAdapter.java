/*
 * Supplies a list with one row (getCount returns 1) holding a banner ViewPager with a cursor image
 * that slides under it. getView inflates the ad layout, sizes the pager container and the cursor
 * from DefineData.WhoSW, and attaches a MainPagerAdapter over views and list_banner.
 * MyOnPageChangeListener slides the cursor between three slots as the page changes. ScrollTask and
 * the static handler move the pager through pages 0 to 2. Both read the static mPager, which only
 * getView assigns, so getView must run before ScrollTask does.
 */
package com.bravenia.cc.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.image.ImageLoader;
import com.bravenia.cc.set.DefineData;
import com.obranor.R;
import com.obranor.activity_main.MainPagerAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MainAdapter extends BaseAdapter {
	private Context context; // 运行上下文
	private LinearLayout ll_pager;
	/**
	 * Static, so the handler and ScrollTask share it; it refers to the pager from the most recent
	 * getView call.
	 */
	private static ViewPager mPager; // 页卡内容

	private ImageLoader loader;

	private List<View> views = new ArrayList<View>(); // Tab页面列表
	private ArrayList<Map<String, String>> list_banner = new ArrayList<Map<String, String>>();
	private ArrayList<Map<String, String>> list;

	/**
	 * Last selected page, 0 to 2, used as the start slot of the next cursor animation.
	 */
	private int currIndex = 0; // 当前页卡编号
	private int bmpW; // 动画图片宽度
	private int offset = 0; // 动画图片偏移量
	/**
	 * one and two are the x positions of the second and third cursor slots, one third and two
	 * thirds of WhoSW.
	 */
	private int one;
	private int two;
	private ViewHolder holder;

	private ImageView cursor;
	/**
	 * Page index that ScrollTask cycles through; it is static and shared with the handler.
	 */
	private static int currentItem = 0;

	public MainAdapter(Context context, List<View> views,
			ArrayList<Map<String, String>> list_banner,
			ArrayList<Map<String, String>> list_auction) {
		super();
		this.context = context;
		this.list = list_auction;
		loader = new ImageLoader(context);
		this.views = views;
		this.list_banner = list_banner;
	}

	@Override
	public int getCount() {
		return 1;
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
		LayoutInflater inflater = LayoutInflater.from(context);
		switch (position) {
		case 0:
			convertView = inflater.inflate(R.layout.item_main_ad, null);
			mPager = (ViewPager) convertView.findViewById(R.id.vPager);
			mPager.setCurrentItem(0);
			mPager.setOnPageChangeListener(new MyOnPageChangeListener());
			ll_pager = (LinearLayout) convertView.findViewById(R.id.ll_Pager);
			cursor = (ImageView) convertView.findViewById(R.id.cursor);
			// 动画图片宽度获取
			bmpW = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.a).getWidth();
			// The offset centres the cursor bitmap in the first third of the screen; with WhoSW
			// 720 and bmpW 60, a third is 240 and the offset is (240 - 60) / 2 = 90.
			offset = (DefineData.WhoSW / 3 - bmpW) / 2;
			one = DefineData.WhoSW / 3;
			two = one * 2;
			Matrix matrix = new Matrix();
			matrix.postTranslate(offset, 0);
			cursor.setImageMatrix(matrix);
			cursor.setMinimumWidth(DefineData.WhoSW / 3);
			LinearLayout.LayoutParams para = (LinearLayout.LayoutParams) ll_pager
					.getLayoutParams();
			// Integer division happens first, so WhoSW 720 gives 720 / 43 = 16, then 16 * 22 = 352
			// px of height.
			para.height = DefineData.WhoSW / 43 * 22;
			ll_pager.setLayoutParams(para);

			// The adapter is attached after the sizes are set; every getView call creates a new
			// MainPagerAdapter.
			mPager.setAdapter(new MainPagerAdapter(context, views, list_banner));
			mPager.setFocusable(true);
			mPager.setFocusableInTouchMode(true);
			mPager.requestFocus();
			break;
		case 1:
			convertView = inflater.inflate(R.layout.item_main_local, null);
			break;
		default:
			break;
		}
		return convertView;
	}

	class ViewHolder_Local {
		private LinearLayout local_ll_a, local_ll_b, local_ll_c;
		private ImageView local_iv_eat, local_iv_health, local_iv_fun,
				local_iv_car, local_iv_edu, local_iv_beauty, local_iv_hotel,
				local_iv_decorate, local_iv_wedding, local_iv_travel,
				local_iv_baby, local_iv_service, iv_newlocal_more;
	}

	class ViewHolder {
		ImageView iv;
		TextView tv1;
		TextView tv2;
	}

	/** 页卡切换监听 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageSelected(int arg0) {
			// The animation runs from the old slot to the new one. Selecting the same page, or a
			// page outside 0 to 2, leaves it null, so no animation runs, although currIndex still
			// updates.
			Animation animation = null;
			switch (arg0) {
			case 0:
				if (currIndex == 1) {
					animation = new TranslateAnimation(one, 0, 0, 0);
				} else if (currIndex == 2) {
					animation = new TranslateAnimation(two, 0, 0, 0);
				}
				break;
			case 1:
				if (currIndex == 0) {
					animation = new TranslateAnimation(0, one, 0, 0);
				} else if (currIndex == 2) {
					animation = new TranslateAnimation(two, one, 0, 0);
				}
				break;
			case 2:
				if (currIndex == 0) {
					animation = new TranslateAnimation(0, two, 0, 0);
				} else if (currIndex == 1) {
					animation = new TranslateAnimation(one, two, 0, 0);
				}
				break;
			}

			currIndex = arg0;
			if (animation != null) {
				animation.setFillAfter(true);// true表示图片停在动画结束位置
				// Each slide lasts 500 ms.
				animation.setDuration(500);
				cursor.startAnimation(animation);
			}
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}
	}

	/**
	 * The no-argument Handler binds to the Looper of the thread that initializes this class, and
	 * handleMessage runs there.
	 */
	private static Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Shows the page that ScrollTask chose last.
			mPager.setCurrentItem(currentItem);
		};
	};

	public static class ScrollTask implements Runnable {
		@Override
		public void run() {
			// Locks on mPager, which therefore must already be set by getView.
			synchronized (mPager) {
				// Cycles 0, 1, 2, 0; each step posts an empty message so that the handler's thread
				// moves the pager.
				currentItem = (currentItem + 1) % 3;
				handler.obtainMessage().sendToTarget();
			}
		}
	}

}
