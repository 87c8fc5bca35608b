/*
 * Shows one auction item and lets the user register for it and place bids. On creation it sends
 * the intent's "id" as auction_id, using the intent's "code" as the request code, through
 * CreateJson. The reply reaches `handler`, which fills the labels, the bid history, a countdown
 * and a looping image carousel. Registration and bidding requests go through their own handlers. A
 * successful bid sends a fresh details request back to `handler`. The three handlers share one
 * progress dialog `pd`: each request shows it and each handler cancels it. The countdown lives in
 * `timer` and the carousel loop in `mHandler`.
 */
package com.bravenia.cc;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bravenia.cc.adapter.AuctionPrice_Adapter;
import com.bravenia.cc.entity.PriceList;
import com.bravenia.cc.http.CreateJson;
import com.image.ImageLoader;
import com.bravenia.cc.set.DefineData;
import com.image.Doct;
import com.image.ImagePagerActivity;
import com.itau.jingdong.widgets.jazzviewpager.JazzyViewPager;
import com.itau.jingdong.widgets.jazzviewpager.OutlineContainer;
import com.obranor.R;
import com.obranor.activity_login.Login_Activity;
import com.obranor.util.LogUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class Goodinfo_Snatch_Activity extends Activity {
	private static final String TAG = "Goodinfo_Snatch_Activity";
	/**
	 * Kept as a field so the anonymous listeners and handlers below can reach the activity without
	 * qualifying `this`.
	 */
	private Context context = this;
	private CountDownTimer timer;
	private Intent intent;
	private ImageView back_btn;
	private ProgressDialog pd;
	private TextView start_price, cur_price, market_price, time,goodsinfo_title,sign_price,shop_idTV;
	private Button my_price_sure;
	private EditText my_price;
	private CheckBox registration;
	private LinearLayout registration_click,image_layout,ll_pricelist,content_layout,goodinfo_layout,ll_price;
	private PriceList priceList;
	private List<PriceList> priceLists;
	private AuctionPrice_Adapter adapter_price;
	private ListView lv_price;
	private ImageLoader loader;
	private WebView webview;
	private String goodinfo;

	/**
	 * Built in getData: `handler` takes auction details, `handler_registrate` takes registration
	 * replies and `handler_bidding` takes bid replies. Each expects what 3 with a JSON string in
	 * obj, or what 4 on network failure.
	 */
	private Handler handler, handler_registrate, handler_bidding;
	private TextView name;
	private Animation anim;
	private SharedPreferences share;
	private final String FILENAME = "bravenia.cc";
	/**
	 * Each entry holds "image" and "url" keys. The details handler refills it from product_gallery
	 * and initViewPager reads it.
	 */
	private ArrayList<Map<String, String>> list_banner = new ArrayList<Map<String, String>>();

	private ImageView image;

	private JazzyViewPager mViewPager = null;
	/**
	 * Posts MSG_CHANGE_PHOTO to itself every PHOTO_CHANGE_TIME milliseconds, so the carousel keeps
	 * advancing until its pending message is removed.
	 */
	private Handler mHandler = null;// 实现循环
	private static final int MSG_CHANGE_PHOTO = 1;
	private static final int PHOTO_CHANGE_TIME = 3000;// 轮播时间
	private List<String> mImageUrls = new ArrayList<String>(); // 用来放置图片url
	/**
	 * Holds the "url" values exactly as stored in list_banner, without the host rewriting applied
	 * to mImageUrls. The full-screen viewer receives these.
	 */
	List<String> urls=new ArrayList<String>();
	private ImageView[] mImageViews; // 图片组件
	private LinearLayout mIndicator = null;
	/**
	 * Set to 1 when a countdown timer is started and 0 when the auction has already ended.
	 * onKeyDown uses it to decide whether to cancel `timer`.
	 */
	private int time_flag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_goodsinfo_snatch);
		share = getSharedPreferences(FILENAME, 0);
		// Shown before the first request. Every handler cancels `pd` after any message, so the
		// dialog closes on both success and failure.
		pd = ProgressDialog.show(Goodinfo_Snatch_Activity.this, "", "请稍等，正在加载数据...", true, true);
		intent = getIntent();
		loader = new ImageLoader(context);

		// findViewPager must run first to create mHandler, which initViewPager later uses. getData
		// must run before the request so that `handler` is not null when passed to sendData.
		findViewPager();
		getData();
		setView();
		Map<String, String> map = new HashMap<String, String>();
		CreateJson createJson = new CreateJson();
		// The launching intent must carry extras with "id" and "code". If it has no extras,
		// getExtras() returns null and this line throws.
		map.put("auction_id", intent.getExtras().getString("id"));
		createJson.sendData(map, intent.getExtras().getString("code"), handler);

	}

	

	/**
	 * Creates the carousel loop handler on the main looper and sizes the pager. The pager is given
	 * a height of DefineData.WhoSW pixels.
	 */
	private void findViewPager() {
		mHandler = new Handler(context.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case MSG_CHANGE_PHOTO:
					int index = mViewPager.getCurrentItem();
					// Wraps past the last page. With 3 images and the pager on index 2, index
					// becomes -1, so the next page shown is 0.
					if (index == mImageUrls.size() - 1) {
						index = -1;
					}
					mViewPager.setCurrentItem(index + 1);
					// Reposts itself, which keeps the loop running. onDestroy and initViewPager
					// remove this pending message.
					mHandler.sendEmptyMessageDelayed(MSG_CHANGE_PHOTO,PHOTO_CHANGE_TIME);
					break;
				}
			}
		};
		mViewPager = (JazzyViewPager) findViewById(R.id.index_product_images_container);
		mIndicator = (LinearLayout) findViewById(R.id.index_product_images_indicator);
		LayoutParams params = mViewPager.getLayoutParams();
		params.height = DefineData.WhoSW;
		mViewPager.setLayoutParams(params);
		
	}

	private ImageView[] mIndicators;

	/**
	 * 填充轮播图片
	 */
	private void initViewPager() {
		mImageUrls.clear();
		urls.clear();
		mIndicator.removeAllViews();
		for (Map<String, String> m : list_banner) {
			String img_url = m.get("image") == null ? "" : m.get("image");
			// Swaps the listed hosts for one host and collapses escaped slash sequences and "/./"
			// into "/", so the image loader gets a plain URL.
			img_url = img_url.replace("mallhost-a.example", "www.mallhost-b.example").replace("\\/\\.\\/", "/").replace("\\/", "/").replace("/./", "/").replace("www.mallhost-c.example", "www.mallhost-b.example");
					LogUtil.d("gj--","ad_img in ViewPager:" + img_url);
			mImageUrls.add(img_url);
			urls.add( m.get("url"));
		}
		mIndicators = new ImageView[mImageUrls.size()];
		// With zero or one image there is nothing to page through, so the dot strip is hidden.
		if(mImageUrls.size()<=1){
			mIndicator.setVisibility(View.GONE);
		}
		for (int i = 0; i < mIndicators.length; i++) {
			ImageView imageView = new ImageView(context);
			// Zero width with weight 1 makes every dot share the strip's width equally. Dots after
			// the first get a 5-pixel left gap.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					0, LayoutParams.WRAP_CONTENT, 1.0f);
			if (i != 0) {
				params.leftMargin = 5;
			}
			imageView.setLayoutParams(params);
			mIndicators[i] = imageView;
			if (i == 0) {
				mIndicators[i]
						.setBackgroundResource(R.drawable.android_activities_cur);
			} else {
				mIndicators[i]
						.setBackgroundResource(R.drawable.android_activities_bg);
			}
			mIndicator.addView(imageView);
		}
		mImageViews = new ImageView[mImageUrls.size()];
		for (int i = 0; i < mImageViews.length; i++) {
			// Copied into a final local so each click listener opens the viewer at its own page.
			final int index = i;
			ImageView imageView = new ImageView(context);
			imageView.setScaleType(ScaleType.CENTER_CROP);
			imageView.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					try {
						Intent intent = new Intent(context,	ImagePagerActivity.class);
						intent.putExtra("images", urls.toArray(new String[urls.size()]));
						intent.putExtra("image_index", index);
						context.startActivity(intent);
					} catch (Exception e) {
						LogUtil.e(TAG, "", e);
					}
					
					
				}
			});
			mImageViews[i] = imageView;
		}

		mViewPager
				.setTransitionEffect(JazzyViewPager.TransitionEffect.Standard);
		mViewPager.setCurrentItem(0);
		// Clears any pending advance before posting a new one, so repeated calls do not stack
		// several loops that each move the pager.
		mHandler.removeMessages(MSG_CHANGE_PHOTO);
		mHandler.sendEmptyMessageDelayed(MSG_CHANGE_PHOTO, PHOTO_CHANGE_TIME);
		mViewPager.setAdapter(new MyAdapter());
		mViewPager.setOnPageChangeListener(new MyPageChangeListener());

	}

	/**
	 * Keeps the indicator dots in step with the page the user or the loop selects.
	 */
	private class MyPageChangeListener implements OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int arg0) {
			setImageBackground(arg0);
		}

		/**
		 * 设置选中的tip的背景
		 * 
		 * @param selectItemsIndex
		 */
		private void setImageBackground(int selectItemsIndex) {
			// Marks only the dot at selectItemsIndex as current and resets all the others.
			for (int i = 0; i < mIndicators.length; i++) {
				if (i == selectItemsIndex) {
					mIndicators[i]
							.setBackgroundResource(R.drawable.android_activities_cur);
				} else {
					mIndicators[i]
							.setBackgroundResource(R.drawable.android_activities_bg);
				}
			}
		}
	}

	/**
	 * Serves the prebuilt mImageViews, one page per image. Pages are registered with the
	 * JazzyViewPager so its transitions can find them.
	 */
	public class MyAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return mImageViews.length;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// The Jazzy pager may wrap a page in an OutlineContainer, so the page's identity is
			// its first child rather than the container itself.
			if (arg0 instanceof OutlineContainer) {
				return ((OutlineContainer) arg0).getChildAt(0) == arg1;
			} else {
				return arg0 == arg1;
			}
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(mViewPager.findViewFromObject(position));
		}

		@Override
		public Object instantiateItem(View container, int position) {
			// Loads the URL into the page's ImageView through the Universal Image Loader
			// singleton. The same ImageView instance is reused each time its position is
			// instantiated.
			com.nostra13.universalimageloader.core.ImageLoader.getInstance()
					.displayImage(mImageUrls.get(position),
							mImageViews[position]);
			((ViewPager) container).addView(mImageViews[position], 0);
			// Registers the view for this position. destroyItem relies on this mapping through
			// findViewFromObject to find the view to remove.
			mViewPager.setObjectForPosition(mImageViews[position],
					position);
			return mImageViews[position];

		}

	}

	/**
	 * Finds the views and wires the click handlers for bidding, registration, details and the two
	 * expand toggles.
	 */
	private void setView() {
		priceLists = new ArrayList<PriceList>();
		image = (ImageView) findViewById(R.id.image);
		name = (TextView) findViewById(R.id.name);
		market_price = (TextView) findViewById(R.id.market_price);
		// Adds the strike-through flag while keeping the paint's existing flags.
		market_price.getPaint().setFlags(market_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); // 设置中划线

		start_price = (TextView) findViewById(R.id.start_price);
		cur_price = (TextView) findViewById(R.id.cur_price);
		sign_price=(TextView) findViewById(R.id.sign_price);
		time = (TextView) findViewById(R.id.time);
		registration = (CheckBox) findViewById(R.id.registration);
		registration_click = (LinearLayout) findViewById(R.id.registration_click);
		image_layout = (LinearLayout) findViewById(R.id.image_layout);
		goodsinfo_title=(TextView) findViewById(R.id.goodsinfo_title);
		back_btn = (ImageView) findViewById(R.id.back_btn);
		shop_idTV=(TextView) findViewById(R.id.shop_id);
		ll_pricelist = (LinearLayout) findViewById(R.id.pricelist_layout);
		ll_price = (LinearLayout) findViewById(R.id.price_ll_list);
		goodinfo_layout=(LinearLayout) findViewById(R.id.goodinfo_layout);
		webview=(WebView) findViewById(R.id.webview);
		content_layout=(LinearLayout) findViewById(R.id.content_layout);
		my_price = (EditText) findViewById(R.id.my_price);
		my_price_sure = (Button) findViewById(R.id.my_price_sure);
		my_price_sure.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				pd = ProgressDialog.show(Goodinfo_Snatch_Activity.this, "", "请稍等，正在加载数据...", true, true);
				Map<String, String> map = new HashMap<String, String>();
				CreateJson createJson = new CreateJson();
				map.put("auction_id", intent.getExtras().getString("id"));
				map.put("operate", "bidding"); // 出价
				// The typed text is sent as the price unchanged. The reply goes to
				// handler_bidding.
				map.put("price", my_price.getText().toString());
				createJson.sendData(map, intent.getExtras().getString("code"), handler_bidding);
			}
		});

		lv_price = (ListView) findViewById(R.id.auction_lv_price);

		// The registration box is half the screen value minus 50 pixels wide, and its height keeps
		// an 80:300 ratio. With WhoSW 720, it is 310 wide and 310*80/300 = 82 high after integer
		// division.
		registration
				.getLayoutParams().width = (DefineData.WhoSW / 2) - 50;
		registration.getLayoutParams().height = ((DefineData.WhoSW / 2) - 50) * 80 / 300;
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) image_layout.getLayoutParams();
		params.height = DefineData.WhoSW - 20;
		params.width = DefineData.WhoSW;	//设置图片布局画面高宽
		image_layout.setLayoutParams(params);


		registration_click.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The checked state mirrors the server's is_registration value, so a request is
				// sent only while the server reports the user as not registered.
				if(!registration.isChecked()){
				//未报名时才报名
				pd = ProgressDialog.show(Goodinfo_Snatch_Activity.this, "", "请稍等，正在加载数据...", true, true);
				Map<String, String> map = new HashMap<String, String>();
				CreateJson createJson = new CreateJson();
				map.put("auction_id", intent.getExtras().getString("id"));
				map.put("operate", "registration"); // 报名
				createJson.sendData(map, intent.getExtras().getString("code"), handler_registrate);
				}
			}
		});
		
		goodinfo_layout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent_goodinfo=new Intent(Goodinfo_Snatch_Activity.this,Goodinfo_Web_Activity.class);
				// `goodinfo` is set from goods_main by the details handler. Before the first
				// successful reply it is still null.
				intent_goodinfo.putExtra("html", goodinfo);
				startActivity(intent_goodinfo);
			}
		});
		
		
		ll_pricelist.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Clicking the header toggles the bid list between shown and hidden.
				if(ll_price.getVisibility()==View.GONE){
					ll_price.setVisibility(View.VISIBLE);
				}else{
					
					ll_price.setVisibility(View.GONE);
				}
			}
		});
		
		content_layout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(webview.getVisibility()==View.GONE){
					webview.setVisibility(View.VISIBLE);
				}else{
					webview.setVisibility(View.GONE);
				}
			}
		});
	}

	
	@SuppressLint({ "HandlerLeak", "ShowToast" })
	public void getData() {
		handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {

				case 3:
					try {
						String jsonStr = (String) msg.obj;
						JSONTokener jsonParser = new JSONTokener(jsonStr);
						JSONObject person = (JSONObject) jsonParser.nextValue();
						String status = person.getString("recode");
						// A recode of "1" means success. Any other value shows remsg instead.
						if (status.equals("1")) {
							JSONObject obj = (JSONObject) person
									.getJSONObject("auctionlist");
							JSONObject obj_info = (JSONObject) obj
									.getJSONObject("auction_info");
							String cp = obj_info.getString("cur_price");
							String shop_id=obj_info.getString("shop_id");
							shop_idTV.setText(""+shop_id);
							name.setText(obj_info.getString("title"));
							String html=obj_info.getString("act_desc");
							goodinfo=obj.getString("goods_main");
							// The HTML is loaded with rootUrl plus "/" as its base, so relative
							// links and images in act_desc resolve against the site.
							webview.loadDataWithBaseURL(DefineData.rootUrl + "/", html,"text/html", "utf-8", null);
							LogUtil.d(TAG, "gj--"+html);
							market_price.setText("￥" + obj_info.getString("market_price"));
							start_price.setText("起拍云币："
									+ obj_info.getString("start_price") +"云币");
							cur_price.setText("当前最高："
									+ cp+"云币");
							sign_price.setText("（报名扣除"+obj_info.getString("registration_fee")+"云币）");
							String registrate = obj.getString("is_registration");
							JSONArray json_bidlog = obj
									.getJSONArray("auction_bidlog");
							// The list is cleared before refilling, so refreshes replace the bid
							// history instead of appending to it.
							priceLists.clear();
							if(json_bidlog.length() !=0){
								// Only the first 10 bid entries are kept. A bidlog of 25 entries
								// fills priceLists with entries 0 through 9.
								if(json_bidlog.length()<10){
									for(int i=0;i<json_bidlog.length();i++)
									{
										priceList = new PriceList();
										JSONObject obj_price = json_bidlog
												.getJSONObject(i);
										priceList.setUserid(obj_price.getString("userid"));
										priceList.setPrice(obj_price.getString("price"));
										String regdate=obj_price.getString("regdate");
										SimpleDateFormat simpleData = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");  
										priceList.setRegdate(simpleData.format(new Date
												(Long.parseLong(regdate) * 1000)));
										priceLists.add(priceList);
									}
								}else{
									for(int i=0;i<10;i++){
										priceList = new PriceList();
										JSONObject obj_price = json_bidlog
												.getJSONObject(i);
										priceList.setUserid(obj_price.getString("userid"));
										priceList.setPrice(obj_price.getString("price"));
										String regdate=obj_price.getString("regdate");
										SimpleDateFormat simpleData = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");  
										priceList.setRegdate(simpleData.format(new Date
												(Long.parseLong(regdate) * 1000)));
										priceLists.add(priceList);
									}
								}
							}
							
							// Only the exact string "false" counts as not registered. Any other
							// value checks the box.
							if (registrate.equals("false")) {
								registration.setChecked(false);
								registration.setText("点击报名");
							} else {
								registration.setChecked(true);
								registration.setText("已报名");
							}
							// The server sends the text "null" when there is no bid yet, so the
							// label shows 0 instead.
							if("null".equals(cp)){
								cur_price.setText("当前最高：0云币");
								LogUtil.d(TAG, "====>"+cp);
							}
							// start_time and end_time are in seconds, so the current time is
							// divided down to seconds before comparing.
							long start = obj_info.getLong(
									"start_time");
							long end = obj_info.getLong(
									"end_time");
							long now = System.currentTimeMillis() / 1000;

							// Cancels the previous countdown so that a refresh does not leave two
							// timers writing to the same label.
							if (timer != null) {
								timer.cancel();
							}
							// While the auction is running, the timer counts down to the end. If
							// now is 30 seconds before end, it runs for 30000 ms and ticks once a
							// second.
							if (start < now && now < end) {
								time_flag = 1;
								timer = new CountDownTimer((end - now) * 1000,
										1000) {
									public void onTick(long millisUntilFinished) {
										String times = DefineData
												.getStandardDate(millisUntilFinished);
											time.setText(Html.fromHtml(times));
									}

									public void onFinish() {
										time.setText("拍卖已结束");
									}
								}.start();
							} else if (now < start) {
								time_flag = 1;
								timer = new CountDownTimer(
										(start - now) * 1000, 1000) {

									public void onTick(long millisUntilFinished) {
										time.setText("距离开始："
												+ DefineData.getStandardDateWithDays(millisUntilFinished));
									}

									public void onFinish() {
										Map<String, String> map = new HashMap<String, String>();
										CreateJson createJson = new CreateJson();
										map.put("auction_id", intent.getExtras().getString("id"));
										createJson.sendData(map,
												intent.getExtras().getString("code"), handler);
									}
								}.start();
							} else if (now > end) {
								time_flag = 0;
								time.setText("拍卖已结束");
							}
							JSONArray json_gallery = obj.getJSONArray("product_gallery");
							 //查看图片
						    List<Doct> dc = new ArrayList<Doct>();
							for(int i = 0;i<json_gallery.length();i++){
								Doct doct = new Doct();
								JSONObject jo = (JSONObject) json_gallery.get(i);
								//得到图片每一项
								String picUrl = String.valueOf(jo.get("imgbig"));
								if(picUrl.contains("http")){
									doct.setPhoto(picUrl);
								}else{
									doct.setPhoto(DefineData.rootUrl+"/"+jo.get("imgbig"));
								}
								dc.add(doct);
									
							}
							list_banner.clear();
							// Gallery paths that contain "http" are used as they are. Any other
							// path is prefixed with rootUrl and "/". The same URL fills both keys
							// of each banner entry.
							for (int i = 0; i < json_gallery.length(); i++) {
								JSONObject jo = (JSONObject) json_gallery.get(i);
								// 得到图片每一项
								String picUrl = String.valueOf(jo.get("imgbig"));
								String url = null;
								if (picUrl.contains("http")) {
									url = picUrl;
								} else {
									url = DefineData.rootUrl + "/"+ jo.get("imgbig");	
								}
								Map<String, String> map = new HashMap<String, String>();
								ImageView iv = new ImageView(Goodinfo_Snatch_Activity.this.context);
								iv.setScaleType(ScaleType.FIT_XY);
								map.put("image", url); // 放入图片url和跳转url
								map.put("url", url); 								
								list_banner.add(map); // 放入轮播列表
							}
							// Rebuilds the carousel from the new list_banner.
							initViewPager();
						} else {
							// For this specific remsg the activity closes. The toast below is
							// still shown.
							if(person.getString("remsg").equals("找不到云币夺宝")){
								finish();
							}
							Toast.makeText(context, person.getString("remsg"), Toast.LENGTH_SHORT).show();
						}
						// A new adapter is built on every successful parse, including a failed
						// recode, so the list shows whatever priceLists currently holds. The list
						// view is then resized to fit it.
						adapter_price = new AuctionPrice_Adapter(context, priceLists);
						lv_price.setAdapter(adapter_price);
						Utility.setListViewHeight(lv_price);
					} catch (Exception e) {
						e.printStackTrace();
					}

					break;

				case 4:
					Toast.makeText(context, "访问网络失败", Toast.LENGTH_SHORT).show();
					break;
				}
				// Runs for every message, whichever case matched.
				pd.cancel();
			}

		};
		
		handler_registrate = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {

				case 3:
					try {
						String jsonStr = (String) msg.obj;
						JSONTokener jsonParser = new JSONTokener(jsonStr);
						JSONObject person = (JSONObject) jsonParser.nextValue();
						String status = person.getString("recode");
						if (status.equals("1")) {
							JSONObject obj_shop = person
									.getJSONObject("auctionlist");
							// Updates the box from the is_registration value in the reply itself,
							// using the same "false" rule as the details handler.
							String registrate=obj_shop.getString("is_registration");
							if (registrate.equals("false")) {
								registration.setChecked(false);
								registration.setText("点击报名");
							} else {
								registration.setChecked(true);
								registration.setText("已报名");
							}
								Toast.makeText(context, person.getString("remsg"), Toast.LENGTH_SHORT).show();
						} else {
							// This remsg opens the login screen instead of showing a toast.
							if(person.getString("remsg").equals("缺少访问权限")){
								Intent intent_login = new Intent(context,Login_Activity.class);
								startActivity(intent_login);
							} else {
								Toast.makeText(context, person.getString("remsg"), Toast.LENGTH_SHORT).show();
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

					break;

				case 4:
					Toast.makeText(context, "访问网络失败", Toast.LENGTH_LONG).show();
					break;
				}
				pd.cancel();
			}

		};
		

		handler_bidding = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {

				case 3:
					try {
						String jsonStr = (String) msg.obj;
						JSONTokener jsonParser = new JSONTokener(jsonStr);
						JSONObject person = (JSONObject) jsonParser.nextValue();
						String status = person.getString("recode");
						if (status.equals("1")) {
							JSONObject obj = (JSONObject) person
									.getJSONObject("auctionlist");
							JSONArray obj_array = (JSONArray) obj
									.getJSONArray("auction_bidlog");
							for (int i = 0; i < obj_array.length(); i++) {
								JSONObject obj_price = obj_array
										.getJSONObject(i);
							}

							Toast.makeText(context, person.getString("remsg"), Toast.LENGTH_SHORT).show();
							
							// After a successful bid, the details are requested again so that
							// `handler` refreshes the current price, bid list and timer.
							Map<String, String> map = new HashMap<String, String>();
							CreateJson createJson = new CreateJson();
							map.put("auction_id", intent.getExtras().getString("id"));
							createJson.sendData(map,
									intent.getExtras().getString("code"), handler);
						} else {
							if(person.getString("remsg").equals("缺少访问权限")){
								Intent intent_login = new Intent(context,Login_Activity.class);
								startActivity(intent_login);
							} else {
								Toast.makeText(context, person.getString("remsg"), Toast.LENGTH_SHORT).show();
							}
						}
						adapter_price.notifyDataSetChanged();
					} catch (Exception e) {
						e.printStackTrace();
					}

					break;

				case 4:
					Toast.makeText(context, "访问网络失败", Toast.LENGTH_LONG).show();
					break;
				}
				pd.cancel();
			}

		};

	}

	/**
	 * Sizes a ListView to show all its rows at once, so the list does not scroll on its own.
	 */
	public static class Utility {
		public static void setListViewHeight(ListView listView) {
			// 获取ListView对应的Adapter
			ListAdapter listAdapter = listView.getAdapter();
			if (listAdapter == null) {
				return;
			}

			int totalHeight = 0;
			for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
				View listItem = listAdapter.getView(i, null, listView);
				listItem.measure(0, 0); // 计算子项View 的宽高
				// Each row counts as 1.5 times its measured height, using integer arithmetic: a
				// 41-pixel row adds 61.
				totalHeight += listItem.getMeasuredHeight()*3/2; // 统计所有子项的总高度
			}

			ViewGroup.LayoutParams params = listView.getLayoutParams();
			// Adds one divider between each pair of rows. Four 40-pixel rows with 2-pixel dividers
			// give 4*60 + 3*2 = 246.
			params.height = totalHeight
					+ (listView.getDividerHeight() * (listAdapter.getCount() - 1));
			// listView.getDividerHeight()获取子项间分隔符占用的高度
			// params.height最后得到整个ListView完整显示需要的高度
			listView.setLayoutParams(params);
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) { // 按下物理键后就会触发这个函数
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// time_flag is 1 only after a timer has been created, so `timer` is not null when it
			// is cancelled here.
			if(time_flag == 1){
				timer.cancel();
			}
			finish();
			break;
		}

		// Only back is consumed here; other keys get the default handling.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event); // 消费（截断）这个事件
	}

	/**
	 * Finishes the activity and plays the alpha_action animation on the tapped view.
	 */
	public void back(View v) {
		finish();
		anim = AnimationUtils.loadAnimation(this, R.anim.alpha_action);
		v.startAnimation(anim);
	}

	@Override
	protected void onDestroy() {
		// Cancels the countdown so its callbacks do not touch views or send requests after the
		// activity is gone.
		if (timer != null) {
			timer.cancel();
		}
		// The carousel message reposts itself, so without this removal the loop would keep running
		// after destruction.
		mHandler.removeMessages(MSG_CHANGE_PHOTO);
		super.onDestroy();
	}

}
