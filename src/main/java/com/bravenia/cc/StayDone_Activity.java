/*
 * Shows the member's orders for one status in a pull-to-refresh list, with a placeholder layout
 * when the server returns none. onCreate builds the reply Handler, sizes the shopping button,
 * wires the refresh listener and then sends the first request. Each refresh sends the same request
 * from an AsyncTask. Replies delivered to the Handler rebuild the shared orders list and install a
 * new OrderListAdapter. The status and where fields are read by the first request, every refresh
 * request and every adapter construction.
 */
package com.bravenia.cc;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bravenia.cc.adapter.OrderListAdapter;
import com.bravenia.cc.entity.Order;
import com.bravenia.cc.http.CreateJson;
import com.bravenia.cc.http.DefineCode;
import com.bravenia.cc.set.DefineData;
import com.bravenia.cc.ui.RefreshListView;
import com.bravenia.cc.util.MyLog;
import com.obranor.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class StayDone_Activity extends Activity {

	private Context context = this;
	protected String status = "5";
	/**
	 * Never sent to the server; it is only handed to each OrderListAdapter the Handler creates.
	 */
	protected int where = 4;

	private LinearLayout staydone_ll_null;
	/**
	 * One list is reused for the activity's life: each successful reply clears and refills it, and
	 * every adapter is built on this same instance.
	 */
	private List<Order> orders;
	private Order order;
	private RefreshListView lv_staypay;
	private Handler handler;
	private OrderListAdapter adapter;

	private int screenWidth;
	private Animation anim;
	private Button button_staydone;

	private int xml_w;
	private float scale;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_staydone);

		staydone_ll_null = (LinearLayout) findViewById(R.id.staydone_ll_null);
		orders = new ArrayList<Order>();
		// getData must come before sendData so a non-null handler goes with the request, and init
		// must too, because the Handler uses lv_staypay and screenWidth that init sets.
		getData();
		init();

		Map<String, String> map = new HashMap<String, String>();
		// The server filters the member's orders by this status value: "5" here, "2" in StaySend_Activity.
		map.put("status", status);
		CreateJson createJson = new CreateJson();
		createJson.sendData(map, DefineCode.code_memberorder, handler);

	}

	public void init() {

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;

		button_staydone = (Button) findViewById(R.id.staydone_btn_shopping);
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) button_staydone
				.getLayoutParams();
		scale = context.getResources().getDisplayMetrics().density;
		// Converts 40dp to pixels with rounding: density 2.0 gives (int)(80 + 0.5) = 80, and
		// density 1.5 gives (int)(60 + 0.5) = 60.
		xml_w = (int) ((40) * scale + 0.5f);
		params.height = xml_w;
		// Half of DefineData.WhoSW, so a value of 1080 makes the button 540 pixels wide.
		params.width = DefineData.WhoSW / 2;
		button_staydone.setLayoutParams(params);

		lv_staypay = (RefreshListView) findViewById(R.id.staydone_lv);
		lv_staypay
				.setonRefreshListener(new RefreshListView.OnRefreshListener() {

					@Override
					public void onRefresh() {
						// The refresh sends the order request off the main thread, then updates the
						// adapter and ends the pull animation in onPostExecute on the main thread.
						new AsyncTask<Void, Void, Void>() {

							@Override
							protected Void doInBackground(Void... params) {
								try {
									Map<String, String> map = new HashMap<String, String>();
									map.put("status", status);
									// Passes the Handler built in getData, so a refresh reply goes
									// through the same parsing as the first load.
									new CreateJson().sendData(map,
											DefineCode.code_memberorder, handler);
								} catch (Exception e) {
									e.printStackTrace();
								}
								return null;
							}

							protected void onPostExecute(Void result) {
								// 显示最新的数据
								if (adapter != null) {
									adapter.notifyDataSetChanged();
								}
								// 完成下拉刷新
								lv_staypay.onRefreshComplete();
							};
						}.execute();
					}
				});

	}

	@SuppressLint("HandlerLeak")
	public void getData() {
		handler = new Handler() {

			public void handleMessage(Message msg) {
				switch (msg.what) {
				// what 3 carries the reply text in msg.obj. what 4 marks a failed request and only
				// shows a long toast. Any other code is ignored.
				case 3:
					try {
						String jsonStr = (String) msg.obj;
						MyLog.outPutLog("返回报文：" + jsonStr);
						JSONTokener jsonParser = new JSONTokener(jsonStr);
						// If the top JSON value is not an object, the cast throws
						// ClassCastException. The catch below absorbs it, and the list and adapter
						// stay as they were.
						JSONObject person = (JSONObject) jsonParser
								.nextValue();

						// Any recode other than "1" skips parsing, but execution still reaches the
						// adapter rebuild below, which then uses the orders left from before.
						if (person.getString("recode").equals("1")) {
							JSONObject jsonObject = person
									.getJSONObject("orderlist");
							JSONArray orderList = jsonObject
									.getJSONArray("order_list");
							// If a getString below throws on a missing key, the list keeps only
							// the orders parsed before that one, and neither the visibility switch
							// nor the adapter reset runs.
							orders.clear();
							for (int i = 0; i < orderList.length(); i++) {
								JSONObject jsonObj = (JSONObject) orderList
										.get(i);
								order = new Order();
								order.setOrder_id(jsonObj
										.getString("order_id"));
								order.setOrder_sn(jsonObj
										.getString("order_sn"));
								order.setShop_name(jsonObj
										.getString("shop_name"));
								order.setOrder_stauts(jsonObj
										.getString("order_stauts"));
								order.setTotal_price(jsonObj
										.getString("total_price"));
								order.setOrder_logistics(jsonObj.getString("order_logistics"));

								order.setCost_ep(jsonObj.getString("total_buy_ep"));
								order.setGift_ep(jsonObj.getString("total_gift_ep"));
								order.setPay_name(jsonObj.getString("pay_name"));
								order.setPayment(jsonObj.getString("payment"));
								order.setGoodlist(jsonObj.getJSONArray("goodlist"));
								// Orders are appended after the list is cleared for this reply.
								orders.add(order);
							}
							// An empty order_list shows the placeholder and hides the list. Any
							// orders reverse this.
							if (orders.size() <= 0) {
								staydone_ll_null.setVisibility(View.VISIBLE);
								lv_staypay.setVisibility(View.GONE);
							} else {
								staydone_ll_null.setVisibility(View.GONE);
								lv_staypay.setVisibility(View.VISIBLE);
							}
						}
						// The adapter is recreated and reset on every reply. The int argument
						// selects the adapter's mode: 4 here, 2 in StaySend_Activity.
						adapter = new OrderListAdapter(context, orders, where,
								screenWidth);
						lv_staypay.setAdapter(adapter);
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				case 4:
					Toast.makeText(context, "访问网络失败", Toast.LENGTH_LONG).show();
					break;
				default:
					break;
				}
			};
		};
	}

	public void back(View view) {
		this.finish();// 关闭当前Activity
		// finish is called before the fade animation starts, so the animation plays on the tapped
		// view while the activity closes.
		anim = AnimationUtils.loadAnimation(this, R.anim.alpha_action);
		view.startAnimation(anim);
	}

	public void shoping(View view) {
		// Starts TabHost_Activity with getTab 0 without finishing this activity, so this screen
		// stays behind it.
		Intent intent = new Intent(context, TabHost_Activity.class);
		intent.putExtra("getTab", 0);
		context.startActivity(intent);
	}
}
