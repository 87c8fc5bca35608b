/*
 * Shows one product's detail page inside its host activity. onViewCreated builds the banner
 * auto-advance handler and sizes the pager, then init binds the views in setView, creates four
 * reply handlers in getData and, when the launching intent has a "code" extra, sends a product_id
 * request whose reply goes to handler. That reply fills prices, shop ratings and marks, builds the
 * image banner through initViewPager and the property grids, and passes the product fields to the
 * host through OnGetDataListener. getAddHandler and getHandler expose handler_add and
 * handler_collect so add-to-cart and favourite replies can be handled here, and a successful add
 * reply chains a cart-count request answered by handler_cart. Fields such as shop_id,
 * product_content and is_favorite are shared between these handlers and the click listeners and
 * stay null until the detail reply arrives.
 */
package com.obranor.fragment.pullfragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.bravenia.cc.Goodinfo_Web_Activity;
import com.bravenia.cc.Shopinfo_Activity;
import com.bravenia.cc.TabHost_Activity;
import com.bravenia.cc.adapter.PropAdapter;
import com.bravenia.cc.entity.Proper;
import com.bravenia.cc.http.CreateJson;
import com.image.ImageLoader;
import com.bravenia.cc.set.DefineData;
import com.bravenia.cc.set.ProgressDialogTool;
import com.bravenia.cc.ui.PropGridView;
import com.image.ImageHsvAdapter;
import com.image.ImageHsvLayout;
import com.image.ImagePagerActivity;
import com.itau.jingdong.widgets.jazzviewpager.JazzyViewPager;
import com.itau.jingdong.widgets.jazzviewpager.OutlineContainer;
import com.obranor.R;
import com.obranor.activity_login.LoginResultBean;
import com.obranor.activity_login.Login_Activity;
import com.obranor.ui.DHApplication;
import com.obranor.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ExchangeDetailFragment extends Fragment {

	/**
	 * Log tag used by every LogUtil call in this class; its text does not match the class name.
	 */
	private static final String TAG = "ShareGiftDetailFragment";

	private Context context;
	private RelativeLayout layout_icon;
	private TextView tv_title, tv_goodprice, tv_goodvprice, tv_goodname, tv_goodintegral;
	private TextView send_range;
	private TextView goodinfo_price_tv_name, goodinfo_vprice_tv_name, goodinfo_integral_tv_name;
	private LinearLayout goodsinfo_btn_layout;
	private ScrollView goodsinfo_scrollview;
	private ImageView img_collect;
	private Intent intent;
	private ImageView shoplog_iv, img_icon;
	private TextView shopname_tv, shopdes_tv, shop_nameTV, two_one_red, two_two_red, two_three_red, three_one_red,
			three_two_red, three_three_red, shop_reverse;
	private LinearLayout about_shop;
	private RelativeLayout rl_imginfo, rl_propinfo;
	private LinearLayout ppp;
	private LinearLayout ll_prop;
	private ImageView prop_img, prop_divider;

	private Handler handler, handler_add, handler_cart, handler_collect;
	/**
	 * Tracks whether the property list is expanded; starts false, so the first tap on rl_propinfo
	 * shows it.
	 */
	private boolean flag = false;
	private List<String> proplist_keys = new ArrayList<String>();
	private List<Proper> prop_values = new ArrayList<Proper>();
	private TextView location;
	/**
	 * Static, so it is shared by every instance of this fragment; it is rebuilt with one zeroed
	 * slot per property on each detail reply that has properties.
	 */
	public static int[] prop_type;
	private ProgressDialog pd;
	private String is_favorite;
	private TextView cart_num;
	/**
	 * Name of the SharedPreferences file read in setView, and also reused as a log tag in the
	 * detail click listener.
	 */
	private final String FILENAME = "bravenia.cc";
	private ImageHsvLayout mianLayout;
	private RatingBar ratingbar_comment_percent, ratingbar_description, ratingbar_server, ratingbar_ship;
	private TextView tv_comment_percent, tv_description, tv_server, tv_ship;
	private ImageHsvAdapter adapter;
	private JSONArray json_proplist;
	private JSONObject json_propvalue;
	private String price, buy_ep, gift_ep, item_stock, shopUrl, shop_id, market_price, product_content;
	private ImageLoader loader;
	private TextView shop_address, shop_phone;
	Animation anim;

	// 广告轮播
	private String goodprice = "";
	/**
	 * Delay in milliseconds between automatic banner page changes.
	 */
	private static final int PHOTO_CHANGE_TIME = 3000;
	private static final int MSG_CHANGE_PHOTO = 1;
	/**
	 * Each entry holds an "image" and a "url" key; the detail reply fills both with the same
	 * gallery address.
	 */
	private ArrayList<Map<String, String>> list_banner = new ArrayList<Map<String, String>>();
	private JazzyViewPager mViewPager = null; // 主角viewpager
	private Handler mHandler = null;
	/**
	 * Parallel to urls: index i of both lists comes from the same list_banner entry, which the
	 * page click listener relies on when it passes index as image_index.
	 */
	private List<String> mImageUrls = new ArrayList<String>();
	private ImageView[] mImageViews;
	private LinearLayout mIndicator = null;
	private ImageView[] mIndicators;
	List<String> urls = new ArrayList<String>();

	/**
	 * Turns list_banner into page images, indicator dots and the adapter. It is called from the
	 * detail reply, so it runs at most once per reply and the lists and indicator views it appends
	 * to are not cleared first.
	 */
	private void initViewPager() {

		for (Map<String, String> m : list_banner) {
			String s = m.get("image") == null ? "" : m.get("image");
			String REPLACE_URL = DefineData.payUrl;
			// String.replace works on literal text, not regex. After two fixed host names are
			// swapped for DefineData.payUrl, an escaped path such as "a\/.\/b" becomes "a/./b" and
			// then "a/b".
			String img_url = s.replace("duohuimall.com", REPLACE_URL).replace("\\/\\.\\/", "/")
					.replace("\\/", "/").replace("/./", "/").replace("www.obranor.com", REPLACE_URL);
			LogUtil.d("gj--", "ad_img in ViewPager:" + img_url);
			mImageUrls.add(img_url);
			urls.add(m.get("url"));
		}

		// One dot per image; with zero or one image the dot row is hidden because there is nothing
		// to page between.
		mIndicators = new ImageView[mImageUrls.size()];

		if (mImageUrls.size() <= 1) {
			mIndicator.setVisibility(View.GONE);
		}
		for (int i = 0; i < mIndicators.length; i++) {
			ImageView imageView = new ImageView(context);
			// Width 0 with weight 1.0 shares the row equally among the dots; every dot but the
			// first gets a 5 px left gap.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
					LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
			if (i != 0)
				params.leftMargin = 5;
			// 默认选中第一张图片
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
			// Copied into a final local so the click listener for this page opens the viewer at
			// the tapped image.
			final int index = i;
			ImageView imageView = new ImageView(context);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						Intent intent = new Intent(context, ImagePagerActivity.class);

						// Passes every banner address, not just the tapped one, so the viewer can
						// swipe across all of them.
						intent.putExtra("images", (String[]) urls.toArray(new String[urls.size()]));
						intent.putExtra("image_index", index);
						context.startActivity(intent);
					} catch (Exception e) {
						LogUtil.e(TAG, "", e);
					}
				}
			});
			mImageViews[i] = imageView;
		}

		mViewPager.setTransitionEffect(JazzyViewPager.TransitionEffect.Standard);
		mViewPager.setCurrentItem(0);
		// The first auto-advance is queued before the adapter is set. Each handled
		// MSG_CHANGE_PHOTO re-queues itself every 3000 ms until onDestroyView removes it.
		mHandler.sendEmptyMessageDelayed(MSG_CHANGE_PHOTO, PHOTO_CHANGE_TIME);
		// The adapter is set only after mImageViews is built, because getCount reads its length.
		mViewPager.setAdapter(new MyAdapter());
		mViewPager.setOnPageChangeListener(new MyPageChangeListener());
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		context = activity;
		mListener = (OnGetDataListener) activity;
	}

	@Override
	public void onDetach() {
		// Clearing context and mListener lets late replies see that the fragment is gone: the
		// reply handlers check context before toasting, and the detail handler checks mListener
		// before calling it.
		super.onDetach();
		context = null;
		mListener = null;
	}

	@Override
	public void onDestroyView() {
		// Drops the pending MSG_CHANGE_PHOTO message so the banner loop stops once the views are
		// gone.
		super.onDestroyView();
		if (mHandler != null) {
			mHandler.removeCallbacksAndMessages(null);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with no parent; the fragment manager attaches the returned view itself.
		View rootView = inflater.inflate(R.layout.vertical_fragment1, null);
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Posts to the main looper so the pager can be changed from handleMessage.
		mHandler = new Handler(context.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case MSG_CHANGE_PHOTO:
					// Wraps around: with 3 images, when page 2 is showing, index becomes -1 and
					// the next page is 0.
					int index = mViewPager.getCurrentItem();
					if (index == mImageUrls.size() - 1) {
						index = -1;
					}
					mViewPager.setCurrentItem(index + 1);
					mHandler.sendEmptyMessageDelayed(MSG_CHANGE_PHOTO, PHOTO_CHANGE_TIME);
					break;
				}
			}
		};
		mViewPager = (JazzyViewPager) view.findViewById(R.id.index_product_images_container);
		mIndicator = (LinearLayout) view.findViewById(R.id.index_product_images_indicator);
		ViewGroup.LayoutParams params = mViewPager.getLayoutParams();
		// Sets the pager height to DefineData.WhoSW, the same value setView uses for the icon
		// layout width.
		params.height = DefineData.WhoSW;
		mViewPager.setLayoutParams(params);

		init(view);
	}

	private void init(View rootView) {
		// The dialog is cancelable, and it is closed when handler receives any message. If the
		// intent has no "code" extra no request is sent, so it stays open until the user dismisses
		// it.
		pd = ProgressDialog.show(getActivity(), "", "请稍等，正在加载数据...", true, true);
		intent = getActivity().getIntent();
		loader = new ImageLoader(context);
		// setView must run first because the handlers built in getData write into the views it
		// binds.
		setView(rootView);
		// getData must run before sendData below, since that call passes the handler field, which
		// is null until getData assigns it.
		getData(rootView);
		if (intent == null || !intent.hasExtra("code")) {
			LogUtil.d(TAG, "code");
		} else {
			// For code "203" the shop section is hidden unless the "search" extra equals "search".
			if (intent.getExtras().getString("code", "").equals("203")) {
				if (!intent.getExtras().getString("search").equals("search"))
					about_shop.setVisibility(View.GONE);
			}
			tv_goodname.setText(intent.getExtras().getString("name"));
			shop_address.setText(intent.getExtras().getString("shop_address"));
			shop_phone.setText(intent.getExtras().getString("shop_phone"));
			Map<String, String> map = new HashMap<String, String>();
			CreateJson createJson = new CreateJson();
			map.put("product_id", intent.getExtras().getString("id"));
			// The "code" extra is passed to sendData along with product_id, and the reply is
			// expected on handler.
			createJson.sendData(map, intent.getExtras().getString("code"), handler);
		}
	}

	/**
	 * Builds the four reply handlers. Each one reads a JSON string from msg.obj when what is 3 and
	 * shows a network-failure toast when what is 4; a "recode" value of "1" marks success.
	 */
	public void getData(final View rootView) {
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 3:
					try {
						String jsonStr = (String) msg.obj;

						JSONTokener jsonParser = new JSONTokener(jsonStr);
						// 此时还未读取任何json文本，直接读取就是一个json对象
						// 要想读取json文本，可以通过它的父类的nextValue方法获得文本
						JSONObject person = (JSONObject) jsonParser.nextValue();
						Log.d("duohuigood", String.valueOf(person));
						// recode 返回码
						String status = person.getString("recode");
						// Any other recode shows the server's remsg and finishes the host
						// activity.
						if (status.equals("1")) {
							// 返回数据
							JSONObject json_goodinfo = person.getJSONObject("productdetail");
							JSONObject json_detail = json_goodinfo.getJSONObject("product_detail");
							JSONArray json_gallery = json_goodinfo.getJSONArray("product_gallery");
							product_content = json_detail.getString("url");
							LogUtil.d(TAG, "gj--, product_content:" + product_content);
							JSONObject json_optional = json_detail.getJSONObject("props_optional");
							market_price = json_detail.getString("market_price");
							price = json_detail.getString("price");
							buy_ep = json_detail.getString("buy_ep");
							gift_ep = json_detail.getString("gift_ep");

							item_stock = json_detail.getString("item_stock");
							is_favorite = json_goodinfo.getString("is_favorite"); // 是否收藏的商品
							if ("true".equals(is_favorite)) {
							}
							// The gift line is shown when both price and gift_ep differ from
							// "0.00", and hidden when price is "0.00" but buy_ep is not; in any
							// other case it keeps its layout visibility. These are exact string
							// comparisons, so "0" does not count as "0.00" here.
							if (!"0.00".equals(price) && !(gift_ep.equals("0.00"))) {
								goodinfo_integral_tv_name.setVisibility(View.VISIBLE);
								tv_goodintegral.setVisibility(View.VISIBLE);
							} else if ("0.00".equals(price) && !(buy_ep.equals("0.00"))) {
								goodinfo_integral_tv_name.setVisibility(View.GONE);
								tv_goodintegral.setVisibility(View.GONE);
							}
							tv_goodprice.setText("￥" + market_price);// 显示原币价格
							// For example, price "12.00" with buy_ep "5.00" shows "￥12.00+5.00云币",
							// price "12.00" with buy_ep "0" shows "￥12.00", and price "0.00" with
							// buy_ep "30" shows "30云币".
							if (!TextUtils.isEmpty(price) && !(price.equals("0.00"))) {
								if (!buy_ep.equals("0") && !buy_ep.equals("0.00")) {
									tv_goodvprice.setText("￥" + price + "+" + buy_ep + "云币");// 显示现金价格
								} else {
									tv_goodvprice.setText("￥" + price);
								}
							} else {
								tv_goodvprice.setText(buy_ep + "云币");
							}
							tv_goodintegral.setText(gift_ep + "云币");
							json_proplist = json_optional.getJSONArray("proplist"); // 可供选择的属性
							json_propvalue = json_optional.getJSONObject("propvalue"); // 商品默认属性

							// 商家信息
							JSONObject json_shop = json_goodinfo.getJSONObject("product_shop");
							String shop_name = json_shop.getString("shop_name");
							shop_nameTV.setText(shop_name);
							shopUrl = json_shop.getString("shop_url");
							shop_id = json_shop.getString("shop_id");
							String logo_url = json_shop.getString("shop_logo");
							loader.DisplayImage(logo_url, context, shoplog_iv);
							shopname_tv.setText(shop_name);
							JSONObject shop_stars = json_shop.getJSONObject("shop_stars");
							// Stars are looked up by the keys "1", "2" and onward; only the first
							// four map to rating bars, and any later entries are read but not
							// shown.
							for (int i = 0; i < shop_stars.length(); i++) {
								LogUtil.d(TAG, "shop_stars:" + shop_stars.length());
								JSONObject star = (JSONObject) shop_stars.get("" + (i + 1));
								switch (i) {
								case 0:
									tv_comment_percent.setText(star.getString("name"));
									// A star value that is not numeric throws here, and the outer
									// catch then skips the gallery, listener call and property
									// grids, though pd is still cancelled.
									float s0 = Float.valueOf(star.getString("star"));
									LogUtil.d(TAG, "s0:" + s0);
									ratingbar_comment_percent.setRating(s0);
									break;
								case 1:
									tv_description.setText(star.getString("name"));
									float s1 = Float.valueOf(star.getString("star"));
									LogUtil.d(TAG, "s1:" + s1);
									ratingbar_description.setRating(s1);
									break;
								case 2:
									tv_server.setText(star.getString("name"));
									float s2 = Float.valueOf(star.getString("star"));
									LogUtil.d(TAG, "s2:" + s2);
									ratingbar_server.setRating(s2);
									break;
								case 3:
									tv_ship.setText(star.getString("name"));
									float s3 = Float.valueOf(star.getString("star"));
									LogUtil.d(TAG, "s3:" + s3);
									ratingbar_ship.setRating(s3);
									break;
								}
								star.get("star");
							}
							json_goodinfo.getJSONArray("product_gallery");
							// Shop marks have their own try so that a missing or malformed
							// shop_mark does not stop the gallery and properties below.
							try {
								JSONArray shop_mark = json_shop.getJSONArray("shop_mark");
								parseAndShowMarks(shop_mark);
							} catch (Exception e) {
								LogUtil.e(TAG, "", e);
							}

							for (int i = 0; i < json_gallery.length(); i++) {
								JSONObject jo = (JSONObject) json_gallery.get(i);
								String url = "http://" + DefineData.payUrl + "/union/" + jo.get("imgbig");
								Map<String, String> map = new HashMap<String, String>();
								ImageView iv = new ImageView(context);
								iv.setScaleType(ImageView.ScaleType.FIT_XY);
								map.put("image", url);
								map.put("url", url);
								list_banner.add(map);
							}
							initViewPager(); //初始化轮播图
							// Passed to the host as the total price; it carries only the buy_ep
							// amount plus the currency label.
							String total_price = buy_ep + "云币";
							if (mListener != null) {
								mListener.onGetData(product_content, is_favorite, shopUrl, shop_id, total_price,
										json_proplist, price);
							}
							if (json_proplist.length() > 0) {
								prop_type = new int[json_proplist.length()];
								// Each property gets a vertical block holding its key_name label
								// and a two-column PropGridView, which is given its index j.
								// "key_valuse" is read exactly as that key is spelled in the
								// reply.
								for (int j = 0; j < json_proplist.length(); j++) {
									prop_type[j] = 0;
									JSONObject json_prop = json_proplist.getJSONObject(j);
									String key_name = json_prop.getString("key_name");
									JSONArray json_keyvalues = json_prop.getJSONArray("key_valuse");
									LinearLayout mytestlinearlayout = new LinearLayout(context);
									mytestlinearlayout.setOrientation(LinearLayout.VERTICAL);
									TextView mytesttextview = new TextView(context);
									mytesttextview.setText(key_name);
									PropGridView gv_prop = new PropGridView(context, j, "exchangegoodinfo");
									gv_prop.setNumColumns(2);
									gv_prop.setSelector(new ColorDrawable(0));
									LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
											LinearLayout.LayoutParams.WRAP_CONTENT, 50);
									param.setMargins(0, 0, 0, 10);
									// A fresh list per property, so each PropAdapter holds only
									// its own values.
									prop_values = new ArrayList<Proper>();
									for (int i = 0; i < json_keyvalues.length(); i++) {
										JSONObject json_keyvalue = json_keyvalues.getJSONObject(i);
										Proper prop = new Proper();
										prop.setId(json_keyvalue.getString("value_id"));
										prop.setName(json_keyvalue.getString("value_name"));
										prop_values.add(prop);
									}
									PropAdapter adapter = new PropAdapter(context, prop_values);
									gv_prop.setAdapter(adapter);
									mytestlinearlayout.addView(mytesttextview);
									mytestlinearlayout.addView(gv_prop);
									ll_prop.addView(mytestlinearlayout);
								}
							} else {
								// With no selectable properties, the whole property section is
								// hidden.
								ppp.setVisibility(View.GONE);
							}
						} else {
							Toast.makeText(context, person.getString("remsg"), Toast.LENGTH_SHORT).show();
							getActivity().finish();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				case 4:
					if (context != null) {
						Toast.makeText(context, "访问网络失败", Toast.LENGTH_LONG).show();
					}
					break;
				}
				// Runs after the switch for every message, including failed parses, so the loading
				// dialog always closes on a reply.
				pd.cancel();
			}
		};
		handler_add = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// The shared progress dialog is closed before the reply is read, whatever its
				// outcome.
				ProgressDialogTool.cancel();
				switch (msg.what) {
				case 3:
					try {
						String jsonStr = (String) msg.obj;

						JSONTokener jsonParser = new JSONTokener(jsonStr);
						// 此时还未读取任何json文本，直接读取就是一个json对象
						// 要想读取json文本，可以通过它的父类的nextValue方法获得文本
						JSONObject person = (JSONObject) jsonParser.nextValue();
						// recode 返回码
						String status = person.getString("recode");
						if (status.equals("1")) {
							Map<String, String> map = new HashMap<String, String>();
							CreateJson createJson = new CreateJson();
							// After a successful add, a "1402" request with an empty map is sent,
							// and its reply goes to handler_cart to refresh the cart count.
							createJson.sendData(map, "1402", handler_cart);
						} else {
							String login_resultcode = null;
							// The stored login result decides below whether the login prompt
							// dialog is offered.
							LoginResultBean lr = DHApplication.getInstance().getLoginModel();
							if (lr != null) {
								login_resultcode = lr.getRecode();
							}
							String remsg = "";
							// "您无权访问" means not logged in, so the login screen opens right away.
							// Otherwise the login prompt is shown only when no login result is stored.
							if (person.getString("remsg").equals("您无权访问")) {
								remsg = person.getString("remsg");
								Intent intent_login = new Intent(context, Login_Activity.class);
								startActivity(intent_login);
							}
							if (TextUtils.isEmpty(remsg) && TextUtils.isEmpty(login_resultcode)) {
								new AlertDialog.Builder(context).setTitle("请先登录").setMessage("是否立即登录？")
										.setPositiveButton("是", new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog, int which) {
												Intent intent_login = new Intent(context, Login_Activity.class);
												startActivity(intent_login);
											}
										}).setNegativeButton("否", null).create().show();
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				case 4:
					if (context != null) {
						Toast.makeText(context, "访问网络失败", Toast.LENGTH_LONG).show();
					}
					break;
				}

			}
		};
		handler_cart = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 3:
					try {
						String jsonStr = (String) msg.obj;

						JSONTokener jsonParser = new JSONTokener(jsonStr);
						// 此时还未读取任何json文本，直接读取就是一个json对象
						// 要想读取json文本，可以通过它的父类的nextValue方法获得文本
						JSONObject person = (JSONObject) jsonParser.nextValue();
						// recode 返回码
						String status = person.getString("recode");
						if (status.equals("1")) {
							String nums = person.getString("cartlist");
							// Writes the count into the app-wide DefineData fields, so the cart
							// badge held in DefineData.cartNumTV updates as well as the stored
							// count.
							DefineData.cart_num = nums;
							TextView numTV = DefineData.cartNumTV;
							// 更新购物车信息
							if (nums.equals("0")) {
								numTV.setVisibility(View.GONE);
							} else {
								numTV.setVisibility(View.VISIBLE);
								numTV.setText(nums);
							}
							new AlertDialog.Builder(context).setTitle("操作提示").setMessage("恭喜您！加入购物车成功！")
									.setPositiveButton("去购物车", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											// getTab 3 asks TabHost_Activity to open on its cart
											// tab, and the detail screen is finished.
											Intent intent = new Intent(context, TabHost_Activity.class);
											intent.putExtra("getTab", 3);
											context.startActivity(intent);
											getActivity().finish();
										}
									}).setNegativeButton("再逛逛", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											dialog.cancel();
										}
									}).show();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				case 4:
					if (context != null) {
						Toast.makeText(context, "访问网络失败", Toast.LENGTH_SHORT).show();
					}
					break;
				}

			}
		};
		handler_collect = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 3:
					try {
						String jsonStr = (String) msg.obj;

						JSONTokener jsonParser = new JSONTokener(jsonStr);
						// 此时还未读取任何json文本，直接读取就是一个json对象
						// 要想读取json文本，可以通过它的父类的nextValue方法获得文本
						JSONObject person = (JSONObject) jsonParser.nextValue();
						// recode 返回码
						String status = person.getString("recode");
						if (status.equals("1")) {
							Toast toast = Toast.makeText(context, "商品收藏成功，您可以到我的收藏查看!",
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.CENTER, toast.getXOffset(), toast.getYOffset());
							toast.show();
							// Only the local field changes; the host keeps the is_favorite value
							// it received in onGetData.
							is_favorite = "true";
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				case 4:
					if (context != null) {
						Toast.makeText(context, "访问网络失败", Toast.LENGTH_SHORT).show();
					}
					break;
				}

			}
		};
	}

	/**
	 * Matches each mark by its fixed Chinese name and writes it into one of six text views.
	 * Entries without a name, or with an unmatched name, are skipped. A missing value key throws
	 * to the caller, which catches it. For example, {"name":"服务","mark":4.5} sets two_two_red to
	 * "4.5", and a mark of 5 is shown as "5.0".
	 */
	protected void parseAndShowMarks(JSONArray shop_mark) throws Exception {
		LogUtil.d(TAG, "parseAndShowMarks");
		for (int i = 0; i < shop_mark.length(); i++) {
			JSONObject jo = shop_mark.getJSONObject(i);
			if (!jo.has("name") || jo.isNull("name")) {
				continue;
			}
			String name = jo.getString("name");
			LogUtil.d(TAG, "name:" + name);
			if ("商品".equals(name)) {
				double mark = jo.getDouble("mark");
				two_one_red.setText("" + mark);
			} else if ("服务".equals(name)) {
				double mark = jo.getDouble("mark");
				two_two_red.setText("" + mark);
			} else if ("物流".equals(name)) {
				double mark = jo.getDouble("mark");
				two_three_red.setText("" + mark);
			} else if ("店铺地址".equals(name)) {
				String shop_adress = jo.getString("shop_adress");
				three_one_red.setText("" + shop_adress);
			} else if ("新品上市".equals(name)) {
				String shop_news = jo.getString("shop_news");
				three_two_red.setText("" + shop_news);
			} else if ("全部商品".equals(name)) {
				String allgoods = jo.getString("allgoods");
				three_three_red.setText("" + allgoods);
			}

		}
	}

	/**
	 * Binds every view the handlers and listeners use and applies the fixed sizing, so it has to
	 * run before any reply arrives.
	 */
	private void setView(View rootView) {
		SharedPreferences share = getActivity().getSharedPreferences(FILENAME, Activity.MODE_PRIVATE);
		tv_title = (TextView) rootView.findViewById(R.id.goodsinfo_title);
		layout_icon = (RelativeLayout) rootView.findViewById(R.id.layout_icon);
		goodinfo_vprice_tv_name = (TextView) rootView.findViewById(R.id.goodinfo_vprice_tv_name);
		goodinfo_price_tv_name = (TextView) rootView.findViewById(R.id.goodinfo_price_tv_name);
		goodinfo_integral_tv_name = (TextView) rootView.findViewById(R.id.goodinfo_integral_tv_name);

		location = (TextView) rootView.findViewById(R.id.location);
		send_range = (TextView) rootView.findViewById(R.id.send_range);
		goodsinfo_btn_layout = (LinearLayout) rootView.findViewById(R.id.goodsinfo_btn_layout);
		shop_nameTV = (TextView) rootView.findViewById(R.id.shop_name);
		two_one_red = (TextView) rootView.findViewById(R.id.two_one_red);
		two_two_red = (TextView) rootView.findViewById(R.id.two_two_red);
		two_three_red = (TextView) rootView.findViewById(R.id.two_three_red);
		three_one_red = (TextView) rootView.findViewById(R.id.three_one_red);
		three_two_red = (TextView) rootView.findViewById(R.id.three_two_red);
		three_three_red = (TextView) rootView.findViewById(R.id.three_three_red);
		shoplog_iv = (ImageView) rootView.findViewById(R.id.shoplog_iv);
		shopname_tv = (TextView) rootView.findViewById(R.id.shopname_tv);
		shopdes_tv = (TextView) rootView.findViewById(R.id.shopdes_tv);
		shop_reverse = (TextView) rootView.findViewById(R.id.shop_reverse); // 进店
		shop_reverse.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goShop(v);
			}
		});
		// The title size comes from the "bravenia.cc" preferences and defaults to 20 when unset.
		tv_title.setTextSize(share.getInt("title_textsize", 20));
		android.view.ViewGroup.LayoutParams lp = layout_icon.getLayoutParams();
		// With DefineData.WhoSW at 720, the icon area becomes 720 wide and 700 tall.
		lp.height = DefineData.WhoSW - 20;
		lp.width = DefineData.WhoSW;
		layout_icon.setLayoutParams(lp);
		cart_num = (TextView) rootView.findViewById(R.id.cart_num);
		// The badge starts from the app-wide count and is hidden when that count is "0".
		if (DefineData.cart_num.equals("0")) {
			cart_num.setVisibility(View.GONE);
		} else {
			cart_num.setText(DefineData.cart_num);
		}
		shop_address = (TextView) rootView.findViewById(R.id.shop_address);
		shop_phone = (TextView) rootView.findViewById(R.id.shop_phone);
		ppp = (LinearLayout) rootView.findViewById(R.id.ppp);
		img_icon = (ImageView) rootView.findViewById(R.id.img_icon);

		img_collect = (ImageView) rootView.findViewById(R.id.goodinfo_iv_collect);
		about_shop = (LinearLayout) rootView.findViewById(R.id.about_shop);
		ll_prop = (LinearLayout) rootView.findViewById(R.id.ll_prop);// 商品属性外层linearlayout
		prop_img = (ImageView) rootView.findViewById(R.id.prop_img);
		prop_divider = (ImageView) rootView.findViewById(R.id.prop_divider);
		rl_imginfo = (RelativeLayout) rootView.findViewById(R.id.rl_imginfo);
		rl_imginfo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// product_content is null until the detail reply arrives, so a tap before that
				// passes null to the web activity.
				Log.d(FILENAME, String.valueOf(product_content));
				Intent intent = new Intent(context, Goodinfo_Web_Activity.class);
				intent.putExtra("html", product_content);
				startActivity(intent);
			}
		});
		rl_propinfo = (RelativeLayout) rootView.findViewById(R.id.rl_propinfo);
		rl_propinfo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (flag) {
					ll_prop.setVisibility(View.GONE);
					prop_divider.setVisibility(View.GONE);
					flag = false;
					prop_img.setBackgroundResource(R.drawable.down);
				} else {
					ll_prop.setVisibility(View.VISIBLE);
					prop_divider.setVisibility(View.VISIBLE);
					flag = true;
					prop_img.setBackgroundResource(R.drawable.up);
				}
			}
		});
		tv_goodname = (TextView) rootView.findViewById(R.id.goodinfo_name_tv);
		tv_goodprice = (TextView) rootView.findViewById(R.id.goodinfo_price_tv);
		// ORing in the strike-through flag keeps the paint's other flags, so the market price is
		// drawn crossed out.
		tv_goodprice.getPaint().setFlags(tv_goodprice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); // 中划线
		tv_goodvprice = (TextView) rootView.findViewById(R.id.goodinfo_vprice_tv);
		tv_goodintegral = (TextView) rootView.findViewById(R.id.goodinfo_integral_tv);
		ratingbar_comment_percent = (RatingBar) rootView.findViewById(R.id.comment_percent_ratingbar);
		ratingbar_description = (RatingBar) rootView.findViewById(R.id.description_ratingbar);
		ratingbar_server = (RatingBar) rootView.findViewById(R.id.server_ratingbar);
		ratingbar_ship = (RatingBar) rootView.findViewById(R.id.ship_ratingbar);
		tv_comment_percent = (TextView) rootView.findViewById(R.id.comment_percent_tv);
		tv_description = (TextView) rootView.findViewById(R.id.description_tv);
		tv_server = (TextView) rootView.findViewById(R.id.server_tv);
		tv_ship = (TextView) rootView.findViewById(R.id.ship_tv);

		// Adds 10 px of top padding to every price, location and range row.
		location.setPadding(0, 10, 0, 0);
		goodinfo_integral_tv_name.setPadding(0, 10, 0, 0);
		tv_goodintegral.setPadding(0, 10, 0, 0);
		tv_goodprice.setPadding(0, 10, 0, 0);
		tv_goodvprice.setPadding(0, 10, 0, 0);
		goodinfo_vprice_tv_name.setPadding(0, 10, 0, 0);
		goodinfo_price_tv_name.setPadding(0, 10, 0, 0);
		send_range.setPadding(0, 10, 0, 0);

	}

	/**
	 * Returns handler_collect, which is null until getData has run in onViewCreated.
	 */
	public Handler getHandler() {
		return handler_collect;
	}

	/**
	 * Returns handler_add; like getHandler it is null before onViewCreated.
	 */
	public Handler getAddHandler() {
		return handler_add;
	}

	public void goShop(View view) {
		// Does nothing until the detail reply has set shop_id.
		if (!TextUtils.isEmpty(shop_id)) {
			Intent intent = new Intent(context, Shopinfo_Activity.class);
			intent.putExtra("id", shop_id);
			context.startActivity(intent);
		}
	}

	// 广告轮播
	private class MyPageChangeListener implements ViewPager.OnPageChangeListener {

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
		 * Only the dot at the selected page uses the current-page drawable; all others are reset
		 * to the plain one.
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

	/**
	 * Serves one fixed ImageView per banner image, so a page that is destroyed and created again
	 * reuses the same view.
	 */
	public class MyAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return mImageViews.length;
		}

		@Override
		public boolean isViewFromObject(View view, Object obj) {
			// JazzyViewPager can wrap a page in an OutlineContainer, so the page's ImageView is
			// compared with the container's first child.
			if (view instanceof OutlineContainer) {
				return ((OutlineContainer) view).getChildAt(0) == obj;
			} else {
				return view == obj;
			}
		}

		/**
		 * Removes the view that instantiateItem registered for this position with
		 * setObjectForPosition.
		 */
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(mViewPager.findViewFromObject(position));
		}

		@Override
		public Object instantiateItem(View container, int position) {
			// Loads through the Universal Image Loader singleton rather than the loader field,
			// which is used only for the shop logo.
			com.nostra13.universalimageloader.core.ImageLoader.getInstance()
					.displayImage(mImageUrls.get(position), mImageViews[position]);
			((ViewPager) container).addView(mImageViews[position], 0);
			// Registers the page with the Jazzy pager so its transitions and destroyItem can look
			// up the view by position.
			mViewPager.setObjectForPosition(mImageViews[position], position);
			return mImageViews[position];
		}
	}

	// 外界接口
	private OnGetDataListener mListener;

	/**
	 * 数据接口
	 */
	public interface OnGetDataListener {
		/**
		 * Called once per successful detail reply, after the banner is built. It gets the detail
		 * page address, the favourite flag, the shop address and id, the buy_ep total, the raw
		 * property list and the cash price.
		 */
		public void onGetData(String product_content, String is_favorite, String shopUrl, String shop_id,
				String total_price, JSONArray proplist, String price);
	}

}
