/*
 * Shows one bargain item's detail screen and drives its requests. After the view is created, the
 * fragment binds its widgets, builds three reply handlers and the image pager, then requests the
 * item detail using the "id" and "code" extras of the host activity's intent. The detail handler
 * fills the texts, the bid list and the registration box on every successful reply. Only on the
 * first successful reply does it start the countdown and build the gallery pager. Registration and
 * bidding requests go to their own handlers, and a successful bid asks for the detail again. The
 * pager's auto-advance loop and the countdown are both stopped in onDestroyView.
 */
package com.obranor.activity_bargain;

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
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bravenia.cc.Goodinfo_Web_Activity;
import com.bravenia.cc.adapter.AuctionPrice_Adapter;
import com.bravenia.cc.entity.PriceList;
import com.bravenia.cc.http.CreateJson;
import com.image.ImageLoader;
import com.bravenia.cc.set.DefineData;
import com.image.Doct;
import com.image.ImagePagerActivity;
import com.itau.jingdong.widgets.jazzviewpager.JazzyViewPager;
import com.itau.jingdong.widgets.jazzviewpager.JazzyViewPager.TransitionEffect;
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

public class BargainDetailFragment extends Fragment {
	private SharedPreferences share;
	private Animation anim;

	/**
	 * Name of the preferences file opened in private mode in onViewCreated.
	 */
	private final String FILENAME = "bravenia.cc";

	/**
	 * One dialog is shared by all requests: each request start replaces it, and each of the three
	 * handlers cancels it after any message it receives.
	 */
	private ProgressDialog pd;
	private ImageView image, back_btn;
	private TextView name, market_price, start_price, cur_price, sign_price,
			time, join_num, cur_fee, goodsinfo_title, shop_idTV;
	private LinearLayout image_layout, ll_pricelist, goodinfo_layout,
			content_layout, ll_price, registration_click;
	private CheckBox registration;
	private ListView lv_price;
	/**
	 * goodinfo holds the raw goods_main text and html holds act_desc from the latest successful
	 * detail reply. Before that reply, the click handlers pass null and the empty string.
	 */
	private String goodinfo, html = "";
	private Intent intent;
	private ImageLoader loader;
	/**
	 * handler takes detail replies, handler_registrate takes registration replies and
	 * handler_bidding takes bid replies. All three read message 3 as success carrying JSON text in
	 * obj and message 4 as a network failure.
	 */
	private Handler handler, handler_registrate, handler_bidding;

	/**
	 * Gallery entries, each with "image" and "url" keys, appended only while handling the first
	 * successful detail reply.
	 */
	private ArrayList<Map<String, String>> list_banner = new ArrayList<Map<String, String>>();
	private MyAdapter adapter;

	/**
	 * Delay in milliseconds between automatic page changes of the gallery pager.
	 */
	private static final int PHOTO_CHANGE_TIME = 3000;
	private static final int MSG_CHANGE_PHOTO = 1;
	private AuctionPrice_Adapter adapter_price;

	/**
	 * Set from the host activity in onAttach and cleared in onDetach, so a detail reply that
	 * arrives after detach skips the callback.
	 */
	private OnGetDataListener mListener;

	/* 实现必要的接口 */
	public interface OnGetDataListener {
		/**
		 * Receives the goods_main text after one host name in it is replaced by DefineData.payUrl;
		 * it is called only when that text is not empty.
		 */
		public void onGetData(String g);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// 实例化监听器
		mListener = (OnGetDataListener) activity;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		mListener = null;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Removing every pending message ends the self-rescheduling auto-advance loop, and
		// cancelling the timer stops countdown ticks from writing into views that are being torn
		// down.
		if (mHandler != null) {
			mHandler.removeCallbacksAndMessages(null);
		}
		if (timer != null) {
			timer.cancel();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The adapter is created before any data exists, so it reports zero pages until
		// initViewPager hands it the image views.
		View rootView = inflater.inflate(R.layout.ly_bargain_detail_fragment,
				null);
		adapter = new MyAdapter();
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		share = getActivity().getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
		pd = ProgressDialog.show(getActivity(), "", "请稍等，正在加载数据...", true,
				true); // 开始等待框
		// The extras of this intent supply the "id" and "code" values sent with every request, so
		// they must be present or getExtras() returns null and the requests fail.
		intent = getActivity().getIntent();// 获得传来的数据
		loader = new ImageLoader(getActivity());
		// Order matters: the widgets must be bound before handlers write to them, and
		// findViewPager must create mHandler and mViewPager before initViewPager uses them.
		// getData runs last so that its reply finds everything ready.
		setView(view);
		initHandlers(view);
		findViewPager(view);
		getData();
	}

	/**
	 * Counts successful detail replies. At the value 1 the countdown and gallery are set up; later
	 * replies, such as those after a bid or after the start countdown ends, only refresh texts and
	 * the bid list.
	 */
	private int picCode = 0;

	// 初始化viewpager
	private void initViewPager() {
		for (final Map<String, String> m : list_banner) {
			// Two host names are swapped, and escaped or dotted slash sequences are collapsed, so
			// "img\/\.\/p.jpg" becomes "img/p.jpg". A missing "image" key yields an empty URL.
			String img_url = (m.get("image") == null ? "" : m.get("image").toString()).replace("mall-a.example","www.shop-b.example").replace("\\/\\.\\/", "/").replace("\\/", "/").replace("/./", "/").replace("www.site-c.example", "www.shop-b.example");
			LogUtil.d("gj--", "ad_img in ViewPager:" + img_url);
			// Both lists grow in the same order, so index i matches gallery entry i; urls keeps
			// the raw "url" value, not the normalized one.
			mImageUrls.add(img_url);
			urls.add(m.get("url"));
		}

		// One indicator dot is created per image, and the dot row is hidden when there are zero or
		// one images.
		mIndicators = new ImageView[mImageUrls.size()];
		if (mImageUrls.size() <= 1) {
			mIndicator.setVisibility(View.GONE);
		}

		for (int i = 0; i < mIndicators.length; i++) {
			ImageView imageView = new ImageView(getActivity());

			// A width of 0 with weight 1 makes the dots share the row equally; the first dot
			// starts highlighted.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
					LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
			if (i != 0) {
				params.leftMargin = 5;
			}
			imageView.setLayoutParams(params);
			mIndicators[i] = imageView;
			if (i == 0) {
				mIndicators[i].setBackgroundResource(R.drawable.android_activities_cur);
			} else {
				mIndicators[i].setBackgroundResource(R.drawable.android_activities_bg);
			}

			mIndicator.addView(imageView);
		}

		mImageViews = new ImageView[mImageUrls.size()];
		for (int i = 0; i < mImageViews.length; i++) {
			final int index = i;
			ImageView imageView = new ImageView(getActivity());
			imageView.setScaleType(ScaleType.CENTER_CROP);
			// Tapping image i opens the full-screen viewer with every entry of urls and starts it
			// at index i.
			imageView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						Intent intent = new Intent(getActivity(),
								ImagePagerActivity.class);
						intent.putExtra("images", (String[]) urls
								.toArray(new String[urls.size()]));
						intent.putExtra("image_index", index);
						getActivity().startActivity(intent);
					} catch (Exception e) {
						LogUtil.e(TAG, "", e);
					}
				}
			});
			mImageViews[i] = imageView;
		}
		mViewPager.setTransitionEffect(TransitionEffect.Standard);
		mViewPager.setCurrentItem(0);
		// Starts the auto-advance loop; after this, the handler in findViewPager schedules each
		// next step itself.
		mHandler.sendEmptyMessageDelayed(MSG_CHANGE_PHOTO, PHOTO_CHANGE_TIME);
		// The page views are handed to the adapter before it is attached, so the pager sees the
		// full count at once.
		adapter.setData(mImageViews);
		mViewPager.setAdapter(adapter);
		mViewPager.setOnPageChangeListener(new MyPageChangeListener());
	}

	private JazzyViewPager mViewPager = null;
	private Handler mHandler = null;
	private List<String> mImageUrls = new ArrayList<String>();
	private LinearLayout mIndicator = null;
	private ImageView[] mImageViews, mIndicators;
	List<String> urls = new ArrayList<String>();

	private static final String TAG = "BargainDetailFragment";

	private void findViewPager(View view) {
		// The loop runs on the main looper. Each MSG_CHANGE_PHOTO moves one page forward and wraps
		// after the last: with 3 images, current page 2 becomes -1 and then 0. The message is then
		// posted again 3000 ms later.
		mHandler = new Handler(getActivity().getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case MSG_CHANGE_PHOTO:
					int index = mViewPager.getCurrentItem();
					if (index == mImageUrls.size() - 1) {
						index = -1;
					}

					adapter.notifyDataSetChanged();
					mViewPager.setCurrentItem(index + 1);
					mHandler.sendEmptyMessageDelayed(MSG_CHANGE_PHOTO,
							PHOTO_CHANGE_TIME);
					break;
				default:
					break;
				}
			}
		};
		mViewPager = (JazzyViewPager) view.findViewById(R.id.index_product_images_container);

		mIndicator = (LinearLayout) view.findViewById(R.id.index_product_images_indicator);

		ViewGroup.LayoutParams params = mViewPager.getLayoutParams();

		// The pager height is set to the screen width taken from DefineData.WhoSW, which gives a
		// square image area.
		int screenW = DefineData.WhoSW;// 从环境中获得宽
		params.height = screenW;

		mViewPager.setLayoutParams(params);
	}

	private void initHandlers(View view) {
		handler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 3:
					String jsonStr;
					try {
						jsonStr = (String) msg.obj;// 得到服务器返回的数据
						// 解析数据
						JSONTokener jsonParser = new JSONTokener(jsonStr);
						JSONObject person = (JSONObject) jsonParser
								.nextValue();
						// Only the code "1" counts as success; any parse error or missing key
						// jumps to the catch, which leaves the screen partly filled.
						String status = person.getString("recode");
						if (status.equals("1")) {
							picCode++;
							final JSONObject obj = person
									.getJSONObject("auctionlist");
							JSONObject obj_info = obj
									.getJSONObject("auction_info");

							String cp = obj_info.getString("cur_price");// 解析数据

							String shop_id = obj_info.getString("shop_id");
							shop_idTV.setText("" + shop_id);// 解析数据
							name.setText(obj_info.getString("title"));// 解析数据
							html = obj_info.getString("act_desc");// 解析数据

							String joinNum = obj_info.getString("participants_number");
							join_num.setText(joinNum);
							
							
							String curFee = obj_info.getString("rate_price");
							cur_fee.setText(curFee+"云币");
							

							// The goods text is forwarded to the host only when it is not empty.
							goodinfo = obj.getString("goods_main");
							if (!TextUtils.isEmpty(goodinfo)) {
								String url = goodinfo.replace("mall-a.example",
										DefineData.payUrl);
								if (mListener!=null) {
									mListener.onGetData(url);
								}
							}

							market_price.setText("￥"
									+ obj_info.getString("market_price"));// 解析数据
							start_price
									.setText("起拍云币："
											+ obj_info.getString("start_price")
											+ "云币");// 解析数据
							cur_price.setText("当前最高：" + cp + "云币");// 解析数据
							sign_price.setText("（报名扣除"
									+ obj_info.getString("registration_fee")
									+ "云币）");// 解析数据

							String registrate = obj.getString("is_registration");// 解析数据
							JSONArray json_bidlog = obj
									.getJSONArray("auction_bidlog");
							// The bid list is cleared and rebuilt from auction_bidlog in reply
							// order on every successful reply, whatever the entry count.
							priceLists.clear();
							if (json_bidlog.length() != 0) {
								if (json_bidlog.length() < 10) {
									for (int i1 = 0; i1 < json_bidlog.length(); i1++) {
										priceList = new PriceList();

										JSONObject obj_price = json_bidlog
												.getJSONObject(i1);
										priceList.setPrice(obj_price
												.getString("price"));
										String regdate = obj_price
												.getString("regdate");
										// regdate holds Unix seconds, so it is multiplied by 1000
										// before formatting in the device time zone; "60" gives
										// "01/01/1970 00:01:00" under UTC.
										SimpleDateFormat sdf = new SimpleDateFormat(
												"dd/MM/yyyy HH:mm:ss");
										String d = sdf.format(new Date(
												Long.parseLong(regdate) * 1000));
										priceList.setRegdate(d);
										priceLists.add(priceList);
									}
								} else {
									for (int i1 = 0; i1 < json_bidlog.length(); i1++) {
										priceList = new PriceList();

										JSONObject obj_price = json_bidlog
												.getJSONObject(i1);
										priceList.setPrice(obj_price
												.getString("price"));// 解析数据
										String regdate = obj_price
												.getString("regdate");// 解析数据
										SimpleDateFormat sdf = new SimpleDateFormat(
												"dd/MM/yyyy HH:mm:ss");
										String d = sdf.format(new Date(
												Long.parseLong(regdate) * 1000));
										priceList.setRegdate(d);// 解析数据
										priceLists.add(priceList);
									}
								}
							}

							// Only the exact text "false" leaves the box unchecked; any other
							// value counts as registered.
							if (registrate.equals("false")) {
								registration.setChecked(false);
								registration.setText("点击报名");
							} else {
								registration.setChecked(true);
								registration.setText("已报名");
							}

							// A JSON null price reaches here as the text "null", so the label is
							// rewritten to show 0.
							if ("null".equals(cp)) {
								cur_price.setText("当前最高：0云币");
								LogUtil.d("BargainDetailFragment","====>" + cp);
							}
							// start_time and end_time are in seconds. With start 100, end 500 and
							// now 200, the item is running and counts down 300000 ms. If now
							// equals start or end exactly, no branch is taken, so no timer starts
							// and the time text is left as it was.
							if (picCode == 1) {
								long start = obj_info.getLong("start_time");
								final long end = obj_info.getLong("end_time");
								long now = System.currentTimeMillis() / 1000;
								if (start < now && now < end) {
									time_flag = 1;
									// Ticks every second; the text from getStandardDate is
									// rendered as HTML.
									timer = new CountDownTimer((end - now) * 1000, 1000) {
										public void onTick(
												long millisUntilFinished) {
											String times = DefineData
													.getStandardDate(millisUntilFinished);
											time.setText(Html.fromHtml(times));
										}

										public void onFinish() {
											time.setText("砍价已结束");
										}
									}.start();
								} else if (now < start) {
									// Before the start, the countdown runs to start_time; end is
									// captured here and reused when the running-phase timer is
									// created in onFinish.
									time_flag = 1;
									timer = new CountDownTimer((start - now) * 1000, 1000) {
										@SuppressWarnings("deprecation")
										public void onTick(
												long millisUntilFinished) {
											// The remaining milliseconds are shown as hours,
											// minutes and seconds, so 3,661,000 ms left shows as
											// 01:01:01. Hours are not wrapped at a day.
											time.setText("距离开始：" + DefineData.getStandardDateForFirstPage(millisUntilFinished));
										}

										// When the start countdown runs out, the detail is
										// requested again through the same handler. Because
										// picCode is already above 1, the reply refreshes the
										// texts and bid list, and the running-phase timer is
										// started here.
										public void onFinish() {
											Map<String, String> map = new HashMap<String, String>();
											CreateJson createJson = new CreateJson();
											map.put("auction_id", intent
													.getExtras().getString("id"));
											map.put("active_type", "21");
											createJson.sendData(map, intent
													.getExtras().getString(
															"code"), handler);
											// This assignment replaces the timer field, so
											// onDestroyView cancels the running-phase timer rather
											// than the finished one.
											timer = new CountDownTimer((end - System.currentTimeMillis() / 1000) * 1000, 1000) {
												public void onTick(
														long millisUntilFinished) {
													String times = DefineData
															.getStandardDate(millisUntilFinished);
													time.setText(Html.fromHtml(times));
												}

												public void onFinish() {
													time.setText("砍价已结束");
												}
											}.start();
										}
									}.start();
								} else if (now > end) {
									time_flag = 0;
									time.setText("砍价已结束");
								}
								JSONArray json_gallery = obj
										.getJSONArray("product_gallery");
								List<Doct> dc = new ArrayList<Doct>();
								for (int i1 = 0; i1 < json_gallery.length(); i1++) {
									Doct dc1 = new Doct();
									JSONObject jo = (JSONObject) json_gallery.get(i1);// 遍历整个json对象
									String picUrl = String.valueOf(jo.get("imgbig"));
									if (picUrl.contains("http")) {
										dc1.setPhoto(picUrl);// 解析数据
									} else {
										dc1.setPhoto(DefineData.rootUrl + "/" + jo.get("imgbig"));// 解析数据
									}
									dc.add(dc1);
								}
								// An imgbig value that contains "http" is used as is, otherwise it
								// is prefixed with DefineData.rootUrl and "/"; for example
								// "p/1.jpg" becomes rootUrl + "/p/1.jpg". Each image becomes a
								// banner entry whose image and url are the same.
								for (int i1 = 0; i1 < json_gallery.length(); i1++) {
									JSONObject jo = (JSONObject) json_gallery.get(i1);// 遍历整个json对象
									String picUrl = String.valueOf(jo.get("imgbig"));
									String url ; 
									if (picUrl.contains("http")) {
										url = picUrl;// 解析数据
									} else {
										url =  DefineData.rootUrl + "/" + jo.get("imgbig");// 解析数据
									}
									final Map<String, String> map = new HashMap<String, String>();
									map.put("active_type", "21");
									ImageView iv = new ImageView(getActivity());
									iv.setScaleType(ScaleType.FIT_XY);
									map.put("image", url);
									map.put("url", url);// 解析数据
									list_banner.add(map);
								}
								// Runs only on the first successful reply because picCode is then
								// 1, so indicators and page views are built once.
								initViewPager();
							}

						} else {
							// On failure, one specific server message also finishes the host
							// activity, and a toast is shown in every failure case.
							if (person.getString("remsg").equals("找不到云币夺宝")) {
								getActivity().finish();
							}
							Toast.makeText(getActivity(), "找不到砍价", Toast.LENGTH_SHORT).show();
						}
						// Reached after any reply that parsed without throwing, success or not.
						adapter.notifyDataSetChanged();
					} catch (Exception e) {
						e.printStackTrace();
					}

					break;
				case 4:
					Toast.makeText(getActivity(), "访问网络失败",
							Toast.LENGTH_SHORT).show();
				}
				// Runs for every message value, including values other than 3 and 4.
				pd.cancel(); // 取消等待框
			}
		};

		// On success, the box and label follow is_registration from the reply and the server
		// message is toasted. On failure, one specific message opens the login screen and any
		// other message is toasted.
		handler_registrate = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 3:
					String jsonStr;
					try {
						jsonStr = (String) msg.obj;// 得到服务器返回的数据
						JSONTokener jsonParser = new JSONTokener(jsonStr);
						JSONObject person = (JSONObject) jsonParser
								.nextValue();
						if (person.getString("recode").equals("1")) {
							JSONObject obj = person.getJSONObject("auctionlist");
							String registrate = obj
									.getString("is_registration");// 解析数据
							if (registrate.equals("false")) {
								registration.setChecked(false);
								registration.setText("点击报名");
							} else {
								registration.setChecked(true);
								registration.setText("已报名");
							}
							Toast.makeText(getActivity(),person.getString("remsg"), Toast.LENGTH_SHORT).show();
						} else {
							if (person.getString("remsg").equals("缺少访问权限")) {
								Intent intent_login = new Intent(getActivity(), Login_Activity.class);
								startActivity(intent_login);
							} else {
								Toast.makeText(getActivity(),person.getString("remsg"), Toast.LENGTH_SHORT).show();
							}

						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				case 4:
					Toast.makeText(getActivity(), "访问网络失败", Toast.LENGTH_LONG)
							.show();
				}
				pd.cancel(); // 取消等待框
			}
		};
		// On success, the bid field is cleared and the detail is requested again through handler.
		// Because picCode is past 1 by then, that reply only refreshes prices and the bid list.
		// One specific failure message opens the login screen.
		handler_bidding = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 3:
					String jsonStr;
					try {
						jsonStr = (String) msg.obj;// 得到服务器返回的数据
						JSONTokener jsonParser = new JSONTokener(jsonStr);
						JSONObject person = (JSONObject) jsonParser.nextValue();
						if (person.getString("recode").equals("1")) {
							JSONObject obj = person.getJSONObject("auctionlist");
							JSONArray obj_array = obj
									.getJSONArray("auction_bidlog");
							for (int i = 0; i < obj_array.length(); i++) {
								obj_array.getJSONObject(i);
							}
							// my_price_et is set by surePrice, which must have run before this
							// reply arrives.
							my_price_et.setText("");
							Toast.makeText(getActivity(),person.getString("remsg"), Toast.LENGTH_SHORT).show();

							Map<String, String> map = new HashMap<String, String>();
							CreateJson createJson = new CreateJson();
							map.put("active_type", "21");// 包含砍价信息
							map.put("auction_id", intent.getExtras().getString("id"));
							createJson.sendData(map, intent.getExtras().getString("code"), handler);
						} else if (person.getString("remsg").equals("缺少访问权限")) {
							Intent intent_login = new Intent(getActivity(),Login_Activity.class);
							startActivity(intent_login);
						} else {
							Toast.makeText(getActivity(),person.getString("remsg"), Toast.LENGTH_SHORT).show();
						}
						adapter_price.notifyDataSetChanged();
						adapter.notifyDataSetChanged();
					} catch (Exception e) {
						e.printStackTrace();
					}

					break;
				case 4:
					Toast.makeText(getActivity(), "访问网络失败",Toast.LENGTH_LONG).show();
				}
				pd.cancel(); // 取消等待框
			}
		};
	}

	private CountDownTimer timer;
	private int time_flag;
	private PriceList priceList;
	/**
	 * Created in setView, rebuilt by each successful detail reply and passed to the records
	 * screen.
	 */
	private List<PriceList> priceLists;

	private void setView(View view) {
		priceLists = new ArrayList<PriceList>();
		image = (ImageView) view.findViewById(R.id.image);
		name = (TextView) view.findViewById(R.id.name);
		market_price = (TextView) view.findViewById(R.id.market_price);
		// OR-ing with the current flags adds the strike-through while keeping the paint's other
		// flags.
		market_price.getPaint().setFlags(market_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		start_price = (TextView) view.findViewById(R.id.start_price);
		cur_price = (TextView) view.findViewById(R.id.cur_price);
		sign_price = (TextView) view.findViewById(R.id.sign_price);
		time = (TextView) view.findViewById(R.id.time);
		registration = (CheckBox) view.findViewById(R.id.registration);
		registration_click = (LinearLayout) view.findViewById(R.id.registration_click);
		image_layout = (LinearLayout) view.findViewById(R.id.image_layout);
		goodsinfo_title = (TextView) view.findViewById(R.id.goodsinfo_title);// 商品详情
		back_btn = (ImageView) view.findViewById(R.id.back_btn);
		shop_idTV = (TextView) view.findViewById(R.id.shop_id);
		ll_pricelist = (LinearLayout) view.findViewById(R.id.pricelist_layout);//砍价记录
		ll_price = (LinearLayout) view.findViewById(R.id.price_ll_list);
		goodinfo_layout = (LinearLayout) view.findViewById(R.id.goodinfo_layout);
		content_layout = (LinearLayout) view.findViewById(R.id.content_layout);
		lv_price = (ListView) view.findViewById(R.id.auction_lv_price);

		join_num = (TextView) view.findViewById(R.id.join_num);
		cur_fee = (TextView) view.findViewById(R.id.cur_fee);
		// The cast requires image_layout's parent to be a LinearLayout.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) image_layout
				.getLayoutParams();
		int screenW = DefineData.WhoSW;// 从环境中获得宽
		params.height = screenW - 20;// 设置图片的高为屏幕宽减20
		params.width = screenW;// 设置图片的宽为屏幕宽
		image_layout.setLayoutParams(params);
		// 报名
		registration_click.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// A request is sent only while the box is unchecked; the box itself changes only
				// when handler_registrate reads the reply.
				if (!registration.isChecked()) {
					pd = ProgressDialog.show(getActivity(), "", "请稍等，正在加载数据...", true, true);
					Map<String, String> map = new HashMap<String, String>();
					CreateJson createJson = new CreateJson();
					map.put("auction_id", intent.getExtras().getString("id"));
					map.put("operate", "registration");
					map.put("active_type", "21");
					createJson.sendData(map, intent.getExtras().getString("code"),handler_registrate);
				}
			}
		});

		// 商品详情
		goodinfo_layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent_goodinfo = new Intent(getActivity(),Goodinfo_Web_Activity.class);
				intent_goodinfo.putExtra("html", goodinfo);
				startActivity(intent_goodinfo);
			}
		});

		// 砍价记录
		ll_pricelist.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), BargainMoneyActivity.class);
				// The list is passed as Serializable; the ArrayList created in setView is
				// serializable.
				intent.putExtra("list", (Serializable) priceLists);// 调用putExtra方法传递Serializable变量
				// cur_fee is displayed as the number followed by the two-character suffix 云币. The
				// suffix is cut off and the rest parsed, so "15云币" passes 15. Before the first
				// load the text has no such suffix, parsing fails and the records screen is not opened.
				try {
					intent.putExtra("cur_fee", Integer.parseInt((String) cur_fee.getText().subSequence(0, cur_fee.getText().length() -2)));
				} catch (Exception e) {
					return;
				}
				startActivity(intent);
			}
		});
		// 砍价详情
		content_layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), BargainDetailWebActivity.class);
				intent.putExtra("html", html);
				startActivity(intent);
			}
		});
	}

	// 发送服务器确定价格
	private EditText my_price_et;

	/**
	 * Entry point for a bid from outside the fragment. It keeps the input field so handler_bidding
	 * can clear it after success, and sends the price text unchanged.
	 */
	public void surePrice(String my_price, EditText my_price_et) {
		pd = ProgressDialog.show(getActivity(), "", "请稍等，正在加载数据...",
				true, true); // 开始等待框
		this.my_price_et = my_price_et;
		Map<String, String> map = new HashMap<String, String>();
		CreateJson createJson = new CreateJson();
		map.put("auction_id", intent.getExtras().getString("id"));
		map.put("operate", "bidding");
		map.put("active_type", "21");// 包含砍价信息
		map.put("price", my_price);
		createJson.sendData(map, intent.getExtras().getString("code"),
				handler_bidding);
	}

	/**
	 * Sends the detail request whose reply is handled by handler.
	 */
	private void getData() {
		Map<String, String> map = new HashMap<String, String>();
		CreateJson createJson = new CreateJson();
		map.put("auction_id", intent.getExtras().getString("id"));
		map.put("active_type", "21");// 包含砍价信息
		createJson.sendData(map, intent.getExtras().getString("code"), handler);
	}

	/**
	 * Only page selection is acted on, by highlighting the matching dot.
	 */
	private class MyPageChangeListener implements OnPageChangeListener {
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

		/**
		 * With 3 dots and selection 1, dot 1 gets the current drawable and dots 0 and 2 get the
		 * plain one.
		 */
		private void setImageBackground(int selectItemsIndex) {
			for (int i = 0; i < mIndicators.length; i++) {
				if (i == selectItemsIndex) {
					mIndicators[i].setBackgroundResource(R.drawable.android_activities_cur);
				} else {
					mIndicators[i].setBackgroundResource(R.drawable.android_activities_bg);
				}
			}
		}
	}

	public class DataModel {

	}

	/**
	 * Serves the same ImageView array that initViewPager built; getCount is 0 until setData is
	 * called.
	 */
	public class MyAdapter extends PagerAdapter {
		private ImageView[] mImageViews;

		public int getCount() {
			return mImageViews == null ? 0 : mImageViews.length;
		}

		public void setData(ImageView[] mImageViews) {
			this.mImageViews = mImageViews;
			notifyDataSetChanged();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// A page whose view is an OutlineContainer is matched by its first child, otherwise
			// the views are compared directly.
			if (arg0 instanceof OutlineContainer) {
				return ((OutlineContainer) arg0).getChildAt(0) == arg1;
			} else {
				return arg0 == arg1;
			}
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(mViewPager
					.findViewFromObject(position));
		}

		@Override
		public Object instantiateItem(View arg0, int arg1) {
			// The image is loaded through the Universal Image Loader singleton into the prebuilt
			// ImageView each time the page is created. The view is then added, recorded for its
			// position and returned as the page key.
			com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(mImageUrls.get(arg1), mImageViews[arg1]);

			((ViewPager) arg0).addView(mImageViews[arg1], 0);
			mViewPager.setObjectForPosition(mImageViews[arg1], arg1);
			return mImageViews[arg1];
		}
	}
}
