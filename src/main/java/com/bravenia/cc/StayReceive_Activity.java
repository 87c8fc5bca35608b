/*
 * Lists the member's orders that the server returns for status "4", with pull-to-refresh and a
 * placeholder layout for an empty result. onCreate creates the Handler, then sets up the button
 * and refresh listener, then sends the first request. Refreshes send the same request from an
 * AsyncTask. Each reply handled with what 3 refills the shared orders list and sets a new
 * OrderListAdapter in mode 3.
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

public class StayReceive_Activity extends Activity {

	private Context context = this;

	private LinearLayout stayreceive_ll_null;
	private List<Order> orders;
	private Order order;
	private RefreshListView lv_staypay;
	private Handler handler;
	private OrderListAdapter adapter;

	private int screenWidth;
	private Animation anim;
	private Button button_stayreceive;

	private int xml_w;
	private float scale;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_stayreceive);

		stayreceive_ll_null = (LinearLayout) findViewById(R.id.stayreceive_ll_null);
		orders = new ArrayList<Order>();
		getData();
		// getData runs first so the request carries a real handler, and init runs before sendData
		// so the views and screenWidth the Handler uses are set.
		init();

		Map<String, String> map = new HashMap<String, String>();
		// The refresh task repeats this literal, so the first load and later refreshes ask for the
		// same status only while both match.
		map.put("status", "4");
		CreateJson createJson = new CreateJson();
		createJson.sendData(map, DefineCode.code_memberorder, handler);

	}

	public void init() {

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;

		button_stayreceive = (Button) findViewById(R.id.stayreceive_btn_shopping);
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) button_stayreceive
				.getLayoutParams();
		scale = context.getResources().getDisplayMetrics().density;
		// 40dp converted to pixels, rounded to nearest: density 2.0 gives 80.
		xml_w = (int) ((40) * scale + 0.5f);
		params.height = xml_w;
		// Half of DefineData.WhoSW, for example 360 pixels when it is 720.
		params.width = DefineData.WhoSW / 2;
		button_stayreceive.setLayoutParams(params);

		lv_staypay = (RefreshListView) findViewById(R.id.stayreceive_lv);
		lv_staypay
				.setonRefreshListener(new RefreshListView.OnRefreshListener() {

					@Override
					public void onRefresh() {
						new AsyncTask<Void, Void, Void>() {

							@Override
							protected Void doInBackground(Void... params) {
								try {
									Map<String, String> map = new HashMap<String, String>();
									map.put("status", "4");
									// The reply returns through the same Handler, so a refresh is
									// parsed like the first load.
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
				// what 3 brings the reply text. what 4 only shows a long toast.
				case 3:
					try {
						String jsonStr = (String) msg.obj;
						MyLog.outPutLog("返回报文：" + jsonStr);
						JSONTokener jsonParser = new JSONTokener(jsonStr);
						// A non-object top value makes this cast throw. The catch keeps the old
						// list and adapter.
						JSONObject person = (JSONObject) jsonParser
								.nextValue();

						// Other recode values skip parsing, but the adapter is still rebuilt below
						// on the previous orders.
						if (person.getString("recode").equals("1")) {
							JSONObject jsonObject = person
									.getJSONObject("orderlist");
							JSONArray orderList = jsonObject
									.getJSONArray("order_list");
							// A missing key in a later item throws after this clear, leaving only
							// the earlier orders and skipping the visibility and adapter updates.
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
								order.setOrder_logistics(jsonObj
										.getString("order_logistics"));
								order.setTotal_price(jsonObj
										.getString("total_price"));

								order.setCost_ep(jsonObj.getString("total_buy_ep"));
								order.setGift_ep(jsonObj.getString("total_gift_ep"));
								order.setPay_name(jsonObj.getString("pay_name"));
								// This screen also requires sh_name. An item lacking it throws and
								// ends parsing.
								order.setSh_name(jsonObj.getString("sh_name"));
								order.setPayment(jsonObj.getString("payment"));
								order.setGoodlist(jsonObj
										.getJSONArray("goodlist"));
								orders.add(order);
							}
							// No orders shows the placeholder and hides the list. Otherwise the
							// list is shown.
							if (orders.size() <= 0) {
								stayreceive_ll_null.setVisibility(View.VISIBLE);
								lv_staypay.setVisibility(View.GONE);
							} else {
								stayreceive_ll_null.setVisibility(View.GONE);
								lv_staypay.setVisibility(View.VISIBLE);
							}
						}
						// Mode 3 is passed for this screen, and the adapter is replaced after
						// every reply that reaches this line.
						adapter = new OrderListAdapter(context, orders, 3,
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
		// The activity is finished before the fade starts on the tapped view.
		this.finish();// 关闭当前Activity
		anim = AnimationUtils.loadAnimation(this, R.anim.alpha_action);
		view.startAnimation(anim);
	}

	public void shoping(View view) {
		// Launches TabHost_Activity with getTab 0 without finishing this screen.
		Intent intent = new Intent(context, TabHost_Activity.class);
		intent.putExtra("getTab", 0);
		context.startActivity(intent);
	}
}
