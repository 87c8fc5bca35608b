/*
 * Home screen. onCreate shows the no-data placeholder, wires four goods grids and the banner
 * pager, then getData fires one ad request and four goods requests. Each listener parses its reply
 * with Gson and, on status "200", posts SUCCESS with the bean to its Handler; other outcomes post
 * an error code. The Handlers, created with the activity on the main thread, hide the placeholder,
 * then either rebuild the banner and start a five-second auto-scroll, or fill one grid's adapter.
 * currIndex is shared by the page listener and the scroll task, which both lock on the static
 * mPager.
 */
package com.obranor.activity_main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.animation.TranslateAnimation;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bravenia.cc.set.DefineData;
import com.google.gson.Gson;
import com.obranor.R;
import com.obranor.activity.GoodsListActivity;
import com.obranor.api_57ol.ObranorAPIV1;
import com.obranor.core.CaptureActivity;
import com.obranor.framework.network.HttpRequestCompletedListener;
import com.obranor.framework.network.HttpResponseResultModel;
import com.image.ImageLoader;
import com.obranor.view.MyGridView;
import com.obranor.ui.MyLayout;
import com.obranor.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class ObranorActivity extends Activity {

	private static final String TAG = "ObranorActivity";
	private List<View> views = new ArrayList<View>();
	/**
	 * Static, so it outlives this instance; onDestroy clears it only while it still points at this
	 * activity's pager.
	 */
	public static ViewPager mPager;
	private ArrayList<Map<String, String>> list_banner = new ArrayList<Map<String, String>>();
	/**
	 * Written by both the page listener and ScrollTask, it drives the cursor animation and the
	 * next auto-scroll page.
	 */
	private int currIndex = 0;// 当前页卡编号
	/**
	 * Cursor x positions for pages 1 and 2: a third and two thirds of the screen width.
	 */
	private int one, two;// 页卡偏移量
	private ImageView cursor;// 动画图片
	private TranslateAnimation animation;// 动画
	private ImageView iv_saoyisao;
	private AutoCompleteTextView auto_tv;
	/**
	 * Time of the last back press that showed the exit toast.
	 */
	private long curMillions = 0;
	private ImageLoader loader;

	private MainAdAdapter adapter1;
	private MainAdAdapter adapter2;
	private MainAdAdapter adapter3;
	private MainAdAdapter adapter4;

	private MyGridView gv1;
	private MyGridView gv2;
	private MyGridView gv3;
	private MyGridView gv4;
	private MyLayout myLayout;

	private RelativeLayout obranor_layout;
	private View view_nodata;
	private View scrollview;
	private ScheduledExecutorService scheduledExecutorService;
	
	/**
	 * Message codes that every request listener posts and every Handler here reads.
	 */
	private static final int SUCCESS = 0;
	private static final int ERROR_SERVER = 1;
	private static final int ERROR_DATA_PARSE = 2;
	private static final int ERROR_UNKNOWN = 3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_obranor_main);

		obranor_layout = (RelativeLayout) findViewById(R.id.obranor_layout);

		view_nodata = findViewById(R.id.bg_nodata);
		// The placeholder stays until the first SUCCESS from any of the five requests.
		view_nodata.setVisibility(View.VISIBLE);
		scrollview = findViewById(R.id.scrollview);
		scrollview.setVisibility(View.GONE);

		adapter1 = new MainAdAdapter(this);
		adapter2 = new MainAdAdapter(this);
		adapter3 = new MainAdAdapter(this);
		adapter4 = new MainAdAdapter(this);

		gv1 = (MyGridView) findViewById(R.id.gv1);
		gv2 = (MyGridView) findViewById(R.id.gv2);
		gv3 = (MyGridView) findViewById(R.id.gv3);
		gv4 = (MyGridView) findViewById(R.id.gv4);

		gv1.setAdapter(adapter1);
		gv2.setAdapter(adapter2);
		gv3.setAdapter(adapter3);
		gv4.setAdapter(adapter4);

		// 去除点击时gridview出现的背景选择框
		gv1.setSelector(new ColorDrawable(Color.TRANSPARENT));
		gv2.setSelector(new ColorDrawable(Color.TRANSPARENT));
		gv3.setSelector(new ColorDrawable(Color.TRANSPARENT));
		gv4.setSelector(new ColorDrawable(Color.TRANSPARENT));

		initAdsView();
		// Runs after initAdsView because replies use mPager and loader, which are set there.
		getData();
	}

	@Override
	public void onBackPressed() {
		LogUtil.d(TAG, "onBackPressed()");
		long tmp = System.currentTimeMillis();
		// With a first press at 10000 ms, a second one at 11500 is within 2000 and kills the
		// process; a second press at 12500 shows the toast again and resets the time. Starting
		// from 0, the first press toasts.
		if (Math.abs(curMillions - tmp) > 2000) {
			curMillions = System.currentTimeMillis();
			Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
		} else {
			// Ends the whole process at once, so onDestroy and its executor shutdown do not run.
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}

	@Override
	protected void onDestroy() {
		if (scheduledExecutorService != null) {
			// Stops the auto-scroll so ScrollTask no longer posts page changes after the activity
			// is gone.
			scheduledExecutorService.shutdownNow();
		}
		// Another instance may have replaced the static pager, which must then be kept.
		if (mPager == findViewById(R.id.vPager)) {
			mPager = null;
		}
		super.onDestroy();
	}

	private void getData() {
		// Types "66", "33", "22" and "55" fill gv1 to gv4 through h1 to h4, at 12 items each, and
		// match the gift, limitbuy, groupbuy and goods cases in MainAdAdapter.
		getMainAd("1", h_mainad);
		getMainGood("66", 12, h1);
		getMainGood("33", 12, h2);
		getMainGood("22", 12, h3);
		getMainGood("55", 12, h4);
	}

	/**
	 * 初始化广告布局.
	 */
	private void initAdsView() {

		iv_saoyisao = (ImageView) findViewById(R.id.iv_saoyisao);
		iv_saoyisao.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ObranorActivity.this,
						CaptureActivity.class);
				startActivity(intent);
			}
		});

		auto_tv = (AutoCompleteTextView) findViewById(R.id.auto_edit);
		auto_tv.setInputType(InputType.TYPE_NULL);
		auto_tv.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("ClickableViewAccessibility")
			@Override
			public void onClick(View arg0) {
				Intent itt = new Intent(ObranorActivity.this,
						GoodsListActivity.class);
				itt.putExtra("isfirstpage", 1);
				startActivity(itt);
			}
		});

		cursor = (ImageView) findViewById(R.id.cursor);
		mPager = (ViewPager) findViewById(R.id.vPager);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		int screenWidth = dm.widthPixels;
		LogUtil.d(TAG, "screenWidth: " + screenWidth);
		int tempWidth = 0;
		// 获取游标图片宽度
		
		Bitmap cursorBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.a);
		tempWidth = cursorBitmap.getWidth();
		// For a 1080 px screen and a 100 px cursor image, offset is (360 - 100) / 2 = 130, one is
		// 360 and two is 720.
		int offset = (screenWidth / 3 - tempWidth) / 2;// 计算偏移量
		one = screenWidth / 3;// 页卡1 -> 页卡2 偏移量
		two = one * 2;// 页卡1 -> 页卡3 偏移量

		// imageview设置平移，使下划线平移到初始位置（平移一个offset）
		Matrix matrix = new Matrix();
		matrix.postTranslate(offset, 0);
		// 将平移加载到图片上
		cursor.setImageMatrix(matrix);
		cursor.setMinimumWidth(screenWidth / 3);

		loader = new ImageLoader(this);
		LinearLayout ll_pager = (LinearLayout) findViewById(R.id.ll_Pager);
		android.view.ViewGroup.LayoutParams params = ll_pager.getLayoutParams();
		// The banner is half as tall as it is wide: 540 px on a 1080 px screen.
		params.height = screenWidth / 2;
		LogUtil.d(TAG, "params.height:" + params.height);

		ll_pager.setLayoutParams(params);

		mPager = (ViewPager) findViewById(R.id.vPager);
		mPager.setOnPageChangeListener(new MyOnPageChangeListener());
		// views and list_banner are still empty here; updateMainAdAdapter refills them and sets a
		// new adapter.
		mPager.setAdapter(new MainPagerAdapter(this, views, list_banner));
	}

	private void updateMainAdAdapter(MainAdResultBean md) {
		String baseurl = DefineData.rootUrl + "/";
		ImageView iv;
		// A reply with no images keeps the current banner and its running scroll task.
		if (md.getAd_images() == null || md.getAd_images().size() == 0) {
			return;
		}

		// The old task would otherwise keep taking modulo views.size() while the list is being
		// rebuilt.
		if (scheduledExecutorService != null) {
			scheduledExecutorService.shutdownNow();
		}
		list_banner.clear();
		views.clear();
		for (MainAdBean b : md.getAd_images()) {
			Map<String, String> map = new HashMap<String, String>();
			iv = new ImageView(this);
			iv.setScaleType(ImageView.ScaleType.FIT_XY);
			// 从服务器加载图片
			loader.DisplayImage(baseurl + b.getImage_url(), this, iv);
			map.put("id", b.getImage_id());
			map.put("name", b.getTitle());
			map.put("link", b.getLink());

			list_banner.add(map);
			views.add(iv);
		}

		mPager.setAdapter(new MainPagerAdapter(this, views, list_banner));
		mPager.setCurrentItem(0);// 显示第一张

		scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
		// 每隔5秒就会切换图片
		scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 1, 5,
				TimeUnit.SECONDS);
	}

	private Handler h_mainad = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case SUCCESS:
				// An error reply leaves the visibility as it is, so the placeholder stays until
				// some request succeeds.
				view_nodata.setVisibility(View.GONE);
				scrollview.setVisibility(View.VISIBLE);
				MainAdResultBean md = (MainAdResultBean) msg.obj;
				LogUtil.d(TAG, "" + md.getSpace_id());

				updateMainAdAdapter(md);
				break;

			case ERROR_SERVER:
				LogUtil.d(TAG, "get ad error.");
				break;

			case ERROR_DATA_PARSE:
				LogUtil.d(TAG, "other error.");
				break;
			case ERROR_UNKNOWN:
				LogUtil.d(TAG, "other error.");
				break;
			}
			// Returning false lets Handler's own handleMessage run as well.
			return false;
		}

	});

	/**
	 * @param id
	 * @param h
	 */
	private void getMainAd(String id, Handler h) {
		try {
			ObranorAPIV1.getInstance().getMainAd("" + id,
					new HttpRequestCompletedListener() {

						@Override
						public void httprequestException(
								HttpResponseResultModel httpResponseResultModel) {
							LogUtil.d(TAG, "Server return error.");

							h.sendEmptyMessage(ERROR_SERVER);
						}

						@Override
						public void httprequestCompleted(
								HttpResponseResultModel httpResponseResultModel,
								boolean result) {
							try {
								String res = httpResponseResultModel
										.getResult();
								LogUtil.d(TAG, "result:" + res);
								// json解析
								Gson gson = new Gson();
								MainAdResultBean md = gson.fromJson(res,
										MainAdResultBean.class);
								// A status other than "200" posts ERROR_DATA_PARSE. An empty body
								// gives Gson a null bean, so getStatus throws and the catch posts
								// ERROR_UNKNOWN.
								if ("200".equals(md.getStatus())) {
									LogUtil.d(TAG, "" + md.getStatus());
									// A null image list throws here, and that also ends in
									// ERROR_UNKNOWN.
									for (MainAdBean ad : md.getAd_images()) {
										LogUtil.d(TAG, "id: "
												+ ad.getImage_id() + ", url:"
												+ ad.getImage_url() + ", link:"
												+ ad.getLink());
									}
									// obtain sets h as the target and the bean as obj, which the
									// SUCCESS case casts back.
									Message msg = Message.obtain(h, SUCCESS,
											md);
									h.sendMessage(msg);
								} else {
									h.sendEmptyMessage(ERROR_DATA_PARSE);
								}

							} catch (Exception e) {
								LogUtil.e(TAG, "", e);
								Message msg = Message.obtain(h, ERROR_UNKNOWN);
								h.sendMessage(msg);
							}

						}
					});
		} catch (Exception e) {
			e.printStackTrace();
			// Covers failures thrown by the call itself, before any listener runs.
			h.sendEmptyMessage(ERROR_UNKNOWN);
		}
	}

	/**
	 * Shared dispatch for the four goods Handlers; each subclass only supplies update, which runs
	 * on the main thread.
	 */
	private abstract class MainGoodsCallback implements Handler.Callback {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case SUCCESS:
				view_nodata.setVisibility(View.GONE);
				scrollview.setVisibility(View.VISIBLE);
				MainGoodsResultBean gd = (MainGoodsResultBean) msg.obj;
				update(gd);
				break;
			case ERROR_SERVER:
				LogUtil.d(TAG, "server error.");
				break;
			case ERROR_DATA_PARSE:
				LogUtil.d(TAG, "data parse error.");
				break;

			case ERROR_UNKNOWN:
				LogUtil.d(TAG, "unknown error.");
				break;
			}
			return false;
		}

		public abstract void update(MainGoodsResultBean gd);

	}

	private Handler h1 = new Handler(new MainGoodsCallback() {
		public void update(MainGoodsResultBean gd) {
			try {
				// A reply with no list gives null, which the adapter treats as zero items.
				List<MainGoodsBean> cates = gd.getList();
				adapter1.setData(cates);
			} catch (Exception e) {
				LogUtil.e(TAG, "", e);
			}
		}
	});

	private Handler h2 = new Handler(new MainGoodsCallback() {
		public void update(MainGoodsResultBean gd) {
			try {
				List<MainGoodsBean> cates = gd.getList();
				adapter2.setData(cates);
			} catch (Exception e) {
				LogUtil.e(TAG, "", e);
			}
		}
	});

	private Handler h3 = new Handler(new MainGoodsCallback() {

		public void update(MainGoodsResultBean gd) {
			try {
				List<MainGoodsBean> cates = gd.getList();
				adapter3.setData(cates);
			} catch (Exception e) {
				LogUtil.e(TAG, "", e);
			}
		}
	});

	private Handler h4 = new Handler(new MainGoodsCallback() {

		public void update(MainGoodsResultBean gd) {
			try {
				List<MainGoodsBean> cates = gd.getList();
				adapter4.setData(cates);
			} catch (Exception e) {
				LogUtil.e(TAG, "", e);
			}
		}
	});

	/**
	 * 按种类type请求num个商品
	 * 
	 * @param type
	 * @param h
	 */
	private void getMainGood(String type, int num, Handler h) {
		ObranorAPIV1.getInstance().getMainGoods("" + type, num,
				new HttpRequestCompletedListener() {

					@Override
					public void httprequestException(
							HttpResponseResultModel httpResponseResultModel) {
						LogUtil.d(TAG, "Server return error.");

						h.sendEmptyMessage(ERROR_SERVER);
					}

					@Override
					public void httprequestCompleted(
							HttpResponseResultModel httpResponseResultModel,
							boolean result) {
						try {
							String res = httpResponseResultModel.getResult();
							LogUtil.d(TAG, "result:" + res);
							// json解析
							Gson gson = new Gson();
							MainGoodsResultBean r = gson.fromJson(res,
									MainGoodsResultBean.class);
							if ("200".equals(r.getStatus())) {
								LogUtil.d(TAG, "" + r.getStatus());
								// The requested type is stamped on each item because MainAdAdapter
								// picks the name field and category from it. A null list throws
								// and posts ERROR_UNKNOWN.
								for (MainGoodsBean gd : r.getList()) {
									gd.setType(type);
									LogUtil.d(TAG,
											"id: " + gd.getGoods_id() + ", url:"
													+ gd.getThumbnail100());
								}
								Message msg = Message.obtain(h, SUCCESS, r);
								h.sendMessage(msg);
							} else {
								h.sendEmptyMessage(ERROR_DATA_PARSE);
							}

						} catch (Exception e) {
							LogUtil.e(TAG, "", e);
							Message msg = Message.obtain(h, ERROR_UNKNOWN);
							h.sendMessage(msg);
						}
					}
				});
	}

	// 实现ViewPager的监听
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		public void onPageScrollStateChanged(int arg0) {
		}

		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		/**
		 * Moves the cursor from the old page offset to the new one; from page 0 to page 2 it
		 * slides from 0 to two (720 px in the example above). Reselecting a page, or a page above
		 * 2, leaves animation as it was before.
		 */
		public void onPageSelected(int arg0) {
			synchronized (mPager) {
				try {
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
					default:
						break;
					}
					// Updated before the animation plays, so ScrollTask continues from the page
					// the user swiped to.
					currIndex = arg0;
					animation.setFillAfter(true);// True:图片停在动画结束位置
					animation.setDuration(500);// 设置动画时间为500ms
					cursor.startAnimation(animation);
				} catch (Exception e) {
					LogUtil.e(TAG, "", e);
				}
			}
		}

	}

	public class ScrollTask implements Runnable {
		public void run() {
			// The executor thread and the main-thread listener lock the same pager object around
			// currIndex.
			synchronized (mPager) {
				// With four banners, index 3 wraps to 0.
				currIndex = (currIndex + 1) % views.size();// 取被图片数整除的余数，保证数据正常
				// The paging itself runs through handler, because the view may only be touched on
				// the main thread.
				handler.obtainMessage().sendToTarget(); // 通过Handler切换图片
			}
		}

		/**
		 * ScrollTask is built in updateMainAdAdapter on the main thread, so this Handler binds to
		 * the main looper.
		 */
		private Handler handler = new Handler(new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				// mPager becomes null after onDestroy, and a message still queued then does
				// nothing.
				if (mPager != null) {
					// Triggers onPageSelected, which animates the cursor and writes currIndex
					// again.
					mPager.setCurrentItem(currIndex);// 切换当前显示的图片
				}
				return false;
			}

		});
	}

}
