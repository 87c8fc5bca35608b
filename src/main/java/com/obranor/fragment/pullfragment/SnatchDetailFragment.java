/*
 * Shows one auction's details: on view creation it opens a progress dialog, binds the views,
 * builds three reply Handlers and the banner pager, then requests the details through CreateJson
 * using the "id" and "code" extras of the host activity's intent. Each reply arrives as a Message
 * whose what is 3, carrying a JSON string, or 4 on network failure, and every handler cancels pd
 * afterwards. The detail handler fills prices, up to ten bids and the registration box, and on its
 * first successful reply also starts the countdown and builds the gallery banner. Registration
 * clicks and surePrice send their own requests, and a successful bid re-requests the details.
 * mHandler auto-advances the banner until onDestroy.
 */
package com.obranor.fragment.pullfragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bravenia.cc.Goodinfo_Snatch_Activity;
import com.bravenia.cc.Goodinfo_Web_Activity;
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

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class SnatchDetailFragment extends Fragment {

	public class DataModel {

	}

	/**
	 * Host activity's intent; its extras must be non-null, because every request reads "id" and
	 * "code" from them.
	 */
	private Intent intent;
	private TextView market_price, start_price, cur_price, name, shop_idTV, time,sign_price;
	private TextView goodsinfo_title;
	private ImageView back_btn;
	private LinearLayout registration_click;
	private CheckBox registration;
	private EditText my_price_et;
	private String goodinfo;
	private LinearLayout goodinfo_layout, content_layout;
	private ListView lv_price;
	private ImageView image;
	private AuctionPrice_Adapter adapter_price;
	private PriceList priceList;
	private List<PriceList> priceLists;
	private ProgressDialog pd;
	private ImageLoader loader;
	private Animation anim;
	private SharedPreferences share;
	/**
	 * Preferences file opened in onViewCreated with mode 0, which is Context.MODE_PRIVATE.
	 */
	private final String FILENAME = "bravenia.cc";
	private LinearLayout image_layout, ll_price, ll_pricelist;
	private int time_flag;
	private CountDownTimer timer;
	/**
	 * Holds act_desc from the last successful detail reply and stays empty until then;
	 * content_layout clicks pass it to SnatchDetailWebActivity.
	 */
	private String html = "";
	/**
	 * handler takes detail replies, handler_registrate takes registration replies and
	 * handler_bidding takes bid replies; all treat what 3 as a JSON reply and 4 as a network
	 * failure.
	 */
	private Handler handler, handler_bidding, handler_registrate;
	/**
	 * Set in onAttach and cleared in onDetach; the detail handler checks it for null before
	 * passing the goods URL on.
	 */
	private OnGetDataListener mListener;

	/**
	 * Each entry holds "image" and "url" keys built from product_gallery; initViewPager turns them
	 * into pager pages.
	 */
	private ArrayList<Map<String,String>> list_banner = new ArrayList<Map<String,String>>();

	/**
	 * The cast throws ClassCastException unless the host activity implements OnGetDataListener.
	 */
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// 初始化接口实例
		mListener = (OnGetDataListener) activity;
	}

	public void onDetach() {
		super.onDetach();
		// Cleared so that a reply arriving after detach skips the onGetData callback.
		mListener = null;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removes pending auto-advance messages so the pager is not moved after destruction;
		// cancelling the timer stops ticks from writing to the time view.
		if (mHandler != null) {
			mHandler.removeMessages(MSG_CHANGE_PHOTO);
		}
		if (timer != null) {
			timer.cancel();
		}
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.ly_snatch_detail, null);
		

		// Created before onViewCreated runs, so the handlers' and mHandler's notifyDataSetChanged
		// calls find a non-null adapter.
		adapter = new MyAdapter();
		return rootView;
	}



	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		share = getActivity().getSharedPreferences(FILENAME, 0);

		// Indeterminate and cancelable; whichever handler gets the reply cancels it.
		pd = ProgressDialog.show(getActivity(), "", "请稍等，正在加载数据...",
				true, true);
		intent = getActivity().getIntent();
		
		loader = new ImageLoader(getActivity());
		
		// setView must come first because it creates priceLists and the text views the handlers
		// write to; findViewPager creates mHandler and mViewPager, which initViewPager needs. The
		// request goes last, so its reply finds everything in place.
		setView(view);
		
		initHandlers(view);
		
		findViewPager(view);
		
		getData();
	}

	/**
	 * Runs parallel to mImageUrls and holds each banner's "url" value; these are what
	 * ImagePagerActivity receives on a tap.
	 */
	List<String> urls = new ArrayList<String>();

	/**
	 * Builds the banner from list_banner: one normalized image URL, one indicator dot and one
	 * clickable ImageView per entry, then attaches the adapter and starts auto-advance. It appends
	 * to mImageUrls and urls without clearing them, so it relies on being called once.
	 */
	private void initViewPager() {
		for (Map<String, String> m : list_banner) {
			
			// A missing "image" key becomes an empty string, so the replace calls below never see
			// null.
			String img_url = m.get("image") == null?"":(String)m.get("image");
			img_url = img_url.replace("store-one.example", "www.store-two.example");
			// Collapses escaped separators, then escaped slashes, then "/./" segments; for example
			// "a\/\.\/b" becomes "a/b", and "h\/img\/p.jpg" becomes "h/img/p.jpg".
			img_url = img_url.replace("\\/\\.\\/", "/");
			img_url = img_url.replace("\\/", "/");
			img_url = img_url.replace("/./", "/");
			img_url = img_url.replace("www.store-three.example", "www.store-two.example");
			
			LogUtil.d("gj--", "ad_img in ViewPager:" + img_url);
			
			mImageUrls .add(img_url);
			urls.add(m.get("url"));
		}
		
		// One dot per image URL, kept the same length as mImageViews so the page listener can
		// index both alike.
		mIndicators = new ImageView[mImageUrls.size()];
		
		// With zero or one image there is nothing to page through, so the dot row is hidden.
		if(mImageUrls.size() <=1){
			mIndicator.setVisibility(View.GONE);
		}
		
		for(int i = 0;i<mIndicators.length;i++){	
			ImageView imageView = new ImageView(getActivity());
			// Width 0 with weight 1 splits the row evenly among the dots; every dot after the
			// first also gets a 5 px left margin.
			LinearLayout.LayoutParams params_ = new LinearLayout.LayoutParams(
					0,ViewGroup.LayoutParams.WRAP_CONTENT,1.0f);
			if(i != 0)
			params_.leftMargin = 5;
			imageView.setLayoutParams(params_);
			mIndicators[i] = imageView;
			// Only the first dot starts highlighted, which matches setCurrentItem(0) below.
			if (i == 0) {
				mIndicators[i].setBackgroundResource(R.drawable.android_activities_cur);
			} else {
				mIndicators[i].setBackgroundResource(R.drawable.android_activities_bg);
			}
			
			mIndicator.addView(imageView);
		}
		
		mImageViews = new ImageView[mImageUrls.size()];
		
		
		
		for (int i = 0; i < mImageViews.length; i++) {
			// The loop index is captured as final so each click listener opens ImagePagerActivity
			// at its own position; any exception from starting it is logged and swallowed.
			final int index = i;
			ImageView imageView = new ImageView(getActivity());
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					try {
						  Intent intent = new Intent(getActivity(), ImagePagerActivity.class);
						
						  
						  intent.putExtra("images", urls.toArray(new String[urls.size()]));
						  intent.putExtra("image_index", index);
						  getActivity().startActivity(intent);
					} catch (Exception e) {
						LogUtil.e(TAG, "", e);
					}
					
				}
			});

			mImageViews[i] = imageView;
		}
		
		
		
		mViewPager.setTransitionEffect(JazzyViewPager.TransitionEffect.Standard);
		mViewPager.setCurrentItem(0);
		
		// The first advance comes 3000 ms later; from then on the handler reschedules itself until
		// onDestroy removes the message.
		mHandler.sendEmptyMessageDelayed(MSG_CHANGE_PHOTO, PHOTO_CHANGE_TIME);

	
		
		
		// setData hands the view array to the adapter and refreshes it before the pager is given
		// the adapter.
		adapter.setData(mImageViews);
		mViewPager.setAdapter(adapter);
		// Keeps the indicator dots in step with both swipes and auto-advance.
		mViewPager.setOnPageChangeListener(new MyPageChangeListener());
		
	}
	
	
	
	/**
	 * Only onPageSelected does work; it redraws every dot so exactly one is highlighted.
	 */
	private class MyPageChangeListener implements ViewPager.OnPageChangeListener{

		@Override
		public void onPageScrollStateChanged(int arg0) {
			
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			
		}

		@Override
		public void onPageSelected(int position) {
			setImageBackground(position);
		}
		
		
		private void setImageBackground(int selectItemsIndex){
	        for(int i = 0; i < mIndicators.length; i++){
	            if(i == selectItemsIndex){
	            	mIndicators[i].setBackgroundResource(R.drawable.android_activities_cur);
	            }else{
	            	mIndicators[i].setBackgroundResource(R.drawable.android_activities_bg);
	            }
	        }
	    }
		
	}
	
	
	

	private JazzyViewPager mViewPager;
	private Handler mHandler = null;
	private static final int MSG_CHANGE_PHOTO = 1;
	/**
	 * Auto-advance interval in milliseconds.
	 */
	private static final int PHOTO_CHANGE_TIME = 3000;
	private List<String> mImageUrls = new ArrayList<String>();
	private ImageView[] mImageViews;
	private ImageView[] mIndicators;
	private LinearLayout mIndicator = null;
	private MyAdapter adapter;
	private static final String TAG = "SnatchDetailFragment";
	/**
	 * Counts successful detail replies; the countdown and banner setup run only when it equals 1,
	 * so refreshes after a bid or after the start countdown only update text and the bid list.
	 */
	private int picCode = 0;

	
	
	/**
	 * Serves prebuilt ImageViews, one per page, instead of inflating a view for each position.
	 */
	public class MyAdapter extends PagerAdapter{
		private ImageView[] mImageViews;
		
		public void setData(ImageView[] mImageViews){
			this.mImageViews = mImageViews;
			this.notifyDataSetChanged();
		}
		
		
		@Override
		public int getCount() {
			// Reports zero pages until setData is called.
			return mImageViews == null ? 0 : mImageViews.length;
		}

		
		
		@Override
		public boolean isViewFromObject(View view, Object obj) {
			// JazzyViewPager may wrap a page in an OutlineContainer; in that case the page key is
			// compared with the container's first child instead of the view itself.
			boolean result = false;
			if(view instanceof OutlineContainer){
				result = ((OutlineContainer) view).getChildAt(0) == obj;
			} else{
				result = view == obj;
			}
			
			return result;
		}
		
		
		

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(mViewPager.findViewFromObject(position));
			
		}

		@Override
		public Object instantiateItem(View container, int position) { 
			
			com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(mImageUrls.get(position), mImageViews[position]);
			
			((ViewPager) container).addView(mImageViews[position], 0);
			mViewPager.setObjectForPosition(mImageViews[position], position);
			return mImageViews[position];
		}
	}
	
	
	
	/**
	 * Creates the auto-advance handler on the main looper, finds the pager and its dot row, and
	 * sets the pager's height to DefineData.WhoSW.
	 */
	private void findViewPager(View view){
		mHandler = new Handler(getActivity().getMainLooper()){

			@Override
			public void handleMessage(Message msg) {
				
				super.handleMessage(msg);
				switch (msg.what) {
				case MSG_CHANGE_PHOTO:
					// Wraps from the last page back to the first; with three images the pages go
					// 0, 1, 2, 0.
					int index = mViewPager.getCurrentItem();
					
					if(index==mImageUrls.size()-1){
						index=-1;
					}
					adapter.notifyDataSetChanged();
					mViewPager.setCurrentItem(index + 1);
					mHandler.sendEmptyMessageDelayed(MSG_CHANGE_PHOTO, PHOTO_CHANGE_TIME);
					break;

				default:
					break;
				}
			}
			
		};
		
		
		mViewPager = (JazzyViewPager) view.findViewById(R.id.index_product_images_container);
		mIndicator=(LinearLayout)view.findViewById(R.id.index_product_images_indicator);
		
		ViewGroup.LayoutParams params = mViewPager.getLayoutParams();
		params.height = DefineData.WhoSW ;
		
		mViewPager.setLayoutParams(params);
		
	}

	
	private void initHandlers(View view){

		// The no-argument constructor binds to the looper of the calling thread, here the main
		// thread running onViewCreated.
		handler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 3:
					try {
						String jsonStr = (String) msg.obj;
						
						JSONTokener jsonParser = new JSONTokener(jsonStr);
						// A reply that is not a JSON object fails this cast with
						// ClassCastException, which the catch below prints.
						JSONObject person = (JSONObject) jsonParser.nextValue();
						String status = person.getString("recode");
						// A recode of "1" marks success; any other value takes the error branch
						// further down.
						if (status.equals("1")) {
							picCode++;
							JSONObject obj = person.getJSONObject("auctionlist");
							JSONObject obj_info = obj.getJSONObject("auction_info");
							String cp = obj_info.getString("cur_price");
							String shop_id = obj_info.getString("shop_id");
							shop_idTV.setText(shop_id + "");
							name.setText(obj_info.getString("title"));
							html = obj_info.getString("act_desc");
							goodinfo = obj.getString("goods_main");
							
							// The goods_main URL reaches the host only when it is non-empty and a
							// listener is attached, after a host substitution with
							// DefineData.payUrl.
							if (!TextUtils.isEmpty(goodinfo) && mListener != null) {
								String url = goodinfo.replace("store-one.example", DefineData.payUrl);
								mListener.onGetData(url);
							}
							// Cleared before refilling, so each reply replaces the bid list
							// instead of adding to it.
							priceLists.clear();
							market_price.setText("￥"
									+ obj_info.getString("market_price"));
							start_price.setText("起拍云币："
									+ obj_info.getString("start_price") + "云币");
							cur_price.setText("当前最高：" + cp + "云币");
							sign_price.setText("（报名扣除"+obj_info.getString("registration_fee")+"云币）");
							String registrate = obj.getString("is_registration");
							JSONArray json_bidlog = obj
									.getJSONArray("auction_bidlog");
							// Keeps at most the first ten bid log entries; regdate is in seconds
							// and is multiplied by 1000 for Date, so "60" becomes 60000 ms. It is
							// formatted as dd/MM/yyyy HH:mm:ss in the default time zone.
							if (json_bidlog.length() != 0) {
								if (json_bidlog.length() < 10) {
									for (int i = 0; i < json_bidlog.length(); i++) {
										priceList = new PriceList();
										JSONObject obj_price = json_bidlog
												.getJSONObject(i);
										priceList.setUserid(obj_price
												.getString("userid"));
										priceList.setPrice(obj_price
												.getString("price"));
										String regdate = obj_price
												.getString("regdate");
										priceList
												.setRegdate(new SimpleDateFormat(
														"dd/MM/yyyy HH:mm:ss")
														.format(new Date(
																Long.parseLong(regdate) * 1000l)));
										priceLists.add(priceList);
									}
								} else {
									for (int i = 0; i < 10; i++) {
										priceList = new PriceList();
										JSONObject obj_price = json_bidlog
												.getJSONObject(i);
										priceList.setUserid(obj_price
												.getString("userid"));
										priceList.setPrice(obj_price
												.getString("price"));
										String regdate = obj_price
												.getString("regdate");
										priceList
										.setRegdate(new SimpleDateFormat(
												"dd/MM/yyyy HH:mm:ss")
										.format(new Date(
												Long.parseLong(regdate) * 1000l)));
										priceLists.add(priceList);
									}
								}
							}
							// Only the exact string "false" counts as not registered; any other
							// value checks the box.
							if (registrate.equals("false")) {
								registration.setChecked(false);
								registration.setText("点击报名");
							} else {
								registration.setChecked(true);
								registration.setText("已报名");
							}
							// Android's org.json getString turns a JSON null into the text "null",
							// so that case is shown as a price of 0.
							if ("null".equals(cp)) {
								cur_price.setText("当前最高：0云币");
								LogUtil.d("SnatchDetailFragment", "====>" + cp);
							}
							
							
						if(picCode ==1){ 
						long start = obj_info.getLong("start_time");
						final long end = obj_info.getLong("end_time");
						// start_time and end_time are compared in seconds, so the current time is
						// divided down from milliseconds.
						long now = System.currentTimeMillis() / 1000;
						// While the auction runs, the timer counts the remaining time in
						// milliseconds with one-second ticks; for example, end minus now of 90
						// gives 90000 ms.
						if (start < now && now < end) {
							time_flag = 1;
							timer = new CountDownTimer(
									(end - now) * 1000, 1000) {
										@Override
										public void onTick(
												long millisUntilFinished) {
											String times = DefineData.getStandardDate(millisUntilFinished);
											time.setText(Html.fromHtml(times));
										}

										@Override
										public void onFinish() {
											time.setText("拍卖已结束");
										}

									}.start();
						} else if (now < start) {
							time_flag = 1;
							timer = new CountDownTimer(
									(start - now) * 1000, 1000) {
										
										@Override
										public void onTick(
												long millisUntilFinished) {
											// 按剩余时长显示（天 时:分:秒）
											time.setText("距离开始：" + DefineData.getStandardDateWithDays(millisUntilFinished));
										}

										@Override
										public void onFinish() {
											// Assigned to the same field, so onDestroy cancels
											// this second timer too.
											timer = new CountDownTimer(
													(end - System.currentTimeMillis() / 1000) * 1000, 1000) {
												@Override
												public void onTick(long millisUntilFinished) {
													String times = DefineData.getStandardDate(millisUntilFinished);
													time.setText(Html.fromHtml(times));
												}

												@Override
												public void onFinish() {
													time.setText("拍卖已结束");
												}
											}.start();
											Map<String,String> map = new HashMap<String,String>();
									    	map.put("auction_id" , intent.getExtras().getString("id"));
									   	CreateJson createJson = new CreateJson();
									   	createJson.sendData(map, intent.getExtras().getString("code"), handler);
										}

									}.start();
						} else if (now > end) {
							// 拍卖已结束
							time_flag = 0;
							time.setText("拍卖已结束");
						}
						
						
						
						JSONArray json_gallery = obj.getJSONArray("product_gallery");
						List<Doct> dc = new ArrayList<Doct>();
						for (int j = 0; j < json_gallery.length(); j++) {
							Doct dc1 = new Doct();
							JSONObject jo = (JSONObject) json_gallery.get(j);
							String picUrl = String.valueOf(jo.get("imgbig"));
							if(picUrl.contains("http")){
								dc1.setPhoto(picUrl);
							}else{
								dc1.setPhoto(DefineData.rootUrl
										+ "/"
										+ String
												.valueOf(jo
														.get("imgbig")));
							}
							dc.add(dc1);
						}
						
						// An imgbig value containing "http" anywhere is used as given; otherwise
						// it is prefixed with DefineData.rootUrl and "/", so "img/a.jpg" becomes
						// rootUrl + "/img/a.jpg". The same URL is stored under both keys.
						for (int j = 0; j < json_gallery.length(); j++) {
							JSONObject jo = (JSONObject) json_gallery.get(j);
							String picUrl = String.valueOf(jo.get("imgbig"));
							String url = "";
							if(picUrl.contains("http")){
								url = picUrl;
							}else{
								url = DefineData.rootUrl
										+ "/"
										+ String
												.valueOf(jo
														.get("imgbig"));
							}
							Map<String, String> map2 = new HashMap<String, String>();
							
							ImageView iv = new ImageView(getActivity());
							iv.setScaleType(ImageView.ScaleType.FIT_XY);
							
							map2.put("image", url);
							map2.put("url", url);
							list_banner.add(map2);
						}
						
						// Runs only after list_banner holds every gallery entry.
						initViewPager();
						}
						} else {
							// One specific remsg closes the host activity, and the toast is shown
							// in every failure case.
							if(person.getString("remsg").equals("找不到云币夺宝")){
								getActivity().finish();
							}
							Toast.makeText(getActivity(), "找不到竞拍",
									Toast.LENGTH_SHORT).show();
						}
						// Runs after both the success and failure branches, rebinding the bid list
						// to the current priceLists and adjusting the ListView through
						// Utility.setListViewHeight.
						adapter_price = new AuctionPrice_Adapter(getActivity(), priceLists);
						lv_price.setAdapter(adapter_price);
						Goodinfo_Snatch_Activity.Utility.setListViewHeight(lv_price);
						adapter.notifyDataSetChanged();
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				case 4:
					// The reply can arrive after detach, when getActivity returns null.
					if (getActivity() != null) {
						Toast.makeText(getActivity(), "访问网络失败",
								Toast.LENGTH_SHORT).show();
					}
					break;

				default:
					break;

				}
				// Runs for every message, including unknown what values, so the dialog never stays
				// open after a reply.
				pd.cancel();
			}
		};
		
		// Handles registration replies; on success it sets the checkbox from is_registration and
		// shows the server message.
		handler_registrate = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 3:
					try {
						String jsonStr = (String) msg.obj;
						JSONTokener jsonParser = new JSONTokener(jsonStr);
						JSONObject person = (JSONObject) jsonParser.nextValue();
						if (person.getString("recode").equals("1")) {
							JSONObject obj = person
									.getJSONObject("auctionlist");
							String registrate = obj.getString("is_registration");
							if (registrate.equals("false")) {
								registration.setChecked(false);
								registration.setText("点击报名");
							} else {
								registration.setChecked(true);
								registration.setText("已报名");
							}
							Toast.makeText(getActivity(),
									person.getString("remsg"),
									Toast.LENGTH_SHORT).show();
						} else {
							// This remsg opens Login_Activity instead of showing a toast.
							if (person.getString("remsg").equals("缺少访问权限")) {
								Intent intent = new Intent(getActivity(),
										Login_Activity.class);
								startActivity(intent);
							} else {
								Toast.makeText(
										getActivity(),
										person.getString("remsg"),
										Toast.LENGTH_SHORT).show();
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				case 4:
					if (getActivity() != null) {
						Toast.makeText(getActivity(), "访问网络失败",
								Toast.LENGTH_LONG).show();
					}
					break;

				default:
					break;

				}
				pd.cancel();
			}
		};

		// Handles bid replies; on success it clears the price box, shows the server message and
		// repeats the detail request through handler, so prices and the bid list refresh.
		handler_bidding = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 3:
					try {
						String jsonStr = (String) msg.obj;
						JSONTokener jsonParser = new JSONTokener(jsonStr);
						JSONObject person = (JSONObject) jsonParser.nextValue();
						if (person.getString("recode").equals("1")) {
							JSONObject obj = person
									.getJSONObject("auctionlist");
							JSONArray obj_array = obj
									.getJSONArray("auction_bidlog");
							for(int i = 0;i<obj_array.length();i++){
								JSONObject jobj = obj_array.getJSONObject(i);
								
							}
							// my_price_et is set by surePrice, which must have run before this
							// reply arrives.
							my_price_et.setText("");
							Toast.makeText(getActivity(),
									person.getString("remsg"),
									Toast.LENGTH_SHORT).show();
							
							//报价以后进行更新...
							Map<String,String> map = new HashMap<String,String>();
							CreateJson createJson = new CreateJson();
							map.put("auction_id" , intent.getExtras().getString("id"));
							createJson.sendData(map, intent.getExtras().getString("code"), handler);
						} else {
							if (person.getString("remsg").equals("缺少访问权限")) {
								Intent intent = new Intent(getActivity(),
										Login_Activity.class);
								startActivity(intent);
							} else {
								Toast.makeText(
										getActivity(),
										person.getString("remsg"),
										Toast.LENGTH_SHORT).show();
							}
						}
						adapter_price.notifyDataSetChanged();
						adapter.notifyDataSetChanged();
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				case 4:
					if (getActivity() != null) {
						Toast.makeText(getActivity(), "访问网络失败",
								Toast.LENGTH_LONG).show();
					}
					break;

				default:
					break;

				}
				pd.cancel();
			}
		};
	}

	/**
	 * Binds every view, creates the empty priceLists, sizes image_layout from the screen-width
	 * value and wires the four click listeners.
	 */
	private void setView(View view ) {
		priceLists = new ArrayList<PriceList>();
		image = (ImageView) view.findViewById(R.id.image);
		name = (TextView) view.findViewById(R.id.name);
		market_price = (TextView) view.findViewById(R.id.market_price);
		// Adds the strike-through flag to the existing paint flags instead of replacing them.
		market_price.getPaint().setFlags(market_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); // 中间横线
		start_price = (TextView) view.findViewById(R.id.start_price);
		cur_price = (TextView) view.findViewById(R.id.cur_price);
		sign_price = (TextView) view.findViewById(R.id.sign_price);
		time = (TextView) view.findViewById(R.id.time);
		registration = (CheckBox) view.findViewById(R.id.registration);
		registration_click = (LinearLayout)view.findViewById(R.id.registration_click);
		
		image_layout = (LinearLayout) view.findViewById(R.id.image_layout);
		goodsinfo_title = (TextView) view
				.findViewById(R.id.goodsinfo_title);
		back_btn = (ImageView) view.findViewById(R.id.back_btn);
		shop_idTV = (TextView) view.findViewById(R.id.shop_id);
		ll_pricelist = (LinearLayout)view.findViewById(R.id.pricelist_layout);
		ll_price = (LinearLayout) view.findViewById(R.id.price_ll_list);
		
		goodinfo_layout = (LinearLayout) view
				.findViewById(R.id.goodinfo_layout);
		content_layout = (LinearLayout)view.findViewById(R.id.content_layout);
		lv_price = (ListView) view.findViewById(R.id.auction_lv_price);
		
		LinearLayout.LayoutParams params_ = (LinearLayout.LayoutParams) image_layout.getLayoutParams();
		// image_layout is made WhoSW wide and 20 px shorter than that.
		params_.height = DefineData.WhoSW - 20;
		params_.width = DefineData.WhoSW;
		image_layout.setLayoutParams(params_);

		registration_click.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// A request is sent only while the box is unchecked, so tapping after registering
				// does nothing; the new dialog is cancelled by handler_registrate.
				if (!registration.isChecked()) {
					pd = ProgressDialog.show(getActivity(), "", "请稍等，正在加载数据...",
							true, true);
					Map<String, String> map = new HashMap<String, String>();
					CreateJson createJson = new CreateJson();
					map.put("auction_id", intent.getExtras().getString("id"));
					map.put("operate", "registration");
					createJson.sendData(map, intent.getExtras().getString("code"), handler_registrate);
				}
			}
		});
		goodinfo_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent_goodinfo = new Intent(getActivity(),
						Goodinfo_Web_Activity.class);
				// goodinfo stays null until the first successful detail reply.
				intent_goodinfo.putExtra("html", goodinfo);
				startActivity(intent_goodinfo);
			}
		});
		ll_pricelist.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
		 	 	intent.setClass(getActivity(), SnatchMoneyActivity.class);
		 	 	// Passes the current bid list, at most ten entries, as a Serializable extra;
		 	 	// ArrayList implements Serializable.
		 	 	intent.putExtra("list", (Serializable)priceLists);
		 	 	startActivity(intent);
			}
		});
		content_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
		 	 	intent.setClass(getActivity(), SnatchDetailWebActivity.class);
		 	 	intent.putExtra("html", html);
		 	 	intent.putExtra("title", "");
		 	 	System.out.println(html);
		 	 	startActivity(intent);
			}
		});
	}

	/**
	 * Public entry point for placing a bid: it shows a dialog, keeps the EditText so
	 * handler_bidding can clear it on success, and sends my_price as given with operate "bidding".
	 */
	public void surePrice(String my_price, EditText my_price_et) {
		pd = ProgressDialog.show(getActivity(), "", "请稍等，正在加载数据...",
				true, true);
		this.my_price_et = my_price_et;
		Map<String, String> map = new HashMap<String, String>();
		CreateJson createJson = new CreateJson();
		map.put("auction_id", intent.getExtras().getString("id"));
		map.put("operate", "bidding");
		map.put("price", my_price);
		createJson.sendData(map, intent.getExtras().getString("code"), handler_bidding);
	}
	/**
	 * This detail request is also repeated by handler_bidding after a successful bid and by the
	 * start countdown's onFinish.
	 */
	private void getData() {//产品详情
		Map<String, String> map = new HashMap<String, String>();
		CreateJson createJson = new CreateJson();
		map.put("auction_id", intent.getExtras().getString("id"));
		createJson
				.sendData(map, intent.getExtras().getString("code"), handler);
	}
	
	
	/**
	 * Implemented by the host activity, which receives the goods_main URL from each successful
	 * detail reply while attached.
	 */
	public interface OnGetDataListener {
		void onGetData(String url);
	}

}
