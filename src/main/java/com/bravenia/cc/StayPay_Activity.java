/*
 * Lists the member's orders that the server returns for status "1", using a pull-to-refresh list
 * and a placeholder layout when there are none. onCreate creates the reply Handler first, then
 * sizes the shopping button and registers refresh and item-click listeners, then sends the first
 * request. A refresh repeats that request inside an AsyncTask. Replies to the Handler refill the
 * shared orders list and install a new OrderListAdapter in mode 1. A tapped row opens
 * GoodInfoWebActivity for the matching order.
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
import android.widget.AdapterView;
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
import com.google.gson.Gson;
import com.obranor.R;
import com.obranor.activity.GoodInfoWebActivity;
import com.obranor.api_57ol_v2.OrderAPI;
import com.obranor.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class StayPay_Activity extends Activity implements AdapterView.OnItemClickListener{

	private Context context = this;

	private LinearLayout staypay_ll_null;
	private List<Order> orders;
	private Order order;
	private RefreshListView lv_staypay;
	private Handler handler;
	private OrderListAdapter adapter;

	private int screenWidth;
	private Animation anim;
	private Button button_staypay;

	private int xml_w;
	private float scale;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_staypay);

		staypay_ll_null = (LinearLayout) findViewById(R.id.staypay_ll_null);
		orders = new ArrayList<Order>();
		getData();
		// The Handler must exist before sendData receives it, and init must set lv_staypay and
		// screenWidth before a reply is handled.
		init();

		Map<String, String> map = new HashMap<String, String>();
		// The same "1" literal is repeated in the refresh task, so both must change together to
		// keep the first load and later refreshes on the same status.
		map.put("status", "1");
		CreateJson createJson = new CreateJson();
		createJson.sendData(map, DefineCode.code_memberorder, handler);

	}

	public void init() {

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;

		button_staypay = (Button) findViewById(R.id.staypay_btn_shopping);
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) button_staypay
				.getLayoutParams();
		scale = context.getResources().getDisplayMetrics().density;
		// 40dp in pixels, rounded: at density 3.0 this is (int)(120 + 0.5) = 120.
		xml_w = (int) ((40) * scale + 0.5f);
		params.height = xml_w;
		params.width = DefineData.WhoSW / 2;
		button_staypay.setLayoutParams(params);

		lv_staypay = (RefreshListView) findViewById(R.id.staypay_lv);
		// Row clicks go to this activity's onItemClick, which indexes orders directly.
		lv_staypay.setOnItemClickListener(this);
		lv_staypay
				.setonRefreshListener(new RefreshListView.OnRefreshListener() {

					@Override
					public void onRefresh() {
						new AsyncTask<Void, Void, Void>() {

							@Override
							protected Void doInBackground(Void... params) {
								try {
									Map<String, String> map = new HashMap<String, String>();
									map.put("status", "1");
									// Reuses the Handler from getData, so the refresh reply is
									// parsed exactly like the first one.
									new CreateJson().sendData(map, DefineCode.code_memberorder, handler);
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
				// what 3 holds the reply string. what 4 only shows a long toast. Any other code is
				// dropped.
				case 3:
					try {
						String jsonStr = (String) msg.obj;
						MyLog.outPutLog("返回报文：" + jsonStr);
						JSONTokener jsonParser = new JSONTokener(jsonStr);
						// A reply whose top value is not a JSON object fails this cast, and the
						// catch leaves the current list and adapter in place.
						JSONObject person = (JSONObject) jsonParser
								.nextValue();

						// Only recode "1" replaces the list. Any other code keeps the previous
						// orders, which the adapter below is still rebuilt on.
						if (person.getString("recode").equals("1")) {
							JSONObject jsonObject = person
									.getJSONObject("orderlist");
							JSONArray orderList = jsonObject
									.getJSONArray("order_list");
							// Cleared before parsing. If a key is missing partway through, the
							// exception leaves only the earlier orders in the list and skips the
							// visibility and adapter updates.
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

								order.setCost_ep(jsonObj.getString("total_buy_ep"));
								order.setGift_ep(jsonObj.getString("total_gift_ep"));
								order.setPay_name(jsonObj.getString("pay_name"));
								order.setPayment(jsonObj.getString("payment"));
								order.setOrder_logistics(jsonObj.getString("order_logistics"));
								// This screen also requires order_amount. A reply item without it
								// throws here and stops the loop.
								order.setOrder_amount(jsonObj.getString("order_amount"));
								order.setGoodlist(jsonObj
										.getJSONArray("goodlist"));
								// Orders are appended after the list is cleared for this reply.
								orders.add(order);
							}
							// With no orders, the placeholder is shown and the list is hidden.
							// Otherwise the list is shown.
							if (orders.size() <= 0) {
								staypay_ll_null.setVisibility(View.VISIBLE);
								lv_staypay.setVisibility(View.GONE);
							} else {
								staypay_ll_null.setVisibility(View.GONE);
								lv_staypay.setVisibility(View.VISIBLE);
							}
						}
						// Mode 1 is passed for this screen. A fresh adapter replaces the old one
						// after each handled reply, even when recode was not "1".
						adapter = new OrderListAdapter(context, orders, 1,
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

	/**
	 * Sends a "Cancel" dual-order call for the first order in the given list. An empty list sends
	 * nothing.
	 */
	protected void test(List<Order> orders){

		if(orders.size()!=0) {
			// Despite its name, order_sn holds the first order's getOrder_id value.
			String order_sn = orders.get(0).getOrder_id();

			//测试订单双操作
			OrderAPI api = new OrderAPI();
			// Both callbacks only log. onSuccess writes each returned order id, and onFail writes
			// the error message.
			api.dualOrder("Cancel", order_sn, "1", new OrderAPI.OnOrderDualResultListener() {
				@Override
				public void onSuccess(List<Order> orders) {
					LogUtil.d("OrderAPI test", "onSuccess()");

					for (Order order:orders){
						LogUtil.d("OrderAPI test", order.getOrder_id());
					}

					Gson gson = new Gson();
					gson.toJson(orders);
				}

				@Override
				public void onFail(String errmsg) {
					LogUtil.d("OrderAPI test", "onFail(), msg:"+errmsg);
				}
			});
		}
	}

	public void back(View view) {
		// The activity is finished first, then the fade animation is started on the tapped view.
		this.finish();// 关闭当前Activity
		anim = AnimationUtils.loadAnimation(this, R.anim.alpha_action);
		view.startAnimation(anim);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position is shifted by one before indexing orders, so row 1 reads orders.get(0). A click
		// at position 0 would ask for index -1 and throw.
		Intent it=new Intent(this, GoodInfoWebActivity.class);
		it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		it.putExtra("id",orders.get(position-1).getGood_id());
		// Shows the same good id that is put in the intent, as a short toast, before the detail
		// screen starts.
		Toast.makeText(context,orders.get(position-1).getGood_id(),Toast.LENGTH_SHORT).show();
		startActivity(it);
	}

	public void shoping(View view) {
		// Opens TabHost_Activity with getTab 0 and leaves this activity running behind it.
		Intent intent = new Intent(context, TabHost_Activity.class);
		intent.putExtra("getTab", 0);
		context.startActivity(intent);
	}
}
