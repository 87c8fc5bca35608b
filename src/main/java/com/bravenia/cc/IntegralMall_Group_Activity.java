/*
 * Shows a server-provided, paged list of group-purchase items that three spinners filter by
 * category, status and order. onCreate builds the response handlers and wires the views, then
 * sends a first list request carrying the category id from the launching intent. handler2 parses
 * that first reply into the item list and the three spinner option lists. Later spinner changes
 * and pull-to-refresh request page 1 through handler4, which replaces the list. Pull-to-load
 * requests the next page through handler3, which appends to it. All three handlers share groups,
 * page and maxpage, and each one cancels the progress dialog at the end.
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
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.bravenia.cc.adapter.GrouppurchaseAdapter;
import com.bravenia.cc.adapter.MySpinnerAdapter;
import com.bravenia.cc.entity.GroupInfo;
import com.bravenia.cc.entity.Sort;
import com.bravenia.cc.http.CreateJson;
import com.bravenia.cc.http.DefineCode;
import com.bravenia.cc.ui.Refresh_LoadListView;
import com.bravenia.cc.ui.Refresh_LoadListView.IXListViewListener;
import com.bravenia.cc.util.MyLog;
import com.obranor.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * The activity is its own list item-click listener and its own pull-to-refresh/load-more listener,
 * so onItemClick, onRefresh and onLoadMore are called by the list view set up in init.
 */
public class IntegralMall_Group_Activity extends Activity implements
		OnItemClickListener, IXListViewListener {

	/**
	 * Field initializer referring to this activity; used wherever a Context is needed, including
	 * inside the anonymous handlers and listeners.
	 */
	private Context context = IntegralMall_Group_Activity.this;
	private GroupInfo group;
	/**
	 * Static and shared with the list adapter; handler2 and handler4 clear and refill it, while
	 * handler3 only appends to it.
	 */
	public static List<GroupInfo> groups;
	public static Refresh_LoadListView lv_lifeslist;
	private GrouppurchaseAdapter grouppurchaseadapter;
	private ProgressDialog pd;
	/**
	 * handler only posts delayed refresh/load runnables; handler2, handler3 and handler4 receive
	 * server replies for the first load, paging and filter/refresh requests respectively.
	 */
	private Handler handler, handler2, handler3, handler4;
	TextView tv_title;
	/**
	 * Option lists backing the category, status and order spinners; the spinner position is used
	 * as an index into the matching list to pick the type sent to the server.
	 */
	List<Sort> strs;
	List<Sort> strs2;
	List<Sort> strs3;
	MySpinnerAdapter adapter_spinner;
	MySpinnerAdapter adapter_spinner2;
	MySpinnerAdapter adapter_spinner3;
	Spinner spinner_classify;
	Spinner spinner_area;
	Spinner spinner_price;
	Button btn_back;
	Animation anim;
	private String cate_id;
	private String cate_name;
	/**
	 * page is the last page requested and maxpage the server's page count from the most recent
	 * first-page reply; addGoods compares them to decide whether more pages exist.
	 */
	private int page = 1, maxpage;
	/**
	 * Each flag starts at 1 so the first selection callback of its spinner is skipped; after that
	 * it stays at 2 and every selection sends a request.
	 */
	private int flag = 1, flag2 = 1, flag3 = 1;

	/**
	 * Name of the private SharedPreferences file from which init reads the title and back-button
	 * text sizes.
	 */
	private final String FILENAME = "bravenia.cc";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_integralmall_group);
		// Cancelable indeterminate dialog; it is closed by whichever handler receives a reply,
		// including on network failure.
		pd = ProgressDialog.show(IntegralMall_Group_Activity.this, "",
				"请稍等，正在加载数据...", true, true);

		// getData must run before the request below because it creates handler2, and init must run
		// first too because it sets cate_id from the intent.
		getData();
		init();

		// 向服务器获取数据
		Map<String, String> map = new HashMap<String, String>();
		CreateJson createJson = new CreateJson();
		map.put("category_id", cate_id);
		// This first request carries only category_id, with no page, status or order, and its
		// reply goes to handler2, which also fills the spinner options.
		createJson.sendData(map, DefineCode.code_grouplist, handler2);
		// After the first request cate_id is cleared, so the empty-id checks in the spinner
		// listeners pass for every later selection.
		cate_id = "";

	}

	// 初始化数据
	private void init() {
		
		SharedPreferences share = context.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
		Intent intent = getIntent();
		//设置字体大小
		tv_title = (TextView) findViewById(R.id.lifelist_title);
		btn_back = (Button) findViewById(R.id.btn_lifelist_back);
		// Text sizes come from preferences and default to 12 when the keys were never saved.
		tv_title.setTextSize(share.getInt("title_textsize", 12));
		btn_back.setTextSize(share.getInt("btn_back_textsize", 12));
		// Requires the launching intent to carry extras with "cate_id" and "title"; an empty
		// cate_id shows the all-categories label instead of the passed title.
		cate_id = intent.getExtras().getString("cate_id");
		cate_name = intent.getExtras().getString("title");
		if ("".equals(cate_id)) {
			tv_title.setText("全部分类");
		} else {
			tv_title.setText(cate_name);
		}
		// Seeds the category list with an "all categories" entry whose type is empty, so position
		// 0 sends an empty category_id; server categories are appended after it by handler2.
		strs = new ArrayList<Sort>();
		Sort sort = new Sort();
		sort.setName("全部分类");
		sort.setType("");
		strs.add(sort);
		strs2 = new ArrayList<Sort>();
		strs3 = new ArrayList<Sort>();
		spinner_classify = (Spinner) findViewById(R.id.spinner_classify);
		spinner_classify.setSelection(0, true);
		spinner_classify
				.setOnItemSelectedListener(new OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						// Case 1 swallows the first callback and moves flag to 2; in case 2 the
						// other two spinners' current positions are read so the request keeps all
						// three filters.
						switch (flag) {
						case 1:
							Log.d("bravenia.cc", "" + flag);
							flag++;
							break;
						case 2:
							Log.d("bravenia.cc", "" + flag);
							if ("".equals(cate_id)) {
								Map<String, String> map = new HashMap<String, String>();
								CreateJson createJson = new CreateJson();
								// A filter change always restarts paging at page 1, and handler4
								// replaces the list rather than appending.
								page = 1;
								tv_title.setText(strs.get(arg2).getName());
								map.put("category_id", strs.get(arg2).getType());

								int i = spinner_area
										.getSelectedItemPosition();

								int t = spinner_price
										.getSelectedItemPosition();
								map.put("status", strs2.get(i).getType());
								map.put("order", strs3.get(t).getType());
								map.put("page", "" + page);
								Log.d("bravenia.cc", "spinner-->" + map.toString());
								createJson.sendData(map,
										DefineCode.code_grouplist, handler4);
							}
							break;

						default:
							break;
						}

					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {

					}
				});
		spinner_area = (Spinner) findViewById(R.id.spinner_area);
		spinner_area.setSelection(0, true);
		spinner_area.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				// Same skip-first pattern as the category spinner; here the changed value is the
				// status, while category and order come from the other spinners' positions.
				switch (flag2) {
				case 1:
					Log.d("bravenia.cc", "" + flag2);
					flag2++;
					break;
				case 2:
					Log.d("bravenia.cc", "" + flag2);
					if ("".equals(cate_id)) {
						Map<String, String> map = new HashMap<String, String>();
						CreateJson createJson = new CreateJson();
						page = 1;
						map.put("status", strs2.get(arg2).getType());
						int i = spinner_classify.getSelectedItemPosition();
						int t = spinner_price
								.getSelectedItemPosition();
						// The title follows the category spinner even when only the status
						// changed.
						tv_title.setText(strs.get(i).getName());
						map.put("category_id", strs.get(i).getType());
						map.put("order", strs3.get(t).getType());
						map.put("page", "" + page);
						Log.d("bravenia.cc", "spinner2-->" + map.toString());
						createJson.sendData(map, DefineCode.code_grouplist,
								handler4);
					}
					break;

				default:
					break;
				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});
		spinner_price = (Spinner) findViewById(R.id.spinner_price);
		spinner_price.setSelection(0, true);
		spinner_price.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				// Same pattern for the order spinner; for example, picking order index 2 sends
				// strs3.get(2)'s type together with the current category and status types and page
				// 1.
				switch (flag3) {
				case 1:
					Log.d("bravenia.cc", "" + flag3);
					flag3++;
					break;
				case 2:
					Log.d("bravenia.cc", "" + flag3);
					if ("".equals(cate_id)) {
						Map<String, String> map = new HashMap<String, String>();
						CreateJson createJson = new CreateJson();
						page = 1;
						map.put("order", strs3.get(arg2).getType());
						int i = spinner_classify.getSelectedItemPosition();
						int t = spinner_area.getSelectedItemPosition();
						tv_title.setText(strs.get(i).getName());
						map.put("category_id", strs.get(i).getType());
						map.put("status", strs2.get(t).getType());
						map.put("page", "" + page);
						Log.d("bravenia.cc", "spinner3-->" + map.toString());
						createJson.sendData(map, DefineCode.code_grouplist,
								handler4);
					}
					break;

				default:
					break;
				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

		// Created here, before any reply can arrive, because the handlers clear and fill this
		// list.
		groups = new ArrayList<GroupInfo>();
		lv_lifeslist = (Refresh_LoadListView) findViewById(R.id.lifelist_lv);
		lv_lifeslist.setPullLoadEnable(true);
		lv_lifeslist.setXListViewListener(this);
		lv_lifeslist.setOnItemClickListener(this);

		// Plain handler on the main thread, used only for the 2-second delayed runnables in
		// onRefresh and onLoadMore.
		handler = new Handler();

	}

	// 点击事件，返回键
	public void back(View v) {
		// The activity is finished first, and then the fade animation is started on the tapped
		// view.
		this.finish();
		anim = AnimationUtils.loadAnimation(this, R.anim.alpha_action);
		v.startAnimation(anim);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		Intent intent = new Intent(context, Goodinfo_Group_Activity.class);
		Bundle bundle = new Bundle();
		// Rows are offset by one against groups: list position 1 opens groups.get(0).
		Log.d("bravenia.cc", groups.get(position - 1).getName());
		bundle.putString("id", groups.get(position - 1).getId());
		bundle.putString("name", groups.get(position - 1).getName());
		// The detail screen receives the item id and name, plus the request code it should use for
		// fetching details.
		bundle.putString("code", DefineCode.code_groupdetail);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	public void getData() {
		handler2 = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				// what 3 carries the reply text in msg.obj and what 4 signals a failed network
				// call; any other value only cancels the dialog.
				case 3:
					try {
						String jsonStr = (String) msg.obj;
						MyLog.outPutLog("返回报文" + jsonStr);
						JSONTokener jsonParser = new JSONTokener(jsonStr);

						JSONObject person = (JSONObject) jsonParser
								.nextValue();
						// A recode of "1" marks success; any other value shows the server's remsg
						// and finishes the activity, but the adapters below are still built.
						if (person.getString("recode").equals("1")) {
							groups.clear();
							JSONObject json_point = person
									.getJSONObject("grouplist");
							JSONObject json_page = json_point
									.getJSONObject("page");
							// maxpage is stored and pull-to-load is enabled again, because
							// addGoods may have turned it off on an earlier list.
							maxpage = json_page.getInt("maxpage");
							lv_lifeslist.setPullLoadEnable(true);
							JSONArray jsonArray_list = json_point
									.getJSONArray("list");
							for (int i = 0; i < jsonArray_list.length(); i++) {
								JSONObject jsonObj = (JSONObject) jsonArray_list
										.get(i);
								group = new GroupInfo();
								group.setId(jsonObj.getString("group_id"));
								group.setName(jsonObj.getString("g_title"));
								group.setPrice(jsonObj.getString("ori_price"));
								group.setVprice(jsonObj.getString("price"));
								group.setImg(jsonObj.getString("g_file"));
								group.setBuy_ep(jsonObj.getString("buy_point"));
								group.setStart_time(jsonObj
										.getLong("time_start"));
								group.setEnd_time(jsonObj.getLong("time_limit"));
								group.setBase_number(jsonObj
										.getString("base_join_num"));
								groups.add(group);
							}

							// The category, status and order option lists are appended without
							// clearing, so the spinners are filled only once, from this first
							// reply.
							JSONArray json_catelist = json_point
									.getJSONArray("category_list");
							for (int i = 0; i < json_catelist.length(); i++) {
								JSONObject jsonObj = (JSONObject) json_catelist
										.get(i);
								Sort cate = new Sort();
								cate.setType(jsonObj.getString("category_id"));
								cate.setName(jsonObj
										.getString("category_title"));
								strs.add(cate);
							}

							JSONArray json_statuslist = json_point
									.getJSONArray("status_config");
							for (int i = 0; i < json_statuslist.length(); i++) {
								JSONObject jsonObj = (JSONObject) json_statuslist
										.get(i);
								Sort cate = new Sort();
								cate.setType(jsonObj.getString("type"));
								cate.setName(jsonObj.getString("name"));
								strs2.add(cate);
							}

							JSONArray json_orderlist = json_point
									.getJSONArray("order_config");
							for (int i = 0; i < json_orderlist.length(); i++) {
								JSONObject jsonObj = (JSONObject) json_orderlist
										.get(i);
								Sort cate = new Sort();
								cate.setType(jsonObj.getString("type"));
								cate.setName(jsonObj.getString("name"));
								strs3.add(cate);
							}

						} else {
							Toast.makeText(context, person.getString("remsg"),
									Toast.LENGTH_LONG).show();
							IntegralMall_Group_Activity.this.finish();
						}
						// Each spinner gets a new adapter over its list, and the item list gets a
						// new adapter over groups.
						adapter_spinner = new MySpinnerAdapter(context,
								android.R.layout.simple_spinner_item, strs);
						adapter_spinner
								.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
						spinner_classify.setAdapter(adapter_spinner);

						adapter_spinner2 = new MySpinnerAdapter(context,
								android.R.layout.simple_spinner_item, strs2);
						adapter_spinner2
								.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
						spinner_area.setAdapter(adapter_spinner2);

						adapter_spinner3 = new MySpinnerAdapter(context,
								android.R.layout.simple_spinner_item, strs3);
						adapter_spinner3
								.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
						spinner_price.setAdapter(adapter_spinner3);
						grouppurchaseadapter = new GrouppurchaseAdapter(
								context, groups);
						lv_lifeslist.setAdapter(grouppurchaseadapter);

					} catch (Exception e) {
						// Any parse error, such as a missing key, is only printed; the dialog is
						// still cancelled after the switch.
						e.printStackTrace();
					}
					break;
				case 4:
					Toast.makeText(context, "访问网络失败", Toast.LENGTH_SHORT).show();
					break;
				default:
					break;
				}

				// Runs for every message type, so the dialog closes on success, failure or parse
				// error.
				pd.cancel();
			}

		};
		// Handles page-1 replies from filter changes and refresh: it replaces groups and maxpage
		// but leaves the spinner option lists alone.
		handler4 = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 3:
					try {
						String jsonStr = (String) msg.obj;
						MyLog.outPutLog("返回报文" + jsonStr);

						JSONTokener jsonParser = new JSONTokener(jsonStr);

						JSONObject person = (JSONObject) jsonParser
								.nextValue();
						if (person.getString("recode").equals("1")) {
							groups.clear();
							JSONObject json_point = person
									.getJSONObject("grouplist");
							JSONObject json_page = json_point
									.getJSONObject("page");
							maxpage = json_page.getInt("maxpage");
							lv_lifeslist.setPullLoadEnable(true);
							JSONArray jsonArray_list = json_point
									.getJSONArray("list");
							for (int i = 0; i < jsonArray_list.length(); i++) {
								JSONObject jsonObj = (JSONObject) jsonArray_list
										.get(i);
								group = new GroupInfo();
								group.setId(jsonObj.getString("group_id"));
								group.setName(jsonObj.getString("g_title"));
								group.setPrice(jsonObj.getString("ori_price"));
								group.setVprice(jsonObj.getString("price"));
								group.setImg(jsonObj.getString("g_file"));
								group.setBuy_ep(jsonObj.getString("buy_point"));
								group.setStart_time(jsonObj
										.getLong("time_start"));
								group.setEnd_time(jsonObj.getLong("time_limit"));
								group.setBase_number(jsonObj
										.getString("base_join_num"));
								groups.add(group);
							}

						} else {
							Toast.makeText(context, person.getString("remsg"),
									Toast.LENGTH_SHORT).show();
							IntegralMall_Group_Activity.this.finish();
						}

						// A new adapter is installed over the refilled groups, rather than the
						// existing one being notified.
						grouppurchaseadapter = new GrouppurchaseAdapter(
								context, groups);
						lv_lifeslist.setAdapter(grouppurchaseadapter);

					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				case 4:
					Toast.makeText(context, "访问网络失败", Toast.LENGTH_SHORT).show();
					break;
				default:
					break;
				}

				pd.cancel();
			}

		};
		// Handles load-more replies: items are appended to groups and maxpage is not updated.
		handler3 = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 3:
					try {
						String jsonStr = (String) msg.obj;
						MyLog.outPutLog("返回报文" + jsonStr);

						JSONTokener jsonParser = new JSONTokener(jsonStr);

						JSONObject person = (JSONObject) jsonParser
								.nextValue();
						if (person.getString("recode").equals("1")) {
							JSONObject json_point = person
									.getJSONObject("grouplist");
							JSONArray jsonArray_list = json_point
									.getJSONArray("list");
							for (int i = 0; i < jsonArray_list.length(); i++) {
								JSONObject jsonObj = (JSONObject) jsonArray_list
										.get(i);
								group = new GroupInfo();
								group.setId(jsonObj.getString("group_id"));
								group.setName(jsonObj.getString("g_title"));
								group.setPrice(jsonObj.getString("ori_price"));
								group.setVprice(jsonObj.getString("price"));
								group.setImg(jsonObj.getString("g_file"));
								group.setBuy_ep(jsonObj.getString("buy_point"));
								group.setStart_time(jsonObj
										.getLong("time_start"));
								group.setEnd_time(jsonObj.getLong("time_limit"));
								group.setBase_number(jsonObj
										.getString("base_join_num"));
								groups.add(group);
							}

						} else {
							Toast.makeText(context, person.getString("remsg"),
									Toast.LENGTH_SHORT).show();
							IntegralMall_Group_Activity.this.finish();
						}
						// Only notifies the adapter made by handler2 or handler4, since the
						// appended items go into the same groups list it already shows.
						grouppurchaseadapter.notifyDataSetChanged();

					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				case 4:
					Toast.makeText(context, "访问网络失败", Toast.LENGTH_SHORT).show();
					// Steps page back after a failed request, so the next load-more asks for the
					// same page again; for example, a failed page 3 leaves page at 2.
					page--;
					break;
				default:
					break;
				}

				pd.cancel();
			}

		};
	}

	/**
	 * Ends both the pull-down refresh and the load-more indicators of the list view.
	 */
	private void onLoad() {
		lv_lifeslist.stopRefresh();
		lv_lifeslist.stopLoadMore();
	}

	@Override
	public void onRefresh() {
		// After a 2-second delay, page 1 is requested with the current filters, the refresh time
		// is set, and the indicators are stopped without waiting for the reply.
		handler.postDelayed(new Runnable() {
			public void run() {

				Map<String, String> map = new HashMap<String, String>();
				CreateJson createJson = new CreateJson();
				page = 1;
				map.put("page", "" + page);
				int i = spinner_classify.getSelectedItemPosition();
				int k = spinner_area.getSelectedItemPosition();
				int t = spinner_price.getSelectedItemPosition();
				// Each spinner position indexes its option list, so this lookup needs the lists
				// filled by handler2.
				map.put("category_id", strs.get(i).getType());
				map.put("status", strs2.get(k).getType());
				map.put("order", strs3.get(t).getType());
				createJson.sendData(map, DefineCode.code_grouplist, handler4);
				// The refresh time shown under the list uses day/month/year with 24-hour time.
				SimpleDateFormat format = new SimpleDateFormat(
						"dd/MM/yyyy HH:mm:ss");
				String nowtime = format
						.format(new Date(System.currentTimeMillis()));
				lv_lifeslist.setRefreshTime(nowtime);
				onLoad();
			}
		}, 2000);

	}

	@Override
	public void onLoadMore() {
		handler.postDelayed(new Runnable() {
			public void run() {
				addGoods();
				// The null check covers a pull before any first reply has created the adapter; the
				// appended items show up when handler3 notifies again.
				if (grouppurchaseadapter != null) grouppurchaseadapter.notifyDataSetChanged();
				onLoad();
			}

		}, 2000);

	}

	/**
	 * Pages through results while page < maxpage. page is incremented before it is sent, and
	 * handler3 steps it back when the request fails. For
	 * example, with page = 1 and maxpage = 3, two calls request pages 2 and 3. A third call
	 * disables pull-to-load and shows the "all loaded" toast.
	 */
	private void addGoods() {
		if (page < maxpage) {
			Map<String, String> map = new HashMap<String, String>();
			CreateJson createJson = new CreateJson();
			int i = spinner_classify.getSelectedItemPosition();
			int k = spinner_area.getSelectedItemPosition();
			int t = spinner_price.getSelectedItemPosition();
			map.put("category_id", strs.get(i).getType());
			map.put("status", strs2.get(k).getType());
			map.put("order", strs3.get(t).getType());
			// The pre-increment advances page before it is sent, so the value stored is the page
			// being requested.
			map.put("page", String.valueOf(++page));
			Log.d("bravenia.cc", "" + maxpage);
			Log.d("bravenia.cc", map.toString());
			createJson.sendData(map, DefineCode.code_grouplist, handler3);
		} else {
			// Pull-to-load is turned back on when a new first page arrives.
			lv_lifeslist.setPullLoadEnable(false);
			Toast toast = Toast.makeText(context, "数据已全部加载完毕！",
					Toast.LENGTH_SHORT);
			// The toast is centred, with half of its default x and y offsets.
			toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER,
					toast.getXOffset() / 2, toast.getYOffset() / 2);
			toast.show();
		}

	}

}
