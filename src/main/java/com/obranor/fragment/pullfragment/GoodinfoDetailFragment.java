/*
 * Shows one product's detail page inside a host activity. onViewCreated reads the launching
 * intent's extras, binds views, builds the reply handlers and then requests the product data. The
 * JSON reply fills in the prices, the shop ratings, an auto-rotating image pager and one grid of
 * selectable values per property key. Network replies arrive as Messages on the Handler fields:
 * what 3 carries the JSON string in obj, and what 4 is followed by a network-failure toast. The
 * product content link is passed to the host through OnGetDataListener, and the host calls
 * buy_now, buy_add and myclick, with buy_add chaining a cart-count request after a successful add.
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
import android.net.Uri;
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

import com.bravenia.cc.Buy2Order_Activity;
import com.bravenia.cc.Goodinfo_Web_Activity;
import com.bravenia.cc.TabHost_Activity;
import com.bravenia.cc.adapter.PropAdapter;
import com.bravenia.cc.entity.Proper;
import com.bravenia.cc.http.CreateJson;
import com.image.ImageLoader;
import com.bravenia.cc.http.DefineCode;
import com.bravenia.cc.set.DefineData;
import com.bravenia.cc.ui.PropGridView;
import com.image.Doct;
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
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 商品详情
 */
public class GoodinfoDetailFragment extends Fragment {

	private static final String TAG = "GoodinfoDetailFragment";

	/**
	 * Message code that the pager handler uses to advance to the next image; onDestroyView removes
	 * pending messages with this code.
	 */
	private static final int MSG_CHANGE_PHOTO = 1;
	/**
	 * Delay in milliseconds between automatic image changes, so each banner image stays about
	 * three seconds.
	 */
	private static final int PHOTO_CHANGE_TIME = 3000;

	/**
	 * One selected value index per property key, in proplist order. The reply handler resets every
	 * entry to 0, each PropGridView is built with its key index j, and buy_add uses these entries
	 * to pick a value_id from each key's key_valuse array.
	 */
	public static int[] prop_type;
	private TextView location, tv_goodname, tv_goodprice, cart_num,
			tv_goodvprice, tv_goodintegral, send_range;
	private ScrollView goodsinfo_scrollview;
	private LinearLayout ppp;

	private ImageView img_icon, prop_divider;
	private Context context = getActivity();
	private ProgressDialog pd;
	private Handler handler;
	private Handler handler_add;
	private Handler handler_cart;
	private Handler handler_collect;
	private RelativeLayout shop_address_click, shop_phone_click,
			shop_content_click;
	private LinearLayout ll_prop;
	private ImageView prop_img;
	private ImageLoader loader;
	private RatingBar ratingbar_comment_percent, ratingbar_description,
			ratingbar_server, ratingbar_ship;
	private TextView tv_comment_percent, tv_description, tv_server, tv_ship;
	private TextView shop_address, shop_phone;
	private RelativeLayout rl_imginfo, rl_propinfo;
	private TextView tv_title;
	private String market_price, price, buy_ep, gift_ep, item_stock,
			product_content;
	/**
	 * Tracks whether the property panel is expanded; while false, the next tap on rl_propinfo
	 * shows ll_prop and the divider.
	 */
	private boolean flag = false;
	/**
	 * Holds the "is_favorite" string from the product reply; handler_collect sets it to "true"
	 * after a successful favourite request.
	 */
	private String is_favorite;
	private RelativeLayout layout_icon;
	private TextView goodinfo_vprice_tv_name;
	private TextView goodinfo_price_tv_name;
	private TextView goodinfo_integral_tv_name;
	private ImageView img_collect;

	private SharedPreferences share;
	private final String FILENAME = "bravenia.cc";

	/**
	 * Set only by a successful product reply; buy_add returns without sending anything while it is
	 * still null.
	 */
	private JSONArray json_proplist;
	private JSONObject json_propvalue;

	// 获取属性集合
	private List<String> proplist_keys = new ArrayList<String>();

	// 获取指定key属性值集合
	private List<Proper> prop_values = new ArrayList<Proper>();

	private Intent intent;
	private LinearLayout about_shop;
	private LinearLayout goodsinfo_btn_layout;
	private Animation anim;
	private ViewPager mPager;


	// 轮播条
	private ArrayList<Map<String, String>> list_banner = new ArrayList<Map<String, String>>();
	/**
	 * Carousel state: mImageUrls holds the display URLs, urls holds the unmodified URLs sent to
	 * the full-screen viewer, and mImageViews and mIndicators hold one view per image, with all
	 * four sharing the same index.
	 */
	private JazzyViewPager mViewPager = null;
	private MyAdapter adapter;
	private Handler mHandler = null;
	private ImageView[] mImageViews;
	private List<String> mImageUrls = new ArrayList<String>();
	private LinearLayout mIndicator = null; // 小点的容器
	private ImageView[] mIndicators;
	List<String> urls = new ArrayList<String>();

	private List<View> views;

	// 通过接口回调的方式将商品详情传出
	private OnGetDataListener mListener;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast makes the host activity's type a precondition: a host that does not implement
		// OnGetDataListener fails here with a ClassCastException.
		mListener = (OnGetDataListener) activity;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Cleared so the reply handler skips the callback once the fragment has left its activity.
		mListener = null;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (mHandler != null) {
			// Drops the pending rotation message so the handler does not step a pager whose view
			// no longer exists.
			mHandler.removeMessages(MSG_CHANGE_PHOTO);
		}
	}

	/**
	 * Callback through which the product content URL, with its host rewritten to
	 * DefineData.payUrl, is handed to the host activity.
	 */
	public interface OnGetDataListener {
		public void onGetData(String str);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.ly_goodinfo_new, null);
		adapter = new MyAdapter();
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		share = getActivity().getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
		// The dialog can be cancelled by the user; the product reply handler cancels it after
		// either outcome.
		pd = ProgressDialog.show(getActivity(), "", "请稍等，正在加载数据...", true,true);
		// The host activity's intent supplies every extra used later ("id", "code", "name",
		// "search", "shop_address", "shop_phone"), so it must be read before setView, which sets
		// the product name from it.
		intent = getActivity().getIntent();
		loader = new ImageLoader(getActivity());
		mViewPager = (JazzyViewPager) view
				.findViewById(R.id.index_product_images_container);
		mIndicator = (LinearLayout) view
				.findViewById(R.id.index_product_images_indicator);
		// Makes the pager DefineData.WhoSW pixels tall; findViewPager repeats this lookup and
		// sizing.
		ViewGroup.LayoutParams params = mViewPager.getLayoutParams();
		params.height = DefineData.WhoSW;
		mViewPager.setLayoutParams(params);
		adapter = new MyAdapter();
		// Order matters: setView binds the views the handlers write to, initHandlers must build
		// handler before getData passes it to the request, and findViewPager then assigns the
		// mHandler that the carousel uses.
		setView(view);
		initHandlers(view);
		findViewPager(view);
		getData();
	}

	private void getData() {
		// The shop section is shown only when the request code extra is "203" and the "search"
		// extra is not "search"; otherwise it keeps its layout visibility.
		if (intent.getExtras().getString("code").equals("203")
				&& !intent.getExtras().getString("search").equals("search")) {
			about_shop.setVisibility(View.VISIBLE);
		}
		shop_address.setText(intent.getExtras().getString("shop_address"));
		shop_phone.setText(intent.getExtras().getString("shop_phone"));
		Map<String, String> map = new HashMap<String, String>();
		CreateJson createJson = new CreateJson();
		map.put("product_id", intent.getExtras().getString("id"));
		// The intent's "code" extra selects the request type, and the reply is delivered to
		// handler with the product_id taken from the "id" extra.
		createJson.sendData(map, intent.getExtras().getString("code"), handler);
	}
	private void initHandlers(View view) {
		// The findViewPager call that follows replaces this mHandler with one that also refreshes
		// the adapter before each page change.
		mHandler=new Handler(getActivity().getMainLooper()) {
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case MSG_CHANGE_PHOTO:
					int index = mViewPager.getCurrentItem();
					// Wraps around: with 3 images, being on index 2 sets index to -1, so the pager
					// moves to item 0; on any other index it moves one page forward.
					if (index == mImageUrls.size() - 1) {
						index = -1;
					}
					mViewPager.setCurrentItem(index + 1);
					mHandler.sendEmptyMessageDelayed(MSG_CHANGE_PHOTO,
							PHOTO_CHANGE_TIME);
					break;
				default:
					break;
				}
			};
		};

		handler = new Handler() {
			public void handleMessage(android.os.Message msg) {
				views = new ArrayList<View>();
				switch (msg.what) {
				case 3:
					try {
						String jsonStr = (String) msg.obj;
						JSONTokener jsonParser = new JSONTokener(jsonStr);
						JSONObject person = (JSONObject) jsonParser.nextValue();
						String status = person.getString("recode");
						// "recode" equal to "1" means success; any other value shows "remsg" and
						// finishes the host activity.
						if (status.equals("1")) {
							JSONObject json_goodinfo = person
									.getJSONObject("productdetail");
							JSONObject json_detail = json_goodinfo
									.getJSONObject("product_detail");

							product_content = json_goodinfo.getString("product_content");

							if(!TextUtils.isEmpty(product_content)) {
								if(mListener != null) {
									// Only the listener receives the rewritten URL; rl_imginfo
									// still passes the unmodified product_content to the web
									// activity.
									String url = product_content.replace("mall.example", DefineData.payUrl);
									mListener.onGetData(url);
								}
							}

							JSONObject json_optional = json_detail
									.getJSONObject("props_optional");

							market_price = json_detail.getString("market_price");
							price = json_detail.getString("price");
							buy_ep = json_detail.getString("buy_ep");
							gift_ep = json_detail.getString("gift_ep");
							item_stock = json_detail.getString("item_stock");
							is_favorite = json_goodinfo
									.getString("is_favorite");
							Log.v("111",
									"market_price:" + market_price + ",price:"
											+ price + ",buy_ep:" + buy_ep
											+ ",gift_ep:" + gift_ep
											+ ",item_stock:" + item_stock
											+ ",is_favorite:" + is_favorite);

							if ("true".equals(is_favorite)) {

							}

							// When both price and gift_ep are non-zero the gift row is shown; when
							// price is "0.00" and buy_ep is non-zero it is hidden. Any other
							// combination leaves the layout's visibility as it is.
							if (!"0.00".equals(price) && !gift_ep.equals("0.00")) {
								Log.v("王小明", "正常购买");
								goodinfo_integral_tv_name.setVisibility(View.VISIBLE);
								tv_goodintegral.setVisibility(View.VISIBLE);

							} else if("0.00".equals(price) && !buy_ep.equals("0.00")){
								Log.v("王小明", "云币兑换");
								goodinfo_integral_tv_name.setVisibility(View.GONE);
								tv_goodintegral.setVisibility(View.GONE);
							}

							// Builds the selling price text. For example, price "12.00" with
							// buy_ep "5" gives "￥12.00+5云币", price "0.00" gives only the buy_ep
							// part, and buy_ep "0" gives "￥12.00". The comparisons are plain
							// string matches, so "0.0" would not count as zero.
							if (!"0.00".equals(price) && !"0".equals(buy_ep)) {

								tv_goodvprice.setText("￥" + price + "+"
										+ buy_ep + "云币");

							} else if ("0.00".equals(price)) {
								tv_goodvprice.setText(buy_ep + "云币");
							} else if ("0".equals(buy_ep)) {
								tv_goodvprice.setText("￥" + price);
							}
							
							tv_goodprice.setText("￥" + market_price);
							tv_goodintegral.setText(gift_ep + "云币");

							json_proplist = json_optional
									.getJSONArray("proplist");
							json_propvalue = json_optional
									.getJSONObject("propvalue");
							JSONObject json_shop = json_goodinfo
									.getJSONObject("product_shop");
							JSONObject shop_stars = json_shop
									.getJSONObject("shop_stars");

							/* 店铺质量评分设置 */
							for (int i = 0; i < shop_stars.length(); i++) {
								LogUtil.d(TAG, "shop_stars:" + shop_stars.length());
								JSONObject star = (JSONObject) shop_stars
										.get("" + (i + 1));
								switch (i) {
								case 0:
									tv_comment_percent.setText(star
											.getString("name"));

									ratingbar_comment_percent
											.setRating(Float.valueOf(star
													.getString("star")));
									break;
								case 1:
									tv_description.setText(star
											.getString("name"));
									ratingbar_description.setRating(Float
											.valueOf(star.getString("star")));
									break;
								case 2:
									tv_server.setText(star.getString("name"));
									ratingbar_server.setRating(Float
											.valueOf(star.getString("star")));

									break;
								case 3:
									tv_ship.setText(star.getString("name"));
									ratingbar_ship.setRating(Float.valueOf(star
											.getString("star")));
									break;
								}
								star.get("star");
							}

							JSONArray json_gallery = json_goodinfo
									.getJSONArray("product_gallery");
							List<Doct> dc = new ArrayList<Doct>();
							for (int i = 0; i < json_gallery.length(); i++) {
								Doct dc1 = new Doct();
								JSONObject jo = (JSONObject) json_gallery
										.get(i);
								dc1.setPhoto("http://"+DefineData.payUrl+"/union/"
										+ jo.get("imgbig"));
								dc.add(dc1);

							}

							// Chooses each image URL. A value containing "http" is used as is, one
							// containing "/union/" is appended to DefineData.iconUrl, and anything
							// else gets iconUrl plus "union/". For example, "a/b.jpg" becomes
							// iconUrl + "union/a/b.jpg".
							for (int i = 0; i < json_gallery.length(); i++) {
								String url = "";
								JSONObject jo = (JSONObject) json_gallery.get(i);
								String picUrl = String.valueOf(jo.get("imgbig"));
								String BASE_PATH = DefineData.iconUrl;
								String BASE_PATH_UNION = DefineData.iconUrl
										+ "union/";
								if (picUrl.contains("http")) {
									url = picUrl;
								} else {
									if (picUrl.contains("/union/")) {
										url = BASE_PATH + jo.get("imgbig");
									} else {
										url = BASE_PATH_UNION + jo.get("imgbig");
									}
								}

								LogUtil.d(TAG, "url ---:" + url);

								Map<String, String> map = new HashMap<String, String>();
								ImageView iv = new ImageView(getActivity());
								iv.setScaleType(ImageView.ScaleType.FIT_XY);

								// The same URL goes under "image" and "url"; initViewPager
								// rewrites only the "image" copy for display and passes the "url"
								// copy to the viewer.
								map.put("image", url);
								map.put("url", url);
								list_banner.add(map);

							}

							// Must run after list_banner is filled, because it builds the image
							// and indicator views from it and only then attaches the adapter.
							initViewPager();

							if (json_proplist.length() > 0) {
								// Sized to the number of property keys, with every selection
								// starting at the first value (index 0) of its key.
								prop_type = new int[json_proplist.length()];
								for (int j = 0; j < json_proplist.length(); j++) {
									prop_type[j] = 0;
									JSONObject json_prop = json_proplist
											.getJSONObject(j);
									String key_name = json_prop
											.getString("key_name");
									JSONArray json_keyvalues = json_prop
											.getJSONArray("key_valuse");

									// 新建属性值所在父容器
									LinearLayout mytestlinearlayout = new LinearLayout(
											getActivity());
									// Orientation 1 is LinearLayout.VERTICAL, so the key title
									// sits above its value grid.
									mytestlinearlayout.setOrientation(1);

									// 属性标题
									TextView mytesttextview = new TextView(
											getActivity());
									mytesttextview.setText(key_name);

									final PropGridView gv_prop = new PropGridView(
											getActivity(), j, "goodinfo");
									gv_prop.setNumColumns(2);
									// A transparent selector removes the GridView's default
									// highlight on touch.
									gv_prop.setSelector(new ColorDrawable(0)); // 去掉GridView选中时的背景

									// A new list is created for each property key, so each
									// PropAdapter gets only that key's values.
									prop_values = new ArrayList<Proper>();
									for (int i = 0; i < json_keyvalues.length(); i++) {
										JSONObject json_keyvalue = json_keyvalues
												.getJSONObject(i);
										Proper prop = new Proper();
										prop.setId(json_keyvalue
												.getString("value_id"));
										prop.setName(json_keyvalue
												.getString("value_name"));
										prop_values.add(prop);
									}
									PropAdapter adapter_prop = new PropAdapter(
											getActivity(), prop_values);
									gv_prop.setAdapter(adapter_prop);
									mytestlinearlayout.addView(mytesttextview);
									mytestlinearlayout.addView(gv_prop);
									ll_prop.addView(mytestlinearlayout);

								}
							} else {
								// Products without properties hide the whole property section.
								ppp.setVisibility(View.GONE);
							}
						} else {
							Toast.makeText(getActivity(),
									person.getString("remsg"),
									Toast.LENGTH_SHORT).show();
							getActivity().finish();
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
				}
				// Runs after success, failure and parse errors alike, because it sits outside both
				// the try and the switch.
				pd.cancel();
			}
		};

		handler_add = new Handler() {
			public void handleMessage(android.os.Message msg) {
				views = new ArrayList<View>();
				switch (msg.what) {
				case 3:
					try {
						String jsonStr = (String) msg.obj;
						JSONTokener jsonParser = new JSONTokener(jsonStr);
						JSONObject person = (JSONObject) jsonParser.nextValue();
						String status = person.getString("recode");
						String remsg = "";
						// A successful add is followed by a "1402" request whose reply goes to
						// handler_cart, which refreshes the cart badge.
						if (status.equals("1")) {
							Map<String, String> map = new HashMap<String, String>();
							CreateJson createJson = new CreateJson();
							createJson.sendData(map, "1402", handler_cart);
						} else {

							// The stored login result's recode is compared with the reply message
							// below to decide whether to show the login prompt.
							LoginResultBean lr = DHApplication.getInstance()
									.getLoginModel();
							String s = null;
							if (lr != null) {
								s = lr.getRecode();
							}

							// This specific server message opens the login screen directly;
							// storing it in remsg then stops the confirmation dialog below from
							// also appearing.
							if (person.getString("remsg").equals("您无权访问")) {
								remsg = person.getString("remsg");
								Intent intent_login = new Intent(
										getActivity(), Login_Activity.class);
								startActivity(intent_login);
							}

							// Otherwise the login prompt is shown only when no login result is stored.
							if (!TextUtils.isEmpty(remsg)
									|| !TextUtils.isEmpty(s)) {

							} else {
								new AlertDialog.Builder(getActivity())
										.setTitle("请先登录")
										.setMessage("是否立即登录？")
										.setPositiveButton("是",
												new DialogInterface.OnClickListener() {
													public void onClick(
															DialogInterface dialog,
															int which) {

														Intent intent_login = new Intent(
																getActivity(),
																Login_Activity.class);
														startActivity(intent_login);
													}
												})
										.setNegativeButton("否", null).create().show();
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
				}
			}
		};

		handler_cart = new Handler() {
			public void handleMessage(android.os.Message msg) {
				switch (msg.what) {
				case 3:
					try {
						String jsonStr = (String) msg.obj;
						JSONTokener jsonParser = new JSONTokener(jsonStr);
						JSONObject person = (JSONObject) jsonParser.nextValue();
						String status = person.getString("recode");

						if (status.equals("1")) {
							// "cartlist" holds the cart item count as a string. It is saved in
							// DefineData.cart_num and written to the shared badge view
							// DefineData.cartNumTV, and "0" hides the badge.
							String nums = person.getString("cartlist");
							DefineData.cart_num = nums;
							cart_num = DefineData.cartNumTV;
							if (nums.equals("0")) {
								cart_num.setVisibility(View.GONE);
							} else {
								cart_num.setVisibility(View.VISIBLE);
								cart_num.setText(nums);
							}
							new AlertDialog.Builder(getActivity())
									.setTitle("操作提示")
									.setMessage("恭喜您！加入购物车成功！")
									.setPositiveButton("去购物车",
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog,
														int which) {
													Intent intent = new Intent(
															getActivity(),
															TabHost_Activity.class);
													// Asks TabHost_Activity to open its tab with index
													// 2, and the detail activity is then finished.
													intent.putExtra("getTab", 2);
													getActivity().startActivity(
															intent);
													getActivity().finish();
												}
											})
									.setNegativeButton("再逛逛",
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog,
														int which) {
													dialog.cancel();
												}
											}).show();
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
				}
			}
		};

		handler_collect = new Handler() {
			public void handleMessage(android.os.Message msg) {
				switch (msg.what) {
				case 3:
					try {
						String jsonStr = (String) msg.obj;
						JSONTokener jsonParser = new JSONTokener(jsonStr);
						JSONObject person = (JSONObject) jsonParser.nextValue();
						String status = person.getString("recode");

						if (status.equals("1")) {
							Toast toast = Toast.makeText(getActivity(),
									"商品收藏成功，您可以到我的收藏查看!",
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.CENTER, toast.getXOffset(),
									toast.getYOffset());
							toast.show();
							// Updates only the local flag; the collect icon is not changed here.
							is_favorite = "true";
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
				}
			}
		};
	}

	private void setView(View view) {

		getActivity().getSharedPreferences(FILENAME, Context.MODE_PRIVATE);

		tv_title = (TextView) view.findViewById(R.id.goodsinfo_title);
		goodinfo_vprice_tv_name = (TextView) view
				.findViewById(R.id.goodinfo_vprice_tv_name);
		goodinfo_price_tv_name = (TextView) view
				.findViewById(R.id.goodinfo_price_tv_name);
		goodinfo_integral_tv_name = (TextView) view
				.findViewById(R.id.goodinfo_integral_tv_name);
		location = (TextView) view.findViewById(R.id.location);
		send_range = (TextView) view.findViewById(R.id.send_range);
		shop_address = (TextView) view.findViewById(R.id.shop_address);
		shop_phone = (TextView) view.findViewById(R.id.shop_phone);
		shop_address_click = (RelativeLayout) view
				.findViewById(R.id.shop_address_click);
		shop_phone_click = (RelativeLayout) view
				.findViewById(R.id.shop_phone_click);
		shop_content_click = (RelativeLayout) view
				.findViewById(R.id.shop_content_click);
		ppp = (LinearLayout) view.findViewById(R.id.ppp);
		img_icon = (ImageView) view.findViewById(R.id.img_icon);
		img_collect = (ImageView) view.findViewById(R.id.goodinfo_iv_collect);
		about_shop = (LinearLayout) view.findViewById(R.id.about_shop);
		ll_prop = (LinearLayout) view.findViewById(R.id.ll_prop);
		prop_img = (ImageView) view.findViewById(R.id.prop_img);
		prop_divider = (ImageView) view.findViewById(R.id.prop_divider);
		rl_imginfo = (RelativeLayout) view.findViewById(R.id.rl_imginfo);
		// Opens the web activity with the raw product_content as the "html" extra. Before data
		// arrives this is null.
		rl_imginfo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.d(FILENAME, String.valueOf(product_content));
				Intent intent = new Intent(getActivity(),
						Goodinfo_Web_Activity.class);
				intent.putExtra("html", product_content);
				startActivity(intent);
			}
		});
		rl_propinfo = (RelativeLayout) view.findViewById(R.id.rl_propinfo);
		rl_propinfo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					// Toggles the property panel and divider together and swaps the arrow image,
					// so all three stay consistent with flag.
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

		tv_goodname = (TextView) view.findViewById(R.id.goodinfo_name_tv);
		tv_goodprice = (TextView) view.findViewById(R.id.goodinfo_price_tv);
		// The market price is drawn struck through, because the selling price shown in
		// tv_goodvprice is the one that applies.
		tv_goodprice.getPaint().setFlags(tv_goodprice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		tv_goodvprice = (TextView) view.findViewById(R.id.goodinfo_vprice_tv);
		tv_goodintegral = (TextView) view
				.findViewById(R.id.goodinfo_integral_tv);
		// 店铺评分
		ratingbar_comment_percent = (RatingBar) view
				.findViewById(R.id.comment_percent_ratingbar);
		ratingbar_description = (RatingBar) view
				.findViewById(R.id.description_ratingbar);
		ratingbar_server = (RatingBar) view.findViewById(R.id.server_ratingbar);
		ratingbar_ship = (RatingBar) view.findViewById(R.id.ship_ratingbar);
		tv_comment_percent = (TextView) view
				.findViewById(R.id.comment_percent_tv);
		tv_description = (TextView) view.findViewById(R.id.description_tv);
		tv_server = (TextView) view.findViewById(R.id.server_tv);
		tv_ship = (TextView) view.findViewById(R.id.ship_tv);

		location.setPadding(0, 10, 0, 0);
		goodinfo_integral_tv_name.setPadding(0, 10, 0, 0);
		tv_goodintegral.setPadding(0, 10, 0, 0);
		tv_goodprice.setPadding(0, 10, 0, 0);
		tv_goodvprice.setPadding(0, 10, 0, 0);
		goodinfo_vprice_tv_name.setPadding(0, 10, 0, 0);
		goodinfo_price_tv_name.setPadding(0, 10, 0, 0);
		send_range.setPadding(0, 10, 0, 0);

		// Relies on intent having been set in onViewCreated before setView is called.
		tv_goodname.setText(intent.getExtras().getString("name"));
	}

	private void initViewPager() {
		for (Map<String, String> m : list_banner) { 
			// Rewrites each image URL. Known host strings become DefineData.payUrl. Escaped slash
			// sequences, literally backslash-slash-backslash-dot-backslash-slash and
			// backslash-slash, become "/", and "/./" becomes "/". For example, "a\/b.jpg" becomes
			// "a/b.jpg". A missing "image" value becomes an empty string.
			String s = m.get("image") == null ? "" : m.get("image");
			
			String REPLACE_URL = DefineData.payUrl;
			String img_url = s.replace("mall.example", REPLACE_URL)
					.replace("\\/\\.\\/", "/").replace("\\/", "/")
					.replace("/./", "/").replace("www.shop.example",REPLACE_URL);

			LogUtil.d("gj--", "ad_img in ViewPager:" + img_url);

			mImageUrls.add(img_url);
			urls.add(m.get("url"));
		}
		mIndicators = new ImageView[mImageUrls.size()];
		// A single image needs no position dots, so the indicator row is hidden for one image or
		// none.
		if (mImageUrls.size() <= 1) {
			mIndicator.setVisibility(View.GONE);
		}
		for (int i = 0; i < mIndicators.length; i++) {
			ImageView imageView = new ImageView(getActivity());
			// Width 0 with weight 1 makes the dots share the row equally, and each dot after the
			// first gets a 5-pixel left gap.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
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
			// Copied into a final local so each click listener opens the viewer on its own image.
			final int index = i;
			ImageView imageView = new ImageView(getActivity());
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						Intent intent = new Intent(getActivity(),
								ImagePagerActivity.class);
						// The viewer gets the unmodified urls list, not the rewritten mImageUrls,
						// together with the tapped image's index.
						intent.putExtra("images",
								(String[]) urls.toArray(new String[urls.size()]));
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
		// Starts the rotation loop. Each MSG_CHANGE_PHOTO message schedules the next one, so the
		// loop runs until onDestroyView removes the pending message.
		mHandler.sendEmptyMessageDelayed(MSG_CHANGE_PHOTO, PHOTO_CHANGE_TIME);
		// The adapter is attached only after mImageViews exists, because getCount reads its
		// length.
		mViewPager.setAdapter(adapter);
		mViewPager.setOnPageChangeListener(new MyPageChangeListener());
	}

	private void findViewPager(View view) {

		// Replaces the mHandler built in initHandlers. Besides stepping the page with the same
		// wrap-around, this handler calls notifyDataSetChanged before each move.
		mHandler = new Handler(getActivity().getMainLooper()) {
			public void handleMessage(android.os.Message msg) {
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
			};
		};

		mViewPager = (JazzyViewPager) view
				.findViewById(R.id.index_product_images_container);
		mIndicator = (LinearLayout) view
				.findViewById(R.id.index_product_images_indicator);
		ViewGroup.LayoutParams params = mViewPager.getLayoutParams();
		params.height = DefineData.WhoSW;
		mViewPager.setLayoutParams(params);

	}

	/**
	 * Pages are the prebuilt mImageViews, one per URL. Images are loaded lazily through the
	 * Universal Image Loader singleton when a page is instantiated.
	 */
	public class MyAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return mImageViews.length;
		}

		@Override
		public boolean isViewFromObject(View view, Object obj) {
			// JazzyViewPager can wrap a page in an OutlineContainer, so a wrapped page is matched
			// through its first child.
			if (view instanceof OutlineContainer) {
				return ((OutlineContainer) view).getChildAt(0) == obj;
			} else {
				return view == obj;
			}
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(mViewPager
					.findViewFromObject(position));
		}

		@Override
		public Object instantiateItem(View container, final int position) {
			com.nostra13.universalimageloader.core.ImageLoader.getInstance()
					.displayImage(mImageUrls.get(position),
							mImageViews[position]);
			((ViewPager) container).addView(mImageViews[position], 0);
			// Registers the page with JazzyViewPager so destroyItem can later find it again by
			// position.
			mViewPager.setObjectForPosition(mImageViews[position], position);
			return mImageViews[position];
		}
	}

	private class MyPageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			// Keeps the dots in step with the pager: the selected index gets the current-dot
			// drawable and every other dot gets the background drawable.
			setImageBackground(position);
		}

		private void setImageBackground(int selectItemsIndex) {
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
	 * 立即购买
	 */
	public void buy_now() {
		// Passes the product name and id from the launching intent, plus the displayed selling
		// price text (such as "￥12.00+5云币") as total_price.
		Intent intents = new Intent(getActivity(), Buy2Order_Activity.class);
		intents.putExtra("title", intent.getExtras().getString("name"));
		intents.putExtra("product_id", intent.getExtras().getString("id"));
		intents.putExtra("total_price", tv_goodvprice.getText().toString());
		startActivity(intents);
	}

	/**
	 * 加入购物车
	 */
	public void buy_add() {
		if (json_proplist == null) {
			return;
		}
		Map<String, String> map = new HashMap<String, String>();
		CreateJson createJson = new CreateJson();
		map.put("product_id", intent.getExtras().getString("id"));
		// Each add puts one unit in the cart.
		map.put("buy_num", "1");
		map.put("operate", "add");
		String provalue = null;
		try {
			if (json_proplist.length() > 0) {
				// Builds the property string by joining "k<key_id>_v<value_id>" for every key in
				// order with "_". For example, key 3 with value 7 and key 5 with value 9 give
				// "k3_v7_k5_v9". Each value is looked up at its index in prop_type.
				for (int i = 0; i < json_proplist.length(); i++) {
					JSONObject object = json_proplist.getJSONObject(i);
					String key_id = object.getString("key_id");
					switch (i) {
					case 0:
						provalue = "k"
								+ key_id
								+ "_v"
								+ object.getJSONArray("key_valuse")
										.getJSONObject(prop_type[i])
										.getString("value_id");
						break;
					default:
						provalue = provalue
								+ "_"
								+ "k"
								+ key_id
								+ "_v"
								+ object.getJSONArray("key_valuse")
										.getJSONObject(prop_type[i])
										.getString("value_id");
						break;
					}
				}
				map.put("product_props", provalue);
				createJson.sendData(map, DefineCode.code_cartlist, handler_add);
			} else {
				// Products without properties are still added, with an empty property string.
				map.put("product_props", "");
				createJson.sendData(map, DefineCode.code_cartlist, handler_add);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	public void myclick(View v) {

		switch (v.getId()) {
		case R.id.shop_address_click:

			Toast.makeText(getActivity(), shop_address.getText(),
					Toast.LENGTH_SHORT).show();
			LogUtil.d(TAG, shop_address.getText().toString());
			break;
		case R.id.shop_phone_click:
			// ACTION_DIAL only opens the dialer with the shop number filled in; it does not place
			// the call.
			Intent intent_phone = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
					+ shop_phone.getText()));
			startActivity(intent_phone);
			break;
		case R.id.shop_content_click:
			Toast.makeText(getActivity(), "商铺介绍", Toast.LENGTH_SHORT).show();

			break;
		default:
			break;
		}
	}
}
