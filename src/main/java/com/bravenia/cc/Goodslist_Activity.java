/*
 * Runs a keyword product search screen. The search button, or Enter in the keyword box, saves the
 * keyword to a comma-separated history in shared preferences, resets to page 1 and sends a search
 * through CreateJson with handler2 as the reply handler. handler2 replaces the goods list, records
 * maxpage and shows either the list or the empty layout ll; handler3 appends the later pages that
 * addGoods requests. Pull-to-refresh and load-more are posted two seconds later through handler
 * and take those same two paths. The page, maxpage and keyword fields are shared by all these
 * paths, so load-more depends on an earlier search having set them.
 */
package com.bravenia.cc;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bravenia.cc.adapter.MyListAdapter;
import com.bravenia.cc.entity.GoodsInfo;
import com.bravenia.cc.http.CreateJson;
import com.bravenia.cc.http.DefineCode;
import com.bravenia.cc.ui.Refresh_LoadListView;
import com.bravenia.cc.util.MyLog;
import com.bravenia.cc.util.MyToast;
import com.obranor.R;
import com.obranor.fragment.pullfragment.Goodinfo_Exchange_New_Activity;
import com.obranor.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class Goodslist_Activity extends Activity implements
		AdapterView.OnItemClickListener, Refresh_LoadListView.IXListViewListener {
	private static final String TAG = "Goodslist_Activity";
	private List<GoodsInfo> goods;
	private ImageButton ibtn_search;
	private AutoCompleteTextView tv_keyword;
	private Refresh_LoadListView lv_goodslist;
	private MyListAdapter adapter;
	private GoodsInfo good;
	private LinearLayout ll;
	/**
	 * page holds the last page requested and maxpage comes from a first-page reply; maxpage stays
	 * 0 until one arrives, so addGoods then finds 1 < 0 false and reports everything loaded.
	 */
	private int page = 1, maxpage;
	private Handler handler, handler2, handler3;
	private ProgressDialog pd;
	private String keyword;
	private Animation anim;
	private boolean flag_refresh = false;
	public static List<View> viewCache = new ArrayList<View>();
	private Context context = this;
	private ArrayAdapter<String> adapter_history;
	private InputMethodManager imm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_goodslist);
		goods = new ArrayList<GoodsInfo>();
		// getData only builds handler2 and handler3, which must exist before any search is sent by
		// the listeners that init sets up.
		getData();
		init();
	}

	private void init() {
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		tv_keyword = (AutoCompleteTextView) findViewById(R.id.auto_edit);
		ibtn_search = (ImageButton) findViewById(R.id.search_btn);

		tv_keyword.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The platform raises a threshold of 0 to 1, so typing still needs one character
				// before it filters.
				tv_keyword.setThreshold(0);
				// History is reread on every touch so keywords saved by the last search appear; an
				// empty history splits into one empty entry.
				String strs = context.getSharedPreferences("history_strs",
						Context.MODE_PRIVATE).getString("history", "");
				String[] str = strs.split(",");
				adapter_history = new ArrayAdapter<String>(context,
						android.R.layout.simple_dropdown_item_1line, str);
				tv_keyword.setAdapter(adapter_history);
				tv_keyword.showDropDown();
				// Returning false lets the touch continue to the text box so it still takes focus
				// and places the cursor.
				return false;
			}
		});

		tv_keyword.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean flag = false;
				// 66 is KeyEvent.KEYCODE_ENTER; only ACTION_DOWN is handled, so one press sends
				// one search, and returning true keeps the key from being passed on.
				if (keyCode == 66 && event.getAction() == KeyEvent.ACTION_DOWN) {
					goods.clear();
					ibtn_search.performClick();
					flag = true;
				}
				return flag;
			}
		});

		ibtn_search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// The keyword is saved to history before the request is built, so even a
					// search that fails is remembered.
					save();
					goods.clear();
					pd = ProgressDialog.show(context, "", "请稍等，正在加载数据...",
							true, true);
					keyword = tv_keyword.getText().toString().trim();
					Map<String, String> map = new HashMap<String, String>();
					CreateJson createJson = new CreateJson();
					// A new search starts over at page 1 and turns load-more back on, since
					// reaching the last page of an earlier search turned it off.
					page = 1;
					lv_goodslist.setPullLoadEnable(true);
					map.put("keyword", keyword);
					map.put("page", page + "");
					createJson.sendData(map, DefineCode.code_search, handler2);

				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});

		ll = (LinearLayout) findViewById(R.id.goodslist_ll);
		lv_goodslist = (Refresh_LoadListView) findViewById(R.id.goodslist_lv);
		lv_goodslist.setPullLoadEnable(true);
		lv_goodslist.setXListViewListener(this);
		lv_goodslist.setOnItemClickListener(this);

		handler = new Handler();

	}

	/**
	 * History is at most ten keywords, newest first, and a keyword already present returns early
	 * without being moved to the front.
	 */
	private void save() {
		String name = tv_keyword.getText().toString();

		SharedPreferences sp = context.getSharedPreferences("history_strs",
				Context.MODE_PRIVATE);
		String save_Str = sp.getString("history", "");

		String[] hasArr = save_Str.split(",");
		int i;
		for (i = 0; i < hasArr.length; i++) {
			if (hasArr[i].equals(name) == true) {
				return;
			}
		}
		String tmp_name;
		// With ten entries k1..k10 and new name n, the result is "n,k1,...,k9", so the oldest
		// entry is dropped and the count stays at ten.
		if (10 <= hasArr.length) {
			tmp_name = name + "," + hasArr[0] + "," + hasArr[1] + ","
					+ hasArr[2] + "," + hasArr[3] + "," + hasArr[4] + ","
					+ hasArr[5] + "," + hasArr[6] + "," + hasArr[7] + ","
					+ hasArr[8];
		} else {
			// From an empty history, name "a" gives "a,", which splits back to just ["a"] because
			// split drops trailing empty strings.
			tmp_name = name + "," + save_Str;
		}
		// commit writes synchronously, so the next touch on the keyword box reads the updated
		// list.
		sp.edit().putString("history", tmp_name).commit();
	}

	private void addGoods() {
		// With maxpage 3 and page 1, two calls request pages 2 and 3; a third finds 3 < 3 false,
		// turns off load-more and shows the finished toast.
		if (page < maxpage) {
			Map<String, String> map = new HashMap<String, String>();
			CreateJson createJson = new CreateJson();
			// The page number is pre-incremented before it is sent, so page records the page just
			// requested. A network failure steps it back so the same page is asked for again.
			map.put("page", String.valueOf(++page));
			map.put("keyword", keyword);
			createJson.sendData(map, DefineCode.code_search, handler3);
		} else {
			lv_goodslist.setPullLoadEnable(false);
			Toast toast = Toast.makeText(context, "数据已全部加载完毕！", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, toast.getXOffset() / 2,
					toast.getYOffset() / 2);
			toast.show();
		}
	}

	/**
	 * Ends both the refresh and load-more indicators; callers run it right after sending a
	 * request, not when the reply arrives.
	 */
	private void onLoad() {

		lv_goodslist.stopRefresh();
		lv_goodslist.stopLoadMore();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		try {
			
			int count = parent.getAdapter().getCount();
			LogUtil.d(TAG, "count: "+count);
			// the list has a header row, so shift to the data index
			position = position - 1;
			Intent intent = new Intent(Goodslist_Activity.this,
					Goodinfo_Exchange_New_Activity.class);
			intent.putExtra("name", goods.get(position).getName());
			intent.putExtra("id", goods.get(position).getId());
			intent.putExtra("goodinfo", "1");
			// Only type "1" opens the point detail; "0" and any other value open the local detail,
			// and a null type throws and is caught, so nothing opens.
			if (goods.get(position).getType().equals("0")) {
				intent.putExtra("code", DefineCode.code_localdetail);
			} else if (goods.get(position).getType().equals("1")) {
				intent.putExtra("code", DefineCode.code_pointdetail);
			} else {
				intent.putExtra("code", DefineCode.code_localdetail);
			}
			
			intent.putExtra("search", "search");
			startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Shows the string carried in a message as a toast through OnReceiveData.
	 */
	final Handler handler_refresh = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message message) {
			String str = (String) message.obj;
			OnReceiveData(str);
		}
	};

	protected void OnReceiveData(String str) {
		MyToast.mtoast(context, str);
	}

	@Override
	public void onRefresh() {
		// After a 2000 ms delay it reruns page 1 with the text currently in the box, but unlike
		// the search button it saves no history and shows no progress dialog.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				keyword = tv_keyword.getText().toString().trim();
				Map<String, String> map = new HashMap<String, String>();
				CreateJson createJson = new CreateJson();
				page = 1;
				lv_goodslist.setPullLoadEnable(true);
				map.put("keyword", keyword);
				map.put("page", page + "");
				createJson.sendData(map, DefineCode.code_search, handler2);
				onLoad();
			}
		}, 2000);
	}

	@Override
	public void onLoadMore() {
		// addGoods only sends the request, so this notify shows nothing new; handler3 notifies
		// again once the next page arrives.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				addGoods();
				adapter.notifyDataSetChanged();
				onLoad();
			}
		}, 2000);
	}

	/**
	 * handler2 handles replies for page 1 and replaces the list; handler3 handles later pages and
	 * appends to it.
	 */
	public void getData() {
		handler2 = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 3:
					try {
						String msgStr = (String) msg.obj;
						MyLog.outPutLog("返回报文：" + msgStr);
						// The list is cleared before parsing, so a reply whose recode is not "1"
						// leaves it empty and the empty layout is shown.
						goods.clear();
						JSONTokener jsonParser = new JSONTokener(msgStr);
						JSONObject person = (JSONObject) jsonParser.nextValue();
						if (person.getString("recode").equals("1")) {
							JSONObject jsonObject = person
									.getJSONObject("search");
							JSONObject json_page = jsonObject
									.getJSONObject("page");
							// maxpage is read only from page-1 replies; handler3 never updates it.
							maxpage = json_page.getInt("maxpage");
							JSONArray jsonArray = jsonObject
									.getJSONArray("search");
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject jsonObj = (JSONObject) jsonArray
										.get(i);
								good = new GoodsInfo();
								good.setId(jsonObj.getString("product_id"));
								good.setName(jsonObj.getString("product_name"));
								good.setInfo(jsonObj
										.getString("product_description"));
								good.setPrice(jsonObj.getString("market_price"));
								good.setVprice(jsonObj
										.getString("member_price"));
								good.setBuy_ep(jsonObj.getString("buy_ep"));
								good.setGift_ep(jsonObj.getString("gift_ep"));
								good.setNumber(jsonObj
										.getString("product_stock"));
								good.setPic(jsonObj.getString("product_icon"));
								good.setType(jsonObj.getString("type"));
								// A non-numeric count makes Integer.valueOf throw, which skips the
								// rest of the parse and the view updates, leaving the items added
								// so far.
								good.setSales(Integer.valueOf(jsonObj
										.getString("product_month_sales")));
								good.setMoods(Integer.valueOf(jsonObj
										.getString("product_comments")));
								goods.add(good);
							}
						} else {
							Toast.makeText(context,
									person.getString("remsg"),
									Toast.LENGTH_SHORT).show();
						}
						if (goods.size() > 0) {
							lv_goodslist.setVisibility(View.VISIBLE);
							ll.setVisibility(View.GONE);
						} else {
							lv_goodslist.setVisibility(View.GONE);
							ll.setVisibility(View.VISIBLE);
						}
						// The adapter is made once from the first reply; later replies pass the
						// list through setData.
						if (adapter == null) {
							adapter = new MyListAdapter(context, goods);
							lv_goodslist.setAdapter(adapter);
						} else {
							adapter.setData(goods);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				case 4:
					Toast.makeText(context, "访问网络失败", Toast.LENGTH_SHORT)
							.show();
					break;
				}
				// This runs for every message code, hiding the keyboard and closing the dialog; pd
				// is still null when the first search comes from a refresh.
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
				if (pd != null) {
					pd.cancel();
				}
			}
		};
		handler3 = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 3:
					try {
						String msgStr = (String) msg.obj;
						MyLog.outPutLog("返回报文：" + msgStr);
						// Unlike handler2, this path does not clear goods or switch views, so each
						// page's items go after those already shown.
						JSONTokener jsonParser = new JSONTokener(msgStr);
						JSONObject person = (JSONObject) jsonParser.nextValue();
						if (person.getString("recode").equals("1")) {
							JSONObject jsonObject = person
									.getJSONObject("search");
							JSONArray jsonArray = jsonObject
									.getJSONArray("search");
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject jsonObj = (JSONObject) jsonArray
										.get(i);
								good = new GoodsInfo();
								good.setId(jsonObj.getString("product_id"));
								good.setName(jsonObj.getString("product_name"));
								good.setInfo(jsonObj
										.getString("product_description"));
								good.setPrice(jsonObj.getString("market_price"));
								good.setVprice(jsonObj
										.getString("member_price"));
								good.setBuy_ep(jsonObj.getString("buy_ep"));
								good.setGift_ep(jsonObj.getString("gift_ep"));
								good.setNumber(jsonObj
										.getString("product_stock"));
								good.setPic(jsonObj.getString("product_icon"));
								good.setType(jsonObj.getString("type"));
								good.setSales(Integer.valueOf(jsonObj
										.getString("product_month_sales")));
								good.setMoods(Integer.valueOf(jsonObj
										.getString("product_comments")));
								goods.add(good);
							}
						} else {
							Toast.makeText(context,
									person.getString("remsg"),
									Toast.LENGTH_SHORT).show();
						}
						adapter.notifyDataSetChanged();
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				case 4:
					page--;
					Toast.makeText(context, "访问网络失败", Toast.LENGTH_SHORT)
							.show();
					break;
				}
			}
		};
	}

	public void cancel(View v) {
		// Finishes the screen, then sets the fade animation on the tapped view.
		finish();
		anim = AnimationUtils.loadAnimation(context, R.anim.alpha_action);
		v.setAnimation(anim);
	}
}
