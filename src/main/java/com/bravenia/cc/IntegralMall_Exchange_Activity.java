/*
 * Shows a paged, filterable list of exchangeable goods that it loads from the server under
 * DefineCode.code_pointlist, and opens a detail screen when a row is tapped. getData creates three
 * result handlers. handler2 takes a full load and rebuilds both the goods list and the spinner
 * option lists. handler4 replaces only the goods list after a filter change, and handler3 appends
 * the next page. The fields page and maxpage are shared by all of them: addGoods advances page,
 * handler3 steps it back on a network failure, and every other request resets it to 1.
 * Pull-to-refresh and load-more run their work through a 2000 ms delayed post on handler.
 */
package com.bravenia.cc;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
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
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.bravenia.cc.adapter.MyListAdapter;
import com.bravenia.cc.adapter.MySpinnerAdapter;
import com.bravenia.cc.entity.CategoryInfo;
import com.bravenia.cc.entity.GoodsInfo;
import com.bravenia.cc.entity.Sort;
import com.bravenia.cc.http.CreateJson;
import com.bravenia.cc.http.DefineCode;
import com.bravenia.cc.ui.Refresh_LoadListView;
import com.bravenia.cc.ui.Refresh_LoadListView.IXListViewListener;
import com.bravenia.cc.util.MyLog;
import com.obranor.R;
import com.obranor.fragment.pullfragment.Goodinfo_Exchange_New_Activity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class IntegralMall_Exchange_Activity extends Activity implements
		OnItemClickListener, IXListViewListener{

	TextView	tv_title;
	ImageView btn_back;
	Animation anim;
	private Context context = IntegralMall_Exchange_Activity.this;
	/**
	 * Scratch reference that each parse loop reassigns for every product it reads.
	 */
	private GoodsInfo life;
	/**
	 * Backing list for the list view's adapter; the handlers clear, refill or append to this same
	 * list.
	 */
	private List<GoodsInfo> lifes;
	private List<CategoryInfo> categorys ;
	private MyListAdapter listAdapter;
	private Refresh_LoadListView lv_lifeslist;
	//处理商品列表请求结果的handler
	private Handler handler2, handler3,handler4;
	//用于延时执行刷新和加载
	private Handler handler;
	MySpinnerAdapter adapter_spinner,adapter_spinner2,adapter_spinner3;
	private Sort sort;
	Spinner spinner_classify,spinner_area,spinner_price;
	List<Sort> strs;//用于展示spinner上现实内容的容器
	/**
	 * Options for spinner_area; handler2 fills it with only the single default entry.
	 */
	List<Sort> strs2;
	/**
	 * Options for spinner_price, with no default entry, so a spinner position indexes this list
	 * directly and its type is sent as "order".
	 */
	List<Sort> orders;
	private ProgressDialog pd;
	private final String FILENAME = "bravenia.cc";//SharedPreferences文件名,也用作日志标签
	/**
	 * page is the 1-based page last requested; maxpage is read from pointlist.page.maxpage in each
	 * first-page response.
	 */
	private int maxpage,page = 1 ;
	/**
	 * Per-spinner counters: the first selection event only raises the value from 1 to 2, and after
	 * that every selection sends a filtered request.
	 */
	private int flag = 1, flag2 = 1, flag3 = 1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_integralmall_exchange);
	
		// 第一次从服务器获取数据时的进度对话框
		pd = ProgressDialog.show(this, "", "请稍等，正在加载数据...", true, true);
		// getData must run before sendData below so that handler2 exists when it is handed over,
		// and init must also run first because handler2 writes to the views and lists that init
		// creates.
		getData();
		init();
		//请求封装
		Map<String,String> map = new HashMap<String,String>();
		// An empty map requests the unfiltered first page; handler2 then fills the list and all
		// three spinners.
		CreateJson createJson = new CreateJson();
		// 使用Handler加载数据
		createJson.sendData(map,DefineCode.code_pointlist,handler2);
	}
	/**
	 * 初始化
	 */
	private void init() {
		context.getSharedPreferences(FILENAME, 0);
		tv_title=(TextView) findViewById(R.id.lifelist_title);
		btn_back=(ImageView)findViewById(R.id.btn_lifelist_back);
		strs = new ArrayList<Sort>();
		Sort sort = new Sort();
		sort.setName("全部分类");
		sort.setType("");
		// Index 0 is the "all" entry with an empty type, so category spinner position 0 sends an
		// empty category_id.
		strs.add(0, sort);
		tv_title.setText(sort.getName());
		strs2 = new ArrayList<Sort>();
		orders = new ArrayList<Sort>();
		//搜索条件:分类,区域,排序;每个spinner首次触发的选中事件只计数,不发请求
		spinner_classify = (Spinner) findViewById(R.id.spinner_classify);
		spinner_classify.setOnItemSelectedListener(new OnItemSelectedListener() {
			
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				switch (flag) {
				case 1:
					Log.d(FILENAME, flag+"");
					flag += 1;
					break;
				case 2:
					Log.d(FILENAME, flag+"");
					Map<String,String> map3 = new HashMap<String,String>();
					CreateJson createJson3 = new CreateJson();
					// Resetting page means a later load-more continues from page 2 of the new
					// filter, not of the old one.
					page = 1;
					tv_title.setText(strs.get(position).getName());
					// The spinner position indexes strs directly, for example position 2 picks the
					// second category from the server, because index 0 is the default entry.
					int sup_cat_id = position; 
					map3.put("category_id", strs.get(sup_cat_id).getType());
					int fid = spinner_area.getSelectedItemPosition();
					int order = spinner_price.getSelectedItemPosition();
					// This listener reads the current selection of the order spinner, so the
					// request combines the newly chosen category with the order already shown.
					map3.put("order", orders.get(order).getType());
					map3.put("page", page+"");
					Log.d(FILENAME, "spinner-->"+map3.toString());
					// 使用Handler加载数据
					createJson3.sendData(map3, DefineCode.code_pointlist, handler4);
					break;
				}
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
		
		spinner_area = (Spinner) findViewById(R.id.spinner_area);
		spinner_area.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				switch (flag2) {
				case 1:
					Log.d(FILENAME, flag2+"");
					flag2 += 1;
					break;
				case 2:
					Log.d(FILENAME, flag2+"");
					Map<String,String> map3 = new HashMap<String,String>();
					CreateJson createJson3 = new CreateJson();
					page = 1;
					int sup_cat_id = spinner_classify.getSelectedItemPosition();
					int order = spinner_price.getSelectedItemPosition();
					tv_title.setText(strs.get(sup_cat_id).getName());
					// Only the category and order selections go into the request, together with
					// page 1.
					map3.put("category_id", strs.get(sup_cat_id).getType());
					map3.put("order", orders.get(order).getType());
					map3.put("page", page+"");
					Log.d(FILENAME, "spinner2-->"+map3.toString());
					createJson3.sendData(map3, DefineCode.code_pointlist, handler4);
					break;
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
			
		});
		
		spinner_price = (Spinner) findViewById(R.id.spinner_price);
		spinner_price.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				switch (flag3) {
				case 1:
					Log.d(FILENAME, flag3+"");
					flag3 += 1;
					break;
				case 2:
					Log.d(FILENAME, flag3+"");
					Map<String,String> map3 = new HashMap<String,String>();
					CreateJson createJson3 = new CreateJson();
					page = 1;
					// Here the new position indexes orders, while the category still comes from
					// spinner_classify's current selection.
					map3.put("order", orders.get(position).getType());
					int sup_cat_id = spinner_classify.getSelectedItemPosition();
					int fid = spinner_area.getSelectedItemPosition();
					tv_title.setText(strs.get(sup_cat_id).getName());
					map3.put("category_id", strs.get(sup_cat_id).getType());
					map3.put("page", page+"");
					Log.d(FILENAME, "spinner3-->"+map3.toString());
					createJson3.sendData(map3, DefineCode.code_pointlist, handler4);
					break;
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
			
		});
		
		// These lists are built after the spinner listeners are attached; none of them are needed
		// until selection or list events arrive.
		lifes = new ArrayList<GoodsInfo>();
		categorys = new ArrayList<CategoryInfo>();
		lv_lifeslist=(Refresh_LoadListView) findViewById(R.id.lifelist_lv);
		lv_lifeslist.setPullLoadEnable(true);
		lv_lifeslist.setXListViewListener(this);
		lv_lifeslist.setOnItemClickListener(this);
		handler = new Handler();
	}
	
	/**
	 * 返回监听
	 */
	public void back(View view) {
		// finish is called first, so the press animation plays on a screen that is already
		// closing.
		finish();
		// 设置按钮点击时动画效果相关
		anim = AnimationUtils.loadAnimation(this, R.anim.alpha_action);
		view.startAnimation(anim);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(context, Goodinfo_Exchange_New_Activity.class);
        Bundle bundle = new Bundle();
        // The list position is offset by one from lifes, so row 1 maps to lifes index 0; the id
        // and name go to the detail screen together with code_pointdetail.
        bundle.putString("id", lifes.get(position-1).getId());
        bundle.putString("name",lifes.get(position-1).getName());
        bundle.putString("code", DefineCode.code_pointdetail);
        intent.putExtras(bundle);
        startActivity(intent);
	}
	/**
	 * Creates the result handlers. For each one, what 3 carries the response JSON string in
	 * msg.obj and what 4 means the request failed.
	 */
	public void getData(){
		//首次加载和刷新结果处理:商品列表、分类和排序选项
		  handler2 = new Handler() {
			public void handleMessage(Message msg) {
		        switch (msg.what) {
		        case 3:
		          try {
		        	String jsonStr = (String) msg.obj; 
					System.out.println(jsonStr);
					MyLog.outPutLog("返回报文" + jsonStr);
			    	JSONTokener jsonParser = new JSONTokener(jsonStr);
			    	JSONObject person = (JSONObject) jsonParser.nextValue();
			    	// Only a recode of "1" is taken as success; any other value shows the server's
			    	// remsg text, and the adapters below are still rebuilt from whatever the lists
			    	// hold.
			    	if(person.getString("recode").equals("1")) {
			    		lifes.clear();
			    		// strs is rebuilt on every full load, so categories from earlier responses
			    		// never pile up.
			    		strs.clear();
			    		Sort sort = new Sort();
			    		sort.setName("全部分类");
			    		sort.setType("");
			    		strs.add(0, sort);
			    		tv_title.setText(sort.getName());
			    		strs2.clear();
			    		orders.clear();

						JSONObject json_point = person.getJSONObject("pointlist");
						JSONObject json_page = json_point.getJSONObject("page");
						maxpage = json_page.getInt("maxpage");
						// Re-enables load-more, which addGoods may have switched off after
						// reaching the last page.
						lv_lifeslist.setPullLoadEnable(true);
						JSONArray jsonArray_list = json_point.getJSONArray("list");
						JSONArray jsonArray_categorylist = json_point.getJSONArray("categorylist");
						JSONArray jsonArray_order = json_point.getJSONArray("order_config");
						for (int i = 0; i < jsonArray_list.length(); i++) {
            		JSONObject jsonObj = (JSONObject) jsonArray_list.get(i);
            		System.out.println(jsonObj);
            		life = new GoodsInfo();
            		life.setId(jsonObj.getString("product_id"));
            		life.setName(jsonObj.getString("product_name"));
            		life.setPrice(jsonObj.getString("market_price"));
            		life.setVprice(jsonObj.getString("member_price"));
            		life.setPic(jsonObj.getString("product_icon"));
            		life.setBuy_ep(jsonObj.getString("buy_ep"));
            		life.setGift_ep(jsonObj.getString("gift_ep"));
            		life.setNumber(jsonObj.getString("product_stock"));
            		// Any missing key, or a value that is not numeric where getInt expects a
            		// number, throws JSONException; that skips the adapter rebuilding below and
            		// ends in the catch, while pd is still cancelled.
            		life.setSales(jsonObj.getInt("product_month_sales"));
            		life.setMoods(jsonObj.getInt("product_comments"));
            		lifes.add(life);
            		}
						for (int i = 0; i < jsonArray_categorylist.length(); i++) {
	                		JSONObject jsonObj = (JSONObject) jsonArray_categorylist.get(i);
	                		Sort sort1 = new Sort();
	                		sort1.setName(jsonObj.getString("category_title"));
	                		sort1.setType(jsonObj.getString("category_id"));
	                		// Server categories are appended after the default entry, so
	                		// categorylist element n ends up at spinner position n+1.
	                		strs.add(sort1);
	                		}
						Sort sort2 = new Sort();
						sort2.setName("默认");
						sort2.setType("");
						strs2.add(0, sort2);
						for (int i = 0; i < jsonArray_order.length(); i++) {
							JSONObject jsonObj = (JSONObject) jsonArray_order.get(i);
							Sort order = new Sort();
							// The scan stops at the first order entry whose name equals this
							// literal, so that entry and every one after it are left out of
							// orders.
							if(jsonObj.getString("name").equals("下架")) {
								break;
							}
							order.setName(jsonObj.getString("name"));
							order.setType(jsonObj.getString("type"));
							orders.add(order);
                		}
			    	} else {
			    		Toast.makeText(context, person.getString("remsg"), Toast.LENGTH_SHORT).show();
			    	}
			    	// A fresh adapter is set even on a non-success recode, so the list view always
			    	// reflects the current contents of lifes.
			    	listAdapter = new MyListAdapter(context, lifes);
					lv_lifeslist.setAdapter(listAdapter);
					// Replacing the spinner adapters resets their option lists to the ones just
					// parsed.
					adapter_spinner = new MySpinnerAdapter(context,android.R.layout.simple_spinner_item, strs); //选项和适配器相关联 
			        adapter_spinner.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			        spinner_classify.setAdapter(adapter_spinner);
			        adapter_spinner2 = new MySpinnerAdapter(context,android.R.layout.simple_spinner_item, strs2); //选项和适配器相关联 
			        adapter_spinner2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			        spinner_area.setAdapter(adapter_spinner2);
			        adapter_spinner3 = new MySpinnerAdapter(context,android.R.layout.simple_spinner_item, orders); //选项和适配器相关联 
			        adapter_spinner3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			        spinner_price.setAdapter(adapter_spinner3);
		          } catch (Exception e) {
		            e.printStackTrace();
		          }
		          break;
		        case 4:
		          Toast.makeText(context, "访问网络失败", Toast.LENGTH_SHORT).show();
		          break;
		        }
		        // Runs for every message, including failures and unknown codes.
		        pd.cancel();
		      }
		    };
		    
		//搜索结果处理
			  handler4 = new Handler() {
			    public void handleMessage(Message msg) {
			        switch (msg.what) {
			        case 3:
			          try {
			        	String jsonStr = (String) msg.obj; 
						System.out.println(jsonStr);
						MyLog.outPutLog("返回报文" + jsonStr);
				    	JSONTokener jsonParser = new JSONTokener(jsonStr);
				    	JSONObject person = (JSONObject) jsonParser.nextValue();
				    	if(person.getString("recode").equals("1")) {
				    		// A filtered result replaces the list but leaves the spinner options
				    		// unchanged.
				    		lifes.clear();
							JSONObject json_point = person.getJSONObject("pointlist");
							JSONObject json_page = json_point.getJSONObject("page");
							// maxpage is updated for the new filter so that addGoods knows where
							// this result set ends.
							maxpage = json_page.getInt("maxpage");
							lv_lifeslist.setPullLoadEnable(true);
							JSONArray jsonArray_list = json_point.getJSONArray("list");
							for (int i = 0; i < jsonArray_list.length(); i++) {
								JSONObject jsonObj = (JSONObject) jsonArray_list.get(i);
		                		life = new GoodsInfo();
		                		life.setId(jsonObj.getString("product_id"));
		                		life.setName(jsonObj.getString("product_name"));
		                		life.setPrice(jsonObj.getString("market_price"));
		                		life.setVprice(jsonObj.getString("member_price"));
		                		life.setPic(jsonObj.getString("product_icon"));
		                		life.setBuy_ep(jsonObj.getString("buy_ep"));
		                		life.setGift_ep(jsonObj.getString("gift_ep"));
		                		life.setNumber(jsonObj.getString("product_stock"));
		                		life.setSales(jsonObj.getInt("product_month_sales"));
		                		life.setMoods(jsonObj.getInt("product_comments"));
		                		lifes.add(life);
	                		}
				    	} else {
				    		Toast.makeText(context, person.getString("remsg"), Toast.LENGTH_SHORT).show();
				    	}
				    	// A new adapter is set here, not a notify on the old one, so the reset to
				    	// page 1 shows from the top.
				    	listAdapter = new MyListAdapter(context, lifes);
						lv_lifeslist.setAdapter(listAdapter);
							
			          } catch (Exception e) {
			            e.printStackTrace();
			          }
			          break;
			        case 4:
			          Toast.makeText(context, "访问网络失败", Toast.LENGTH_SHORT).show();
			          break;
			        }
			        pd.cancel();
			      }
			    };
			//翻页结果处理
				  handler3 = new Handler() {
				    public void handleMessage(Message msg) {
				        switch (msg.what) {
				        case 3:
				          try {
				        	String jsonStr = (String) msg.obj; 
							System.out.println(jsonStr);
							MyLog.outPutLog("返回报文" + jsonStr);
					    	JSONTokener jsonParser = new JSONTokener(jsonStr);
					    	JSONObject person = (JSONObject) jsonParser.nextValue();
					    	// A successful next page is appended to lifes; no clear is done here.
					    	if(person.getString("recode").equals("1")) {
								JSONObject json_point = person.getJSONObject("pointlist");
								JSONArray jsonArray_list = json_point.getJSONArray("list");
								for (int i = 0; i < jsonArray_list.length(); i++) {
									JSONObject jsonObj = (JSONObject) jsonArray_list.get(i);
			                		life = new GoodsInfo();
			                		life.setId(jsonObj.getString("product_id"));
			                		life.setName(jsonObj.getString("product_name"));
			                		life.setPrice(jsonObj.getString("market_price"));
			                		life.setVprice(jsonObj.getString("member_price"));
			                		life.setPic(jsonObj.getString("product_icon"));
			                		life.setBuy_ep(jsonObj.getString("buy_ep"));
			                		life.setGift_ep(jsonObj.getString("gift_ep"));
			                		life.setNumber(jsonObj.getString("product_stock"));
			                		life.setSales(jsonObj.getInt("product_month_sales"));
			                		life.setMoods(jsonObj.getInt("product_comments"));
			                		lifes.add(life);
		                		}
					    	} else {
					    		Toast.makeText(context, person.getString("remsg"), Toast.LENGTH_SHORT).show();
					    	}
					    	// This notifies the adapter set by an earlier first-page load;
					    	// handler3 is only used by addGoods, which runs after such a load.
					    	listAdapter.notifyDataSetChanged();
				          } catch (Exception e) {
				            e.printStackTrace();
				          }
				          break;
				        case 4:
				          Toast.makeText(context, "访问网络失败", Toast.LENGTH_SHORT).show();
				          page--;
				          break;
				        }
				        // pd was created once in onCreate, so cancelling it again here has no
				        // visible effect after the first load.
				        pd.cancel();
				      }
				    };
	}
	private void addGoods() {
		// Example: with maxpage 3 and page 1, the next two calls request pages 2 and 3, and the
		// third call reaches this else branch because 3 is not less than 3.
		if(page<maxpage) {
			Map<String,String> map = new HashMap<String,String>();
			CreateJson createJson = new CreateJson();
			// The area spinner is not read here, so paging uses only the category and order
			// selections.
			int sup_cat_id=spinner_classify.getSelectedItemPosition();
			int order=spinner_price.getSelectedItemPosition();
			map.put("category_id", strs.get(sup_cat_id).getType());
			map.put("order", orders.get(order).getType());
			// page is incremented before the request is sent; handler3 steps it back when the
			// network request fails.
			map.put("page", String.valueOf(++page));
			createJson.sendData(map, DefineCode.code_pointlist, handler3);
		} else {
			// Once pull-to-load is disabled here, it is enabled again when a new first page arrives.
			lv_lifeslist.setPullLoadEnable(false);
			Toast toast = Toast.makeText(context, "数据已全部加载完毕！", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, toast.getXOffset() / 2,
					toast.getYOffset() / 2);
			toast.show();
		}
	}
	@Override
	public void onRefresh() {
		// The delay runs on the main thread's handler, so the list and views are changed from the
		// UI thread.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
					lifes.clear();
					if (listAdapter != null) listAdapter.notifyDataSetChanged();
					// The list is emptied and shown as empty at once, and a full reload goes to
					// handler2, which also rebuilds the spinner options.
					page = 1;
					//请求封装
					Map<String,String> map = new HashMap<String,String>();
					CreateJson createJson = new CreateJson();
					// 使用Handler加载数据
					createJson.sendData(map,DefineCode.code_pointlist,handler2);
				// 获取当前系统时间
				String nowtime = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss")
						.format(new Date(System.currentTimeMillis()));
				// onLoad runs right after the request is sent, not when the response arrives, so
				// the refresh indicator stops before the new data appears.
				lv_lifeslist.setRefreshTime(nowtime);
				// 停止刷新
				onLoad();
			}
		}, 2000);
	}

	@Override
	public void onLoadMore() {
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				// addGoods either sends the next page request or, once the last page is reached,
				// disables load-more; the notify here shows only the current list, and the new
				// page appears when handler3 runs.
				addGoods();
				if (listAdapter != null) listAdapter.notifyDataSetChanged();
				// 停止刷新
				onLoad();
			}
		}, 2000);
	}

	/**
	 * 停止刷新的函数
	 */
	private void onLoad() {
		// Both indicators are stopped so that one helper can serve both refresh and load-more.
		lv_lifeslist.stopRefresh();
		lv_lifeslist.stopLoadMore();
	}

}
