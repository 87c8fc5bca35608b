/*
 * Fetches a goods list from the server through CreateJson.sendData, either by category and sort
 * order or by search keyword, and logs what comes back. Each request gets its own Handler that
 * receives the raw reply string on message codes 3 or 4. That Handler parses the reply into a
 * GetGoodsListReturnBean with Gson and forwards the outcome to the instance handlers h or h2 as
 * code 0 (bean), 1 (result code not "1") or 2 (exception). Those handlers log the product names or
 * the error. All handlers bind to the Looper of the thread that builds them, so main must prepare
 * that Looper first and then run it.
 */
package com.obranor.activity_goods;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.bravenia.cc.http.CreateJson;
import com.bravenia.cc.http.DefineCode;
import com.google.gson.Gson;
import com.obranor.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class TestGetGoodsList {
	protected static final String TAG = "TestGetGoodsList";
	
	public static void main(String[] args) {
		// Must run before the constructor, because the field initializers of h and h2 create
		// Handlers, and a Handler cannot be built on a thread with no Looper.
		Looper.prepare();
		String pages = "1";
		new TestGetGoodsList().getSearchData("苏州", pages);
		// Blocks here, dispatching the reply messages; nothing after it runs until the loop quits.
		Looper.loop();
	}

	protected void getData(String category_id, String order_type, String page) {
		Map<String, String> map = new HashMap<String, String>();
		CreateJson cj = new CreateJson();
		// String concatenation turns a null argument into the text "null" rather than leaving the
		// key out of the map.
		map.put("category_id", "" + category_id);
		map.put("order_type", "" + order_type);
		map.put("page", "" + page);
		cj.sendData(map, DefineCode.code_baselist, new Handler() {
			public void handleMessage(android.os.Message msg) {
				switch (msg.what) {
				case 3:
				case 4:
					try {
						String s = (String) msg.obj;
						LogUtil.d(TAG, "" + s);
						parseData(s);
					} catch (Exception e) {
						h.sendEmptyMessage(2);
						LogUtil.e(TAG, "", e);
					}
					break;
				}
			};

			private void parseData(String s) {
				try {
					Gson gson = new Gson();
					GetGoodsListReturnBean returnBean = gson.fromJson(s, GetGoodsListReturnBean.class);
					LogUtil.d(TAG, "result code:" + returnBean.getRecode());
					// Only the exact code "1" counts as success; for example, "0" or a missing
					// code sends code 1 with no bean.
					if (!TextUtils.isEmpty(returnBean.getRecode()) && "1".equals(returnBean.getRecode())) {
						h.sendMessage(Message.obtain(h, 0, returnBean));
					} else {
						h.sendEmptyMessage(1);
						LogUtil.d(TAG, "server returned error.");
					}
				} catch (Exception e) {
					h.sendEmptyMessage(2);
					LogUtil.e(TAG, "", e);
				}
			}
		});
	}

	final Handler h = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
			case 3:
			case 4:
				// Expects msg.obj to be a GetGoodsListReturnBean, as sent with code 0 from
				// parseData.
				GetGoodsListReturnBean returnBean = (GetGoodsListReturnBean) msg.obj;
				LogUtil.d(TAG, "msg 0, recode: " + returnBean.getRecode());
				for (ProductBean b : returnBean.getMarketproductlist().getList()) {
					LogUtil.d(TAG, "" + b.getProduct_name());
				}
				break;
			case 1:
				LogUtil.d(TAG, "msg 1, server returned error.");
				break;
			case 2:
				LogUtil.d(TAG, "msg 2, parse error");
				break;
			default:
				break;
			}
		}
	};
	
	
	protected void getSearchData(String keyword, String page) {
		Map<String, String> map = new HashMap<String, String>();
		CreateJson cj = new CreateJson();
		map.put("keyword", "" + keyword);
		map.put("page", "" + page);
		cj.sendData(map, DefineCode.code_search, new Handler() {
			public void handleMessage(android.os.Message msg) {
				switch (msg.what) {
				case 3:
				case 4:
					try {
						String s = (String) msg.obj;
						LogUtil.d(TAG, "" + s);
						parseSearchData(s);
					} catch (Exception e) {
						h.sendEmptyMessage(2);
						LogUtil.e(TAG, "", e);
					}
					break;
				}
			};

			private void parseSearchData(String s) {
				try {
					Gson gson = new Gson();
					GetGoodsListReturnBean returnBean = gson.fromJson(s, GetGoodsListReturnBean.class);
					LogUtil.d(TAG, "result code:" + returnBean.getRecode());
					if (!TextUtils.isEmpty(returnBean.getRecode()) && "1".equals(returnBean.getRecode())) {
						// Handler.sendMessage sets the message target to the sending handler, so
						// h2 handles this success message, while a parse exception below is still
						// reported to h.
						h2.sendMessage(Message.obtain(h, 0, returnBean));
					} else {
						h2.sendEmptyMessage(1);
						LogUtil.d(TAG, "server returned error.");
					}
				} catch (Exception e) {
					h.sendEmptyMessage(2);
					LogUtil.e(TAG, "", e);
				}
			}
		});
	}
	
	final Handler h2 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
			case 3:
			case 4:
				GetGoodsListReturnBean returnBean = (GetGoodsListReturnBean) msg.obj;
				LogUtil.d(TAG, "msg 0, recode: " + returnBean.getRecode());
				for (ProductBean b : returnBean.getMarketproductlist().getList()) {
					LogUtil.d(TAG, "" + b.getProduct_name());
				}
				break;
			case 1:
				LogUtil.d(TAG, "msg 1, server returned error.");
				break;
			case 2:
				LogUtil.d(TAG, "msg 2, parse error");
				break;
			default:
				break;
			}
		}
	};
	
}
