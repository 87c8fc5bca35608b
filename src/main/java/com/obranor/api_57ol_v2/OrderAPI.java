/*
 * Sends one operation on a member's order (delete, cancel or confirm) and turns the server's JSON
 * reply into Order objects or an error text for the listener. Each call creates its own handler
 * and gives it to CreateJson along with the request map. The handler treats message 3 as a JSON
 * reply and message 4 as a network or server failure.
 */
package com.obranor.api_57ol_v2;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.bravenia.cc.entity.Order;
import com.bravenia.cc.http.CreateJson;
import com.bravenia.cc.http.DefineCode;
import com.bravenia.cc.util.MyLog;
import com.obranor.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

@SuppressLint("HandlerLeak")
public class OrderAPI {
	private static final String TAG = "OrderAPI";

	public static final String OPRATE_DELETE = "Del";
	public static final String OPRATE_CANCEL = "Cancel";
	public static final String OPRATE_CONFIRM = "Confirm";

	/**
	 * For message 3 or 4 exactly one of these methods is called; any other message code produces
	 * no callback.
	 */
	public interface OnOrderDualResultListener {
		void onSuccess(List<Order> orders);

		void onFail(String msg);
	}

	public void dualOrder(String operate, String order, String status,
			final OnOrderDualResultListener listener) {
		// Without a listener no request is sent at all.
		if (listener == null) {
			return;
		}

		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 3:
					try {
						String jsonStr = (String) msg.obj;
						MyLog.outPutLog("返回报文：" + jsonStr);

						LogUtil.d(TAG, "" + jsonStr);
						JSONTokener jsonParser = new JSONTokener(jsonStr);
						JSONObject person = (JSONObject) jsonParser
								.nextValue();
						// This status is the reply's recode and hides the status argument; only
						// "1" counts as success. getString throws if recode or remsg is missing,
						// so even a successful reply needs both keys, or it ends in the catch
						// below.
						String status = person.getString("recode");
						String remsg = person.getString("remsg");

						if (!TextUtils.isEmpty(status)
								&& status.equals("1")) {
							List<Order> orders = new ArrayList<Order>();

							JSONObject order_list = person
									.getJSONObject("orderlist");
							// Orders sit two levels down, under orderlist and then order_list.
							// Every key read below must be present in each entry, or the whole
							// reply is reported as a failure.
							JSONArray orderList = order_list
									.getJSONArray("order_list");
							for (int i = 0; i < orderList.length(); i++) {
								JSONObject jsonObj = (JSONObject) orderList.get(i);
								Order order = new Order();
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
								// The cost and gift values come from total_buy_ep and
								// total_gift_ep, not from keys named after the setters.
								order.setCost_ep(jsonObj
										.getString("total_buy_ep"));
								order.setGift_ep(jsonObj
										.getString("total_gift_ep"));
								order.setPay_name(jsonObj
										.getString("pay_name"));
								order.setPayment(jsonObj
										.getString("payment"));
								order.setOrder_logistics(jsonObj
										.getString("order_logistics"));
								order.setOrder_amount(jsonObj
										.getString("order_amount"));
								order.setGoodlist(jsonObj
										.getJSONArray("goodlist"));
								orders.add(order);
							}
							listener.onSuccess(orders);
						} else if (!TextUtils.isEmpty(remsg)) {
							listener.onFail("" + remsg);
						} else {
							listener.onFail("服务器数据错误，请重试");
						}
					} catch (Exception e) {
						LogUtil.e(TAG, "", e);
						listener.onFail("服务器数据错误，请重试");
					}

					break;
				case 4:
					listener.onFail("服务器或网络错误，请重试");
					break;
				}
			}
		};

		// A null argument becomes the text "null" through the empty-string concatenation.
		Map<String, String> map = new HashMap<String, String>();
		map.put("operate", "" + operate);
		map.put("order_id", "" + order);
		map.put("status", "" + status);

		CreateJson createJson = new CreateJson();
		createJson.sendData(map, DefineCode.code_memberorderoperate, handler);
	}

}
