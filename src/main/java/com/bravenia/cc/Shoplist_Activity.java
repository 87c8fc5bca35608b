/*
 * Shows the shops of one top-level category and lets the user narrow them with three spinners for
 * category, area and ordering. The list grows by pull-to-load paging and reloads on
 * pull-to-refresh. Every request goes through CreateJson.sendData. One of three handlers processes
 * the reply: handler parses the full page (shops, category, area and order options) and rebuilds
 * all adapters; handler2 replaces only the shop list after a filter change; handler3 appends the
 * next page. The page, maxpage, From_Id and position_1 fields carry the paging and filter state
 * between these calls.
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
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.bravenia.cc.adapter.ShopListAdapter;
import com.bravenia.cc.adapter.ShoplistSpinnerAdapter;
import com.bravenia.cc.entity.ShopInfo;
import com.bravenia.cc.http.CreateJson;
import com.bravenia.cc.http.DefineCode;
import com.bravenia.cc.ui.Refresh_LoadListView;
import com.bravenia.cc.util.MyLog;
import com.obranor.R;
import com.obranor.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 
 * <p>ClassName: Shoplist_Activity</p>
 * <p>Description: 根据当前主营类目，领取店铺列表</p>
 */
public class Shoplist_Activity extends Activity implements
		AdapterView.OnItemSelectedListener, AdapterView.OnItemClickListener, Refresh_LoadListView.IXListViewListener {
	protected static final String TAG = "Shoplist_Activity";
	/**
	 * Captured when the instance is constructed; it is used as the Context for toasts, adapters,
	 * intents and preferences.
	 */
	private Context context = Shoplist_Activity.this;
	private final String FILENAME = "bravenia.cc";
	// 标题
	Button btn_back;
	TextView tv_title;
	Animation anim;

	// 分类类目
	Spinner spinner_classify;
	Spinner spinner_area;
	Spinner spinner_price;
	/**
	 * The three spinner adapters are recreated on every full response from handler, never updated
	 * in place.
	 */
	ShoplistSpinnerAdapter adapter_spinner;
	ShoplistSpinnerAdapter adapter_spinner2;
	ShoplistSpinnerAdapter adapter_spinner3;
	private List<String> cates;
	private List<String> areas;
	private List<String> types;
	/**
	 * Holds the id and name of each selectable category except the one matching the title. Entry i
	 * belongs to spinner_classify position i + 1, because cates has the title prepended at
	 * position 0.
	 */
	private ArrayList<Map<String, String>> cate_list = new ArrayList<Map<String, String>>();

	private Refresh_LoadListView lv_lifeslist;
	private ShopListAdapter listAdapter;
	private List<ShopInfo> lifes;
	private ShopInfo life;
	/**
	 * Set from indexlist.page.maxpage by handler and handler2. addData compares page against it to
	 * decide whether another page exists.
	 */
	private int maxpage; // 分页: 总页数

	// Handler
	private Handler handler;
	private Handler handler2;
	private Handler handler3;
	private Handler handler_upload;

	private LinearLayout ll;
	/**
	 * The category id sent as sup_cat_id. It starts as the "id" intent extra, and onItemSelected
	 * replaces it so that paging and refresh use the currently chosen category.
	 */
	private String From_Id;
	/**
	 * Number of the last requested page. It is reset to 1 by a filter change or a refresh, and
	 * pre-incremented by addData.
	 */
	private int page = 1;
	private String title;
	private ProgressDialog pd;
	/**
	 * Last selected position in spinner_classify; 0 means the title entry, whose id is cate_zero.
	 */
	private int position_1 = 0; 
	/**
	 * Id of the category whose cat_name equals the title, taken from cate_list in the response; it
	 * stays empty until a full response arrives.
	 */
	private String cate_zero = "";
	/**
	 * Static, so it is shared by every instance of this activity. It is cleared whenever the list
	 * adapter is replaced, on entry and on back.
	 */
	public static List<View> viewCache = new ArrayList<View>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_local_shoplist);

		// The dialog is cancellable and is dismissed only in handler, after whatever message the
		// first request produces.
		pd = ProgressDialog.show(this, "", "请稍等，正在加载数据...", true, true);

		// 初始化接口数据
		getData();

		// Must also precede the request: it reads From_Id from the intent and finds the views the
		// handlers update.
		init();

		Map<String, String> map = new HashMap<String, String>();
		CreateJson createJson = new CreateJson();
		map.put("sup_cat_id", From_Id); // 根据上级页面传来的值，加载店铺列表
		map.put("page", String.valueOf(page));
		createJson.sendData(map, DefineCode.code_shoplist, handler);
	}

	/**
	 * 数据初始化
	 */
	private void init() {
		// 页面初始化
		SharedPreferences share = context.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
		
		viewCache.clear();
		Intent intent = getIntent();
		title = intent.getStringExtra("title");
		From_Id = intent.getStringExtra("id");
		btn_back = (Button) findViewById(R.id.btn_lifelist_back);
		tv_title = (TextView) findViewById(R.id.lifelist_title);

		tv_title.setText(title);

		// Text sizes come from the shared preferences file, defaulting to 12 when the keys are
		// absent.
		tv_title.setTextSize(share.getInt("title_textsize", 12));
		btn_back.setTextSize(share.getInt("btn_back_textsize", 12));

		// 分类
		cates = new ArrayList<String>();

		// 地区
		areas = new ArrayList<String>();

		// 排序
		types = new ArrayList<String>();

		spinner_classify = (Spinner) findViewById(R.id.spinner_classify);
		spinner_classify.setOnItemSelectedListener(this);
		spinner_area = (Spinner) findViewById(R.id.spinner_area);
		spinner_area.setOnItemSelectedListener(this);
		spinner_price = (Spinner) findViewById(R.id.spinner_price);
		spinner_price.setOnItemSelectedListener(this);
		
		lifes = new ArrayList<ShopInfo>();
		ll = (LinearLayout) findViewById(R.id.shoplist_ll);
		lv_lifeslist = (Refresh_LoadListView) findViewById(R.id.lifelist_lv); 
		lv_lifeslist.setXListViewListener(this);
		lv_lifeslist.setPullLoadEnable(true);
		lv_lifeslist.setOnItemClickListener(this);
		
		handler_upload = new Handler();
	}

	/**
	 * 筛选方法
	 * @param view
	 */
	public void filter(View view) {
		
	}

	/**
	 * 返回按钮点击方法
	 */
	public void back(View view) {
		viewCache.clear();
		// finish() only schedules the close, so the fade animation below still starts on the
		// pressed view.
		finish();
		anim = AnimationUtils.loadAnimation(this, R.anim.alpha_action);
		view.startAnimation(anim);
	}

	/**
	 * 分类、地区、排序选择变化时，按当前条件重新加载第一页
	 */
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		Map<String, String> map = new HashMap<String, String>();
		CreateJson createJson = new CreateJson();
		// Any filter change restarts paging from the first page.
		page = 1;
		
		switch (parent.getId()) {
		case R.id.spinner_classify:
			// Only the category spinner updates position_1; area and order changes reuse the last
			// category choice.
			position_1 = position;
			tv_title.setText(cates.get(position));
			break;
		default:

			break;
		}

		// Example: with cates = [title, A, B] and cate_list = [A, B], position 2 gives
		// cate_list.get(1), the id of B, and position 0 gives cate_zero.
		if (position_1 == 0) { 
			From_Id = cate_zero;
			map.put("sup_cat_id", cate_zero); 
		} else {
			From_Id = cate_list.get(position_1 - 1).get("id");
			map.put("sup_cat_id", cate_list.get(position_1 - 1).get("id")); 
		}
		// The filters compare the displayed text against the first entries that handler inserts
		// ("全部地区" and "默认"). Only non-default values are sent, and the order label itself is sent
		// as the order value.
		if (!spinner_area.getSelectedItem().toString().trim().equals("全部地区")) {
			map.put("area", spinner_area.getSelectedItem().toString().trim());
		}
		if (!spinner_price.getSelectedItem().toString().trim().equals("默认")) {
			map.put("order", spinner_price.getSelectedItem().toString().trim());
		}
		
		// When all three spinners are on their first entries, no request is made. The list already
		// shown by handler stays as it is.
		if (position_1 != 0 || !spinner_area.getSelectedItem().toString().trim().equals("全部地区") || !spinner_price.getSelectedItem().toString().trim().equals("默认")) {
			map.put("page", String.valueOf(page));
			createJson.sendData(map, DefineCode.code_shoplist, handler2);
		}
	}

	/**
	 * 点击列表条目，触发事件
	 */
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(context, Shopinfo_Activity.class);
		// The clicked position is shifted down by one before indexing lifes, so position 1 opens
		// lifes[0].
		Log.d(FILENAME, lifes.get(position - 1).getId()+"..."+lifes.get(position - 1).getName());
		intent.putExtra("id", lifes.get(position - 1).getId());
		startActivity(intent);

	}
	
	/**
	 * 初始化接口数据
	 */
	public void getData() {
		// Handles the first load and refreshes. What 3 carries the reply JSON string and what 4
		// reports a network failure. recode "1" marks success.
		handler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 3:
					try {
						String jsonStr = (String) msg.obj;
						MyLog.outPutLog("返回报文" + jsonStr);
						JSONTokener jsonParser = new JSONTokener(jsonStr);
						JSONObject person = (JSONObject) jsonParser.nextValue();
						String status = person.getString("recode");
						// Cleared before the status check, so a non-"1" reply empties the list and
						// shows the empty layout.
						lifes.clear();
						
						if (status.equals("1")) {
							JSONObject json_point = person.getJSONObject("indexlist");
							JSONArray jsonArray_shoplist = json_point.getJSONArray("shop_list");
							JSONArray jsonArray_catelist = json_point.getJSONArray("cate_list");
						
							JSONArray jsonArray_arealist = json_point.getJSONArray("area_config");
							JSONObject jsonObject_type = json_point.getJSONObject("order_config");

							JSONObject json_page = json_point.getJSONObject("page");
							maxpage = json_page.getInt("maxpage");

							for (int i = 0; i < jsonArray_shoplist.length(); i++) {
								JSONObject jsonObj = (JSONObject) jsonArray_shoplist.get(i);
								life = new ShopInfo();
								life.setId(jsonObj.getString("shop_id"));
								life.setName(jsonObj.getString("shop_name"));
								life.setCate(jsonObj.getString("shop_cate"));
								life.setLogo(jsonObj.getString("shop_logo"));
								life.setProduct(jsonObj.getString("main_product"));
								life.setProvince(jsonObj.getString("province"));
								life.setCity(jsonObj.getString("city"));
								life.setAddress(jsonObj.getString("shop_address"));
								life.setGoods(jsonObj.getString("goods_count"));
								life.setType(jsonObj.getString("certified_type"));
								lifes.add(life);
							}
							// The option lists are cleared only on success; otherwise the adapters
							// below are rebuilt from the previous lists.
							cates.clear();
							cate_list.clear();
							areas.clear();
							types.clear();
							lv_lifeslist.setPullLoadEnable(true);
							// The title is always the first category entry, matching position_1 ==
							// 0 in onItemSelected.
							cates.add(title);
							// 获得商铺分类
							for (int i = 0; i < jsonArray_catelist.length(); i++) {
								JSONObject jsonObj = (JSONObject) jsonArray_catelist.get(i);
								Map<String, String> map = new HashMap<String, String>();
								map.put("id", jsonObj.getString("sup_cat_id"));
								map.put("name", jsonObj.getString("cat_name"));
								
								// The category named like the title is not listed twice. Its id is
								// kept in cate_zero instead, so cates and cate_list stay offset by
								// exactly one.
								if (jsonObj.getString("cat_name").equals(title)) {
									cate_zero = jsonObj.getString("sup_cat_id");
								} else {
									cates.add(jsonObj.getString("cat_name"));
									cate_list.add(map);
								}
							}
							// 地区数据
							areas.add("全部地区");
							for (int j = 0; j < jsonArray_arealist.length(); j++) {
								String area = (String) jsonArray_arealist.get(j);
								areas.add(area);
							}
							// 默认排序
							types.add("默认");
							types.add(jsonObject_type.getString("regtime"));
							types.add(jsonObject_type.getString("logintime"));
							types.add(jsonObject_type.getString("star"));
						} else {
							String recode = person.getString("remsg");
							Toast.makeText(context, recode, Toast.LENGTH_SHORT).show();
						}
						
						// New adapters reset every spinner to its first entry, so a refresh also
						// drops any chosen filters.
						adapter_spinner = new ShoplistSpinnerAdapter(context, android.R.layout.simple_spinner_item, cates);
						adapter_spinner.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
						spinner_classify.setAdapter(adapter_spinner);

						adapter_spinner2 = new ShoplistSpinnerAdapter(context, android.R.layout.simple_spinner_item, areas);
						adapter_spinner2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
						spinner_area.setAdapter(adapter_spinner2);

						adapter_spinner3 = new ShoplistSpinnerAdapter(context, android.R.layout.simple_spinner_item, types);
						adapter_spinner3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
						spinner_price.setAdapter(adapter_spinner3);
						
						// The list and ll are mutually exclusive: ll is shown only when no shops
						// were returned.
						if (lifes.size() > 0) {
							lv_lifeslist.setVisibility(View.VISIBLE);
							ll.setVisibility(View.GONE);
						} else {
							lv_lifeslist.setVisibility(View.GONE);
							ll.setVisibility(View.VISIBLE);
						}
						
						listAdapter = new ShopListAdapter(context, lifes);
						lv_lifeslist.setAdapter(listAdapter);
					} catch (Exception e) {
						e.printStackTrace();
						// On a parse error, the visibility is set from whatever lifes holds at
						// that moment, which may be a partly filled list.
						lv_lifeslist.setVisibility(lifes.size() > 0 ? View.VISIBLE : View.GONE);
						ll.setVisibility(lifes.size() > 0 ? View.GONE : View.VISIBLE);
						viewCache.clear();
						if (listAdapter != null) {
							listAdapter.notifyDataSetChanged();
						}
					}
					break;
				case 4:
					Toast.makeText(context, "访问网络失败", Toast.LENGTH_LONG).show();
					break;
				}
				LogUtil.d(TAG, "handler 调用");
				// Runs after every message, so the loading dialog closes on success, error or
				// network failure.
				pd.cancel();
			}
		};

		// 筛选条件变化后重新加载
		handler2 = new Handler() {
			// Used after a filter change. It parses only the shop list and maxpage, leaving the
			// spinners and their selections untouched.
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 3:
					try {
						String jsonStr = (String) msg.obj;
						MyLog.outPutLog("返回报文" + jsonStr);
						lifes.clear();
						JSONTokener jsonParser = new JSONTokener(jsonStr);
						JSONObject person = (JSONObject) jsonParser.nextValue();
						if (person.getString("recode").equals("1")) {
							JSONObject json_point = person.getJSONObject("indexlist");

							JSONObject json_page = json_point.getJSONObject("page");
							maxpage = json_page.getInt("maxpage");
							lv_lifeslist.setPullLoadEnable(true);

							JSONArray jsonArray_shoplist = json_point.getJSONArray("shop_list");
							
							for (int i = 0; i < jsonArray_shoplist.length(); i++) {
								JSONObject jsonObj = (JSONObject) jsonArray_shoplist.get(i);
								life = new ShopInfo();
								life.setId(jsonObj.getString("shop_id"));
								life.setName(jsonObj.getString("shop_name"));
								life.setCate(jsonObj.getString("shop_cate"));
								life.setLogo(jsonObj.getString("shop_logo"));
								life.setProduct(jsonObj.getString("main_product"));
								life.setProvince(jsonObj.getString("province"));
								life.setCity(jsonObj.getString("city"));
								life.setAddress(jsonObj.getString("shop_address"));
								life.setGoods(jsonObj.getString("goods_count"));
								life.setType(jsonObj.getString("certified_type"));
								lifes.add(life);
							}
						} else {
							String recode = person.getString("remsg");
							Toast.makeText(context, recode + "bravenia", Toast.LENGTH_SHORT).show();
						}
						if (lifes.size() > 0) {
							lv_lifeslist.setVisibility(View.VISIBLE);
							ll.setVisibility(View.GONE);
						} else {
							lv_lifeslist.setVisibility(View.GONE);
							ll.setVisibility(View.VISIBLE);
						}
						// The cached views are dropped before the new adapter replaces the old
						// one.
						viewCache.clear();
						listAdapter = new ShopListAdapter(context, lifes);
						lv_lifeslist.setAdapter(listAdapter);
					} catch (Exception e) {
						e.printStackTrace();
						lv_lifeslist.setVisibility(lifes.size() > 0 ? View.VISIBLE : View.GONE);
						ll.setVisibility(lifes.size() > 0 ? View.GONE : View.VISIBLE);
						viewCache.clear();
						if (listAdapter != null) {
							listAdapter.notifyDataSetChanged();
						}
					}
					break;
				case 4:
					Toast.makeText(context, "访问网络失败", Toast.LENGTH_LONG).show();
					break;
				}
			}
		};

		// 上拉加载新数据
		handler3 = new Handler() {
			// Used for paging. New shops are appended to lifes, and the existing adapter is
			// notified rather than replaced.
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 3:
					try {
						String jsonStr = (String) msg.obj;
						MyLog.outPutLog("返回报文" + jsonStr);
						JSONTokener jsonParser = new JSONTokener(jsonStr);
						JSONObject person = (JSONObject) jsonParser.nextValue();

						String status = person.getString("recode");
						// maxpage is not re-read here, so the value from the last full or filtered
						// load is kept.
						if (status.equals("1")) {
							
							JSONObject json_point = person.getJSONObject("indexlist");
							JSONArray jsonArray_lifeslist = json_point.getJSONArray("shop_list");
							for (int i = 0; i < jsonArray_lifeslist.length(); i++) {
								JSONObject jsonObj = (JSONObject) jsonArray_lifeslist.get(i);
								life = new ShopInfo();
								life.setId(jsonObj.getString("shop_id"));
								life.setName(jsonObj.getString("shop_name"));
								life.setCate(jsonObj.getString("shop_cate"));
								life.setLogo(jsonObj.getString("shop_logo"));
								life.setProduct(jsonObj.getString("main_product"));
								life.setProvince(jsonObj.getString("province"));
								life.setCity(jsonObj.getString("city"));
								life.setAddress(jsonObj.getString("shop_address"));
								life.setGoods(jsonObj.getString("goods_count"));
								life.setType(jsonObj.getString("certified_type"));
								lifes.add(life);
							}
						} else {
							String recode = person.getString("remsg");
							Toast.makeText(context, recode + "bravenia", Toast.LENGTH_SHORT).show();
						}
						// This line requires listAdapter to have been created by an earlier
						// handler or handler2 response.
						listAdapter.notifyDataSetChanged();
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				case 4:
					Toast.makeText(context, "访问网络失败", Toast.LENGTH_LONG).show();
					break;
				}
			}
		};
	}
	
	/**
	 * 领取更多
	 * 分页,加载更多方法
	 */
	public void addData() {
		// Example: with maxpage 3, calls from page 1 request pages 2 and then 3. After the second
		// call page equals maxpage and loading is disabled. With maxpage 1, the first call only
		// shows the toast.
		if (page < maxpage) {
			Map<String, String> map = new HashMap<String, String>();
			CreateJson createJson = new CreateJson();
			// 累加分页标识
			map.put("page", String.valueOf(++page));
			String area = spinner_area.getSelectedItem().toString().trim();
			String price = spinner_price.getSelectedItem().toString().trim();

			// From_Id and the two spinner values reproduce the current filter, so appended pages
			// match the list already shown.
			map.put("sup_cat_id", From_Id); 
			if (!area.equals("全部地区")) {
				map.put("area", area.trim());
			}
			if (!price.equals("默认")) {
				map.put("order", price.trim());
			}
		
			createJson.sendData(map, DefineCode.code_shoplist, handler3);
		} else {
			Toast toast = Toast.makeText(context, "数据已全部加载完毕！", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, toast.getXOffset() / 2, toast.getYOffset() / 2);
			toast.show();
		}
        
        // This runs after the increment, so pull-loading is switched off as soon as the last page
        // has been requested.
        if (page == maxpage) {
        	lv_lifeslist.setPullLoadEnable(false);
        }
	}
	
	public void onNothingSelected(AdapterView<?> arg0) {
	}
	
	/**
	 * onload方法
	 */
	private void onLoad() {
		// Both indicators are stopped right after the request is sent, not when the reply is
		// handled.
		lv_lifeslist.stopRefresh();
		lv_lifeslist.stopLoadMore();
	}

	/**
	 * 下拉刷新
	 */
	@Override
	public void onRefresh() {
		// handler is used only as a timer here. The runnable fires after 2000 ms, then requests
		// page 1 of From_Id without the area or order filters, and handler rebuilds all spinners
		// from the reply.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				Map<String, String> map = new HashMap<String, String>();
				CreateJson createJson = new CreateJson();
				map.put("sup_cat_id", From_Id);
				page = 1;
				map.put("page", ""+page);
				 
				createJson.sendData(map, DefineCode.code_shoplist, handler);
				onLoad();
			}
		}, 2000);

	}

	/**
	 * 加载更多
	 */
	public void onLoadMore() {
		// Waits 2000 ms before loading. The notifyDataSetChanged call that follows runs before
		// handler3 has received the new page; handler3 notifies the adapter again when the page
		// arrives.
		handler_upload.postDelayed(new Runnable() {
			@Override
			public void run() {
				addData();
				listAdapter.notifyDataSetChanged();
				onLoad();

			}
		}, 2000);
	}
}
