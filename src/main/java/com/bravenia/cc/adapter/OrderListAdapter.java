/*
 * Renders one row per Order for the kind of list set by where. getView fills the header texts and
 * adds one goods view per entry from an OrderItemAdapter into the row's LinearLayout. It shows
 * only the buttons that where allows. Cancel, confirm and delete send dualOrder with
 * STATUS[where]; a success replaces the list's contents and refreshes it, and a failure toasts the
 * message.
 */
package com.bravenia.cc.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bravenia.cc.Pay_Web_Activity;
import com.bravenia.cc.entity.Order;
import com.obranor.R;
import com.obranor.api_57ol_v2.OrderAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 订单列表：每行一个订单（店铺、订单号、状态、合计、商品行），并按列表的类别 where 显示操作：
 * 1 待付款（去付款、取消订单），2 待发货，3 待收货（确认收货），4 已完成（删除订单）。
 */
public class OrderListAdapter extends BaseAdapter {
	/** The order status of each list (where 1..4), sent with 543 to reload the list. */
	private static final String[] STATUS = { "", "1", "2", "4", "5" };
	private Context context;
	private List<Order> orders;
	/**
	 * Chooses the visible buttons and the STATUS entry that is sent. For example, where 3 shows
	 * only the confirm button and sends "4".
	 */
	private int where;

	public OrderListAdapter(Context context, List<Order> orders, int where, int screenWidth) {
		this.context = context;
		this.orders = orders;
		this.where = where;
	}

	@Override
	public int getCount() {
		return orders.size();
	}

	@Override
	public Object getItem(int position) {
		return orders.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Order order = orders.get(position);
		// A new row is inflated on every call, so the goods views below always go into an empty
		// layout.
		View view = View.inflate(context, R.layout.order_lv_item, null);
		((TextView) view.findViewById(R.id.order_tv_shopname)).setText(order.getShop_name());
		((TextView) view.findViewById(R.id.order_tv_numb)).setText("订单号：" + order.getOrder_sn());
		((TextView) view.findViewById(R.id.order_status)).setText(order.getOrder_stauts());
		((TextView) view.findViewById(R.id.order_tv_totalprice)).setText("合计：" + price(order.getTotal_price(), order.getCost_ep()));
		LinearLayout goods = (LinearLayout) view.findViewById(R.id.orderitem_lv);
		OrderItemAdapter items = new OrderItemAdapter(context, goods(order.getGoodlist()), where);
		for (int i = 0; i < items.getCount(); i++) {
			goods.addView(items.getView(i, null, goods));
		}
		// The pay button is shown only for where 1 and passes the order id to
		// Pay_Web_Activity.pay.
		button(view, R.id.order_button, where == 1, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Pay_Web_Activity.pay(context, order.getOrder_id());
			}
		});
		// Cancel also needs where 1, confirm needs where 3 and delete needs where 4, so a where 2
		// row shows no button.
		operate(view, R.id.order_cancel, where == 1, OrderAPI.OPRATE_CANCEL, order);
		operate(view, R.id.order_done, where == 3, OrderAPI.OPRATE_CONFIRM, order);
		operate(view, R.id.order_delete, where == 4, OrderAPI.OPRATE_DELETE, order);
		return view;
	}

	/** "￥p", "e云币" or "￥p+e云币", as the goods rows show a price. */
	public static String price(String price, String ep) {
		// The test is an exact text match, so "0" or "0.0" still print as a cash part. For
		// example, price "0.00" with ep "5.00" gives "5.00云币", "12.00" with "0.00" gives "￥12.00",
		// and "12.00" with "3.00" gives "￥12.00+3.00云币".
		if ("0.00".equals(price)) {
			return ep + "云币";
		}
		return "0.00".equals(ep) ? "￥" + price : "￥" + price + "+" + ep + "云币";
	}

	private void button(View row, int id, boolean shown, View.OnClickListener listener) {
		View button = row.findViewById(id);
		button.setVisibility(shown ? View.VISIBLE : View.GONE);
		button.setOnClickListener(listener);
	}

	/** A button that sends 543 with the operate and shows the list's orders of the answer. */
	private void operate(View row, int id, boolean shown, final String operate, final Order order) {
		button(row, id, shown, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new OrderAPI().dualOrder(operate, order.getOrder_id(), STATUS[where], new OrderAPI.OnOrderDualResultListener() {
					@Override
					public void onSuccess(List<Order> list) {
						// The reply is taken as the whole list for this where, so every row is
						// replaced. orders is the same List object the constructor received, so
						// the caller's list changes too.
						orders.clear();
						orders.addAll(list);
						notifyDataSetChanged();
					}

					@Override
					public void onFail(String msg) {
						Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
					}
				});
			}
		});
	}

	private static ArrayList<Map<String, String>> goods(JSONArray goodlist) {
		ArrayList<Map<String, String>> goods = new ArrayList<Map<String, String>>();
		// Each entry must be a JSON object. Every key is copied with optString, so numbers arrive
		// as their text.
		for (int i = 0; i < goodlist.length(); i++) {
			JSONObject good = goodlist.optJSONObject(i);
			Map<String, String> map = new HashMap<String, String>();
			for (Iterator<String> keys = good.keys(); keys.hasNext();) {
				String key = keys.next();
				map.put(key, good.optString(key));
			}
			goods.add(map);
		}
		return goods;
	}
}
