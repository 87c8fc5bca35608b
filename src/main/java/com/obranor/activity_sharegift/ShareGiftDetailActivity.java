/*
 * Shows a share-gift item's detail screen as two stacked fragments inside a DragLayout: a detail
 * fragment on top and a web fragment below, which loads only when the user drags to the next page.
 * The detail fragment reports back through the OnGetDataListener callbacks, which store the page
 * url, prices, shop data, favourite flag and property list in fields. The click handlers later
 * read those fields together with the launching Intent's extras. Buy-now and favourite both need
 * login status "1". Add-to-cart and favourite requests deliver their responses to handlers taken
 * from the detail fragment. While the screen is alive, its cart badge is published in
 * DefineData.cartNumTV.
 */
package com.obranor.activity_sharegift;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.bravenia.cc.Buy2Order_Activity;
import com.bravenia.cc.Shopinfo_Activity;
import com.bravenia.cc.TabHost_Activity;
import com.bravenia.cc.http.CreateJson;
import com.bravenia.cc.http.DefineCode;
import com.bravenia.cc.set.DefineData;
import com.bravenia.cc.set.ProgressDialogTool;
import com.obranor.R;
import com.obranor.activity_feedback.FeedbackSubmitActivity;
import com.obranor.activity_login.LoginResultBean;
import com.obranor.activity_login.Login_Activity;
import com.obranor.activity_sharegift.sharedetailbean.ShareListResultBean;
import com.obranor.fragment.pullfragment.DragLayout;
import com.obranor.ui.DHApplication;
import com.obranor.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShareGiftDetailActivity extends FragmentActivity implements
		ShareGiftDetailFragment.OnGetDataListener {
	// 购物车数量
	private TextView cart_num;
	private Button buy_add;
	private Button buy_now;
	private ShareGiftDetailFragment fragment1;
	private ShareGiftDetailWebFragment fragment3;
	/**
	 * Filled by showData and handed to the web fragment on drag; it stays "" until the detail
	 * fragment has delivered data.
	 */
	private String url = "";
	private String shopUrl = "";
	private String shop_id = "";
	private String total_price = "";
	private String price = "";
	private Context Context = this;
	private ShareListResultBean srb;
	Animation anim;
	private DragLayout draglayout;
	private static final String TAG = "ShareGiftDetailActivity";
	/**
	 * Set only by onGetDataOld; the add-to-cart handler reads it inside its try block.
	 */
	private JSONArray json_proplist;
	private String is_favorite;
	private View goodinfo_iv_ask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView, so these two
		// lines must keep this order.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_sharegift_detail);
		initView();
		// The click handlers set up here use fragment1, which initView creates just before.
		initButtons();
	}

	@Override
	protected void onDestroy() {
		// The shared reference is cleared only while it still points at this screen's badge, so a
		// newer detail screen that has since replaced it keeps its own.
		if (DefineData.cartNumTV == cart_num) {
			DefineData.cartNumTV = null;
		}
		super.onDestroy();
	}

	private void initButtons() {
		cart_num = (TextView) findViewById(R.id.cart_num);
		// Publishing the badge lets code elsewhere update the cart count while this screen is
		// open.
		DefineData.cartNumTV = cart_num;
		// The count is held as text: "0" hides the badge, and any other value such as "3" is shown
		// as is.
		if (DefineData.cart_num.equals("0")) {
			cart_num.setVisibility(View.GONE);
		} else {
			cart_num.setText(DefineData.cart_num);
		}
		buy_add = (Button) findViewById(R.id.buy_add);
		buy_now = (Button) findViewById(R.id.buy_now);
		buy_now.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LoginResultBean lr=DHApplication.getInstance().getLoginModel();
				// A missing login model gives a null status, which is handled the same as logged
				// out.
				String status=(lr==null?null:lr.getRecode());
				if (!TextUtils.isEmpty(status)&&TextUtils.equals(status, "1")) {
					Intent intents = new Intent(ShareGiftDetailActivity.this,
							Buy2Order_Activity.class);
					// These extras come from the list adapter's bundle, where "id" and
					// "exchange_id" hold the same value.
					String uid = getIntent().getExtras().getString("id");
					String uname = getIntent().getExtras().getString("name");
					String exchange_id = getIntent().getExtras().getString(
							"exchange_id");
					String product_id = getIntent().getExtras().getString(
							"product_id");
					LogUtil.d(TAG, "id:" + uid + ",name:" + uname
							+ ",exchange_id" + exchange_id + ",product_id:"
							+ product_id);
					intents.putExtra("title", uname);
					intents.putExtra("product_id", product_id);
					intents.putExtra("exchange_id", exchange_id);
					// Both prices are the ones last passed to onGetDataOld, and they are "" if it
					// has not run yet.
					intents.putExtra("total_price", total_price);
					intents.putExtra("price", price);
					// The exchange id is sent twice, once as exchange_id and once as active_id,
					// and active_type marks the order as an exchange.
					intents.putExtra("active_id", exchange_id);
					intents.putExtra("active_type", "Exchange");
					startActivity(intents);
				} else {
					
					startActivity(new Intent(ShareGiftDetailActivity.this,Login_Activity.class));
				}
			}

		});
		buy_add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Map<String, String> map = new HashMap<>();
				CreateJson createJson = new CreateJson();
				map.put("product_id", getIntent().getExtras().getString(
						"product_id"));
				map.put("exchange_id", getIntent().getExtras().getString(
						"exchange_id"));
				map.put("buy_num", "1");
				map.put("operate", "add");
				try {
					String str = null;
					// For each property i, the handler picks the entry of key_valuse at index
					// ShareGiftDetailFragment.prop_type[i] and appends its value_id. For example,
					// keys 3 and 7 with chosen value ids 12 and 40 give "k3_v12_k7_v40".
					if (json_proplist.length() > 0) {
						// 有属性
						for (int i = 0; i < json_proplist.length(); i++) {
							JSONObject jo = json_proplist.getJSONObject(i);
							String key_id = jo.getString("key_id");
							//有属性时，需要拼json

							switch (i) {
							// str starts out null, so case 0 starts the string and every later key
							// is appended after an underscore.
							case 0:
								String root_id = jo
										.getJSONArray("key_valuse")
										.getJSONObject(
												ShareGiftDetailFragment.prop_type[i])
										.getString("value_id");
								str = "k" + key_id + "_" + "v" + root_id;
								break;
							default:
								String root_id_next = jo
										.getJSONArray("key_valuse")
										.getJSONObject(
												ShareGiftDetailFragment.prop_type[i])
										.getString("value_id");
								str = str + "_" + "k" + key_id + "_" + "v"
										+ root_id_next;
								break;
							}
						}
						map.put("product_props", str);
						createJson.sendData(map, DefineCode.code_cartlist,
								fragment1.getAddHandler());

					} else {
						// A product without properties is sent with an empty product_props.
						map.put("product_props", "");
						createJson.sendData(map, DefineCode.code_cartlist,
								fragment1.getAddHandler());
					}
					// The progress dialog appears only after the request has gone out; if an
					// exception is thrown before this line, no dialog is shown.
					ProgressDialogTool.show(ShareGiftDetailActivity.this,"正在加入购物车，请稍候……");

				} catch (Exception e) {
					// A JSON read failure or a missing fragment ends the click here, and the stack
					// trace is printed.
					e.printStackTrace();
				}
			}
		});
	};

	private void initView() {
		fragment1 = new ShareGiftDetailFragment();
		fragment3 = new ShareGiftDetailWebFragment();
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		transaction.add(R.id.first, fragment1).add(R.id.second, fragment3).commit();
		// The web page loads lazily from whatever url holds at drag time, which is "" if the
		// detail data has not arrived yet.
		DragLayout.ShowNextPageNotifier nextIntf = new DragLayout.ShowNextPageNotifier() {
			@Override
			public void onDragNext() {
				fragment3.initView(url);
			}
		};
		draglayout = (DragLayout) findViewById(R.id.draglayout);
		draglayout.setNextPageListener(nextIntf);
		goodinfo_iv_ask = findViewById(R.id.goodinfo_iv_ask);
		goodinfo_iv_ask.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ShareGiftDetailActivity.this,FeedbackSubmitActivity.class);
				startActivity(intent);
			}
		});

	}

	@Override
	public void onGetDataOld(String product_content, String is_favorite,
			String shopUrl, String shop_id, String total_price,
			JSONArray json_proplist, String price) {
		// This rewrites the url field that showData already stored, not a parameter, replacing the
		// mall.example host with DefineData.payUrl.
		if (!TextUtils.isEmpty(url)) {
			url = url.replace("mall.example", DefineData.payUrl);
		}
		// An empty is_favorite, shopUrl or shop_id keeps the earlier value, while price,
		// total_price and json_proplist are always overwritten, even with null.
		if (!TextUtils.isEmpty(is_favorite)) {
			this.is_favorite = is_favorite;
		}
		if (!TextUtils.isEmpty(shopUrl)) {
			this.shopUrl = shopUrl;
		}
		if (!TextUtils.isEmpty(shop_id)) {
			this.shop_id = shop_id;
		}
		this.price = price;
		this.total_price = total_price;
		this.json_proplist = json_proplist;
	}

	@Override
	public void onGetData(ShareListResultBean srb) {
		// This logs the url before showData updates it, so it shows the previous value.
		LogUtil.d(TAG, "gj-- url:" + url);
		this.srb = srb;
		showData(srb);
	}

	private void showData(ShareListResultBean srb) {
		try {
			// A relative path gets DefineData.rootUrl in front of it; for example, "/goods/1.html"
			// becomes rootUrl + "/goods/1.html". Values that contain "http" only have their host
			// replaced.
			url = srb.getAuctionlist().getExchange_info().getUrl();
			if (!TextUtils.isEmpty(url)) {
				url = srb.getAuctionlist().getExchange_info().getUrl();
				LogUtil.d(TAG, "url:" + url);
				url = url.replace("mall.example", DefineData.payUrl);
				if (!url.contains("http")) {
					url = DefineData.rootUrl + url;
				}
			} else {
				url = "";
			}
		} catch (Exception e) {
			// If any step of the getter chain throws, the error is logged and url keeps the value
			// it had before.
			LogUtil.e(TAG, "", e);
		}
	}

	public void collect(View view) {
		LoginResultBean lr = DHApplication.getInstance().getLoginModel();
		String status=(lr==null?null:lr.getRecode());
		// When not logged in this opens login and sends no favourite request.
		if (TextUtils.isEmpty(status)||!TextUtils.equals(status, "1")) {
			Intent intent_gwc = new Intent(this, Login_Activity.class);
			startActivity(intent_gwc);
			return;
		}
		// Only the exact string "true" counts as already favourited; null or any other value sends
		// the add request.
		if ("true".equals(is_favorite)) {
			Toast toast = Toast.makeText(
					Context,
					"此商品已收藏，您可以到我的收藏查看!",
					Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, toast.getXOffset(),
					toast.getYOffset());
			toast.show();
		} else {
			Map<String, String> map = new HashMap<>();
			CreateJson createJson = new CreateJson();
			map.put("operate", "add");
			String id = "" + getIntent().getStringExtra("product_id");
			map.put("product_id", id);
			Handler handler_collect = fragment1.getHandler();
			// Without a handler from the fragment, no request is sent and the click does nothing.
			if (handler_collect != null) {
				createJson.sendData(map, DefineCode.code_membercollectproduct,
						handler_collect);
			}
		}
	}

	public void goShop(View view) {
		// The shop link needs a non-empty shopUrl, but only shop_id is passed on to the shop
		// screen.
		if (!TextUtils.isEmpty(shopUrl)) {
			Intent intent = new Intent(this, Shopinfo_Activity.class);
			intent.putExtra("id", shop_id);
			startActivity(intent);
		}
	}

	public void back(View view) {
		finish();
		anim = AnimationUtils.loadAnimation(this, R.anim.alpha_action);
		view.startAnimation(anim);
	}

	public void cart(View v) {
		Intent intent = new Intent(Context, TabHost_Activity.class);
		// Tab index 3 is requested from TabHost_Activity, and this screen is then closed.
		intent.putExtra("getTab", 3);
		startActivity(intent);
		finish();
	}


}
