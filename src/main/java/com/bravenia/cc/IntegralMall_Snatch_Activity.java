/*
 * Shows a paged, filterable list of auctions fetched as JSON through CreateJson.sendData, whose
 * replies arrive as Messages on one of three Handlers. onCreate calls getData before init, so
 * handler2, handler3 and handler4 exist before any request is sent. It then asks for the
 * unfiltered list, and handler2 fills the auction list and rebuilds the three filter Spinners from
 * the category, status and order lists in that same reply. Picking a filter resets page to 1 and
 * replaces the list via handler4; pulling up requests page+1 and appends via handler3; pulling
 * down re-requests page 1 via handler2. The shared page, maxpage, snatchs and strs/strs2/strs3
 * fields tie these paths together, and spinner positions index those three lists directly.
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

import com.bravenia.cc.adapter.MySpinnerAdapter;
import com.bravenia.cc.adapter.SnatchListAdapter;
import com.bravenia.cc.entity.SnatchInfo;
import com.bravenia.cc.entity.Sort;
import com.bravenia.cc.http.CreateJson;
import com.bravenia.cc.http.DefineCode;
import com.bravenia.cc.ui.Refresh_LoadListView;
import com.bravenia.cc.ui.Refresh_LoadListView.IXListViewListener;
import com.bravenia.cc.util.MyLog;
import com.obranor.R;
import com.obranor.fragment.pullfragment.Goodinfo_Snatch_NewActivity;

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
 * Serves as its own pull-to-refresh/load-more listener and row click listener; both are wired to
 * the list view in init.
 */
public class IntegralMall_Snatch_Activity extends Activity implements IXListViewListener, OnItemClickListener{
	/**
	 * Used for toasts, adapters and startActivity throughout, including inside the anonymous
	 * Handlers and listeners.
	 */
	private Context context = this;
	Animation anim;
	TextView tv_title;
	ImageView btn_back;
	private SnatchListAdapter listAdapter;
	private Refresh_LoadListView lv_snatchlist;
	/**
	 * Doubles as the log tag and as the shared preferences name opened in init.
	 */
	private final String FILENAME = "bravenia.cc";
	/**
	 * 1-based number of the last page requested: reset to 1 by every spinner query and by refresh,
	 * advanced by addSnatchs, and stepped back by handler3 on a network failure.
	 */
	private int page = 1;
	/**
	 * Set only from the "page.maxpage" field of a handler2 or handler4 reply; it stays 0 until
	 * then, so a load-more before any reply finds 1 < 0 false and ends loading.
	 */
	private int maxpage;
	Spinner spinner_classify,spinner_area,spinner_price;  
	/**
	 * Per-spinner counters: the first selection callback only moves a counter from 1 to 2, and
	 * every later callback sends a filtered query.
	 */
	private int flag = 1, flag2 = 1,  flag3 = 1;
	/**
	 * Category, status and order options whose getType values are sent as request parameters; strs
	 * keeps a "全部分类" entry with an empty type at index 0.
	 */
	List<Sort> strs,strs2,strs3;
	MySpinnerAdapter adapter_spinner,adapter_spinner2,adapter_spinner3;  
	/**
	 * Single list shared with the adapter; handler2 and handler4 clear and refill it, handler3
	 * appends to it.
	 */
	private List<SnatchInfo> snatchs;
	/**
	 * Scratch holder for the entry being parsed; each loop iteration assigns a new SnatchInfo
	 * before it is added.
	 */
	private SnatchInfo snatch;
	private ProgressDialog pd;
	/**
	 * handler only posts the delayed refresh and load-more work; handler2, handler3 and handler4
	 * receive network replies and differ in how they update the list.
	 */
	private Handler handler, handler2,handler3,handler4;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, or the platform rejects it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_integralmall_snatch);
		// Indeterminate and cancelable dialog; every reply handler cancels it once it has
		// processed any message.
		pd = ProgressDialog.show(IntegralMall_Snatch_Activity.this, "", "请稍等，正在加载数据...", true, true);
		// Must come before the first sendData below, which delivers its reply to handler2.
		getData();
		init();
		// An empty map: the first request carries no page or filters, so the server's defaults
		// decide what comes back.
		Map<String, String> map = new HashMap<String, String>();
		CreateJson createJson = new CreateJson();
		createJson.sendData(map, DefineCode.code_auctionlist, handler2);
	}
	private void init() {
		// The returned preferences object is discarded.
		context.getSharedPreferences(FILENAME, 0);
		tv_title = (TextView) findViewById(R.id.lifelist_title);
		btn_back = (ImageView) findViewById(R.id.btn_lifelist_back);
		
		// The placeholder guarantees strs.get(0) exists before the server's categories arrive, and
		// it sets the initial title.
		strs = new ArrayList<Sort>();
		Sort c = new Sort();
		c.setName("全部分类");c.setType("");
		strs.add(c);
		tv_title.setText(c.getName());

		// Left empty until handler2 parses a successful reply, because the status and order
		// choices come only from the server.
		strs2 = new ArrayList<Sort>();
		strs3 = new ArrayList<Sort>();
		
		spinner_classify = (Spinner) findViewById(R.id.spinner_classify);
		spinner_classify.setOnItemSelectedListener(new OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {
				// The first callback only raises flag to 2; later ones reset page and query with
				// this category plus the other two spinners' current choices.
				switch (flag) {
				case 1:
					Log.d(FILENAME, flag+"");
					flag++;
					break;
				case 2:
					Log.d(FILENAME, flag+"");
					Map<String,String> map3 = new HashMap<String,String>();
					CreateJson createJson3 = new CreateJson();
					page = 1;
					tv_title.setText(strs.get(position).getName());
					map3.put("category_id", strs.get(position).getType());
					// Spinner positions index the option lists directly: status position 0 sends
					// strs2.get(0).getType(), order position 1 sends strs3.get(1).getType().
					int area = spinner_area.getSelectedItemPosition();
					int order = spinner_price.getSelectedItemPosition();
					map3.put("status", strs2.get(area).getType());
					map3.put("order", strs3.get(order).getType());
					map3.put("page", ""+page);
					Log.d(FILENAME, "spinner-->"+map3.toString());
					// handler4 replaces the list and leaves the spinner options untouched, so the
					// current selections stay valid.
					createJson3.sendData(map3, DefineCode.code_auctionlist, handler4);
					
					break;
				default:
					break;
				}
			}
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
		spinner_area = (Spinner) findViewById(R.id.spinner_area);
		spinner_area.setOnItemSelectedListener(new OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {
				// Same two-step counter as the category spinner; here the status comes from the
				// clicked position and the other two filters from the current selections.
				switch (flag2) {
				case 1:
					Log.d(FILENAME, flag2+"");
					flag2++;
					break;
				case 2:
					Log.d(FILENAME, flag2+"");
					Map<String,String> map3 = new HashMap<String,String>();
					CreateJson createJson3 = new CreateJson();
					page = 1;
					map3.put("status", strs2.get(position).getType());
					int sup_cat_id= spinner_classify.getSelectedItemPosition();
					int order = spinner_price.getSelectedItemPosition();
					// The title always follows the category spinner, even when only the status
					// changed.
					tv_title.setText(strs.get(sup_cat_id).getName());
					map3.put("category_id", strs.get(sup_cat_id).getType());
					map3.put("order", strs3.get(order).getType());
					map3.put("page", ""+page);
					Log.d(FILENAME, "spinner2-->"+map3.toString());
					createJson3.sendData(map3, DefineCode.code_auctionlist, handler4);
					
					break;
				default:
					break;
				}
			}
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
		spinner_price = (Spinner) findViewById(R.id.spinner_price);
		spinner_price.setOnItemSelectedListener(new OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {
				// Same two-step counter; here the order comes from the clicked position.
				switch (flag3) {
				case 1:
					Log.d(FILENAME, flag3+"");
					flag3++;
					break;
				case 2:
					Log.d(FILENAME, flag3+"");
					Map<String,String> map3 = new HashMap<String,String>();
					CreateJson createJson3 = new CreateJson();
					page = 1;
					map3.put("order", strs3.get(position).getType());
					int sup_cat_id= spinner_classify.getSelectedItemPosition();
					int area = spinner_area.getSelectedItemPosition();
					tv_title.setText(strs.get(sup_cat_id).getName());
					map3.put("category_id", strs.get(sup_cat_id).getType());
					map3.put("status", strs2.get(area).getType());
					map3.put("page", ""+page);
					Log.d(FILENAME, "spinner3-->"+map3.toString());
					createJson3.sendData(map3, DefineCode.code_auctionlist, handler4);
					
					break;
				default:
					break;
				}
			}
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
		
		// Created here, after getData, and handed to every adapter the handlers build, so they all
		// read and change this one list.
		snatchs = new ArrayList<SnatchInfo>();
		lv_snatchlist = (Refresh_LoadListView) findViewById(R.id.lifelist_lv);
		// handler2 and handler4 set this again on each successful reply, after addSnatchs turns it
		// off at the last page.
		lv_snatchlist.setPullLoadEnable(true);
		lv_snatchlist.setXListViewListener(this);
		lv_snatchlist.setOnItemClickListener(this);
		// Created without a Looper argument on the main thread, so the delayed runnables run on
		// the UI thread.
		handler = new Handler();
	}
	private void addSnatchs() {
		// With maxpage 3: at page 1 or 2 the next page is requested; at page 3 the else branch
		// ends loading.
		if (page< maxpage) {
			Map<String, String> map = new HashMap<String, String>();
			CreateJson createJson = new CreateJson();
			int sup_cat_id= spinner_classify.getSelectedItemPosition();
			int order = spinner_price.getSelectedItemPosition();
			int area = spinner_area.getSelectedItemPosition();
			// Like the spinner queries, a load-more request sends category, status and order.
			map.put("category_id", strs.get(sup_cat_id).getType());
			map.put("status", strs2.get(area).getType());
			map.put("order", strs3.get(order).getType());
			// page is advanced before the request is sent; handler3 steps it back if the
			// request fails, so the same page is requested again.
			map.put("page", String.valueOf(++page));
			// The reply goes to handler3, which appends to snatchs instead of replacing it.
			createJson.sendData(map, DefineCode.code_auctionlist, handler3);
		} else {
			// Once the last page is reached, pull-up loading is turned off; a new full or
			// filtered result turns it back on.
			lv_snatchlist.setPullLoadEnable(false);
			Toast toast =Toast.makeText(context, "数据已全部加载完毕！", Toast.LENGTH_SHORT);
			// Shifts the centered toast by half of its default offsets.
			toast.setGravity(Gravity.CENTER, toast.getXOffset()/2, toast.getYOffset() / 2);
		    toast.show();
		}
	}
	private void onLoad() {
		// Ends both the pull-down and pull-up indicators, whichever gesture started the work.
		lv_snatchlist.stopRefresh();
		lv_snatchlist.stopLoadMore();
	}
	//返回按钮事件
	public void back(View view) {
		// The fade animation is started on the pressed view after finish() has been requested.
		finish();
		anim = AnimationUtils.loadAnimation(this, R.anim.alpha_action);
		view.startAnimation(anim);
	}
	@Override
	public void onRefresh() {
		// The request is sent only after a 2000 ms delay on the UI thread.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {			
				Map<String,String> map = new HashMap<String,String>();
				CreateJson createJson = new CreateJson();
				page = 1;
				// Only page is sent, so the reply is the unfiltered first page, and handler2
				// rebuilds all three spinners and resets the title from it.
				map.put("page", ""+page);
				createJson.sendData(map, DefineCode.code_auctionlist, handler2);
				SimpleDateFormat dataFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
				String nowtime = dataFormat.format(new Date(System.currentTimeMillis()));
				lv_snatchlist.setRefreshTime(nowtime); 
				// Called as soon as the request is queued, so the indicator stops before the reply
				// arrives.
				onLoad();
			}
		}, 2000);
	}

	@Override
	public void onLoadMore() {
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// addSnatchs only sends the request; the notify below shows the current list, and
				// handler3 notifies again when the new rows arrive.
				addSnatchs();
				if (listAdapter != null) listAdapter.notifyDataSetChanged();
				onLoad();
			}
		}, 2000);
	}
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
		Intent intent = new Intent(context, Goodinfo_Snatch_NewActivity.class);
    	Bundle bundle = new Bundle();	
		// The click position is reduced by one before indexing, so position 1 opens
		// snatchs.get(0).
		bundle.putString("id", snatchs.get(arg2-1).getAuction_id());	
		bundle.putString("name",snatchs.get(arg2-1).getTitle());
		bundle.putString("code",DefineCode.code_auctiondetail);
		intent.putExtras(bundle);
		context.startActivity(intent);		
	}
	
	
	//获取网络数据
	public void getData() {
		// Handles the full-list reply from onCreate and onRefresh: it rebuilds auctions,
		// categories, statuses and orders, then binds new adapters.
		handler2 = new Handler(){
			public void handleMessage(Message msg) {
				// what 3 carries the JSON reply string in msg.obj, what 4 shows a network failure,
				// and any other value only dismisses the dialog.
				switch (msg.what) {
				case 3:
					//接收返回数据
					try {
						String jsonStr = (String)msg.obj;
						MyLog.outPutLog("返回报文："+jsonStr);
						JSONTokener jsonParser = new JSONTokener(jsonStr); 
						JSONObject person = (JSONObject) jsonParser.nextValue();
						if (person.getString("recode").equals("1")) {// 判断返回码：recode为1表示获取成功
							// strs is refilled with the placeholder first, so server categories
							// take positions 1..n: with two categories strs has size 3, and
							// spinner position 2 selects the second one.
							snatchs.clear();strs.clear();
							Sort c = new Sort(); 
							c.setName("全部分类");c.setType("");
							strs.add(c);
							tv_title.setText(c.getName());
							strs2.clear();strs3.clear();
							JSONObject json_point = person.getJSONObject("auctionlist");
							JSONObject json_page = json_point.getJSONObject("page");
							// Read before the list is parsed; handler3 never updates it.
							maxpage = json_page.getInt("maxpage");
							lv_snatchlist.setPullLoadEnable(true);
							JSONArray jsonArray_list = json_point.getJSONArray("list");
							for (int i = 0;i<jsonArray_list.length();i++)
							{
								JSONObject jsonObj = (JSONObject) jsonArray_list.get(i);  
								snatch = new SnatchInfo();
								snatch.setAuction_id(jsonObj.getString("auction_id"));
								snatch.setTitle(jsonObj.getString("title"));
								snatch.setAct_desc(jsonObj.getString("act_desc"));
								snatch.setImage(jsonObj.getString("goods_file_mid"));
								// Times arrive as strings and are parsed to long; a missing key or
								// a non-numeric value throws, and the catch below then skips all
								// adapter binding for this reply.
								snatch.setStart_time(Long.parseLong(jsonObj.getString("start_time")));
								snatch.setEnd_time(Long.parseLong(jsonObj.getString("end_time")));
								snatch.setRegistration_fee(jsonObj.getString("registration_fee"));
								snatch.setStart_price(jsonObj.getString("start_price"));								
								snatch.setMaxprice(jsonObj.getString("cur_price"));
								snatch.setParticipants_number(jsonObj.getString("participants_number"));
								snatch.setAttention_number(jsonObj.getString("attention_number"));
								snatchs.add(snatch);
							}
							//分类
							JSONArray json_catelist = json_point.getJSONArray("category_list");
							for (int i = 0; i < json_catelist.length(); i++) {
								JSONObject jsonObj = (JSONObject) json_catelist.get(i);
								Sort cate = new Sort();
								cate.setType(jsonObj.getString("category_id"));
					    		cate.setName(jsonObj.getString("category_title"));
					    		strs.add(cate);
							}
							//状态
							JSONArray json_statuslist = json_point.getJSONArray("status_config");
							for (int i = 0; i < json_statuslist.length(); i++) {
								JSONObject jsonObj = (JSONObject) json_statuslist.get(i);
								Sort cate = new Sort();
								cate.setType(jsonObj.getString("type"));
					    		cate.setName(jsonObj.getString("name"));
					    		strs2.add(cate);
							}
							//排序
							JSONArray json_orderlist = json_point.getJSONArray("order_config");
							for (int i = 0; i < json_orderlist.length(); i++) {
								JSONObject jsonObj = (JSONObject) json_orderlist.get(i);
								Sort cate = new Sort();
								cate.setType(jsonObj.getString("type"));
					    		cate.setName(jsonObj.getString("name"));
					    		strs3.add(cate);
							}
						} else {
				    		Toast.makeText(context, person.getString("remsg"), Toast.LENGTH_LONG).show();
				    	}
						// Runs on both success and a non-1 recode, so after a failed reply the
						// list and spinners are rebound to whatever the lists hold.
						listAdapter = new SnatchListAdapter(context,snatchs);
		            	lv_snatchlist.setAdapter(listAdapter);
		        		// A fresh adapter is bound to each spinner from the rebuilt lists; their
		        		// positions match the indices the spinner listeners read.
		        		adapter_spinner = new MySpinnerAdapter(context, android.R.layout.simple_spinner_item, strs);  
		        		adapter_spinner.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		        		spinner_classify.setAdapter(adapter_spinner);  
		        		adapter_spinner2 = new MySpinnerAdapter(context, android.R.layout.simple_spinner_item, strs2);
		        		adapter_spinner2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);  
		        		spinner_area.setAdapter(adapter_spinner2);
		        		adapter_spinner3 = new MySpinnerAdapter(context, android.R.layout.simple_spinner_item, strs3);
		        		adapter_spinner3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);  
		        		spinner_price.setAdapter(adapter_spinner3);
					} catch (Exception e1) {
						e1.printStackTrace();
					}
					break;
				case 4:
					Toast.makeText(context, "访问网络失败", Toast.LENGTH_LONG).show();
					break;
				default:
					break;
				}
				// Runs after any what value, including unknown ones, so the loading dialog never
				// stays open after a reply.
				pd.cancel();
			};
		};		
		// Handles filtered queries from the spinners: it replaces the auction rows and maxpage but
		// keeps the spinner options.
		handler4 =new Handler(){
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 3:
					//接收返回数据
					try {
						String jsonStr = (String)msg.obj;
						MyLog.outPutLog("返回报文"+jsonStr);
						JSONTokener jsonParser = new JSONTokener(jsonStr); 
						JSONObject person = (JSONObject) jsonParser.nextValue();
						if (person.getString("recode").equals("1")) {// 判断返回码：recode为1表示获取成功
							snatchs.clear();
							JSONObject json_point = person.getJSONObject("auctionlist");
							JSONObject json_page = json_point.getJSONObject("page");
							// Updating maxpage here lets load-more page through the filtered
							// result, not the previous one.
							maxpage = json_page.getInt("maxpage");
							lv_snatchlist.setPullLoadEnable(true);
							JSONArray jsonArray_list = json_point.getJSONArray("list");
							for (int i = 0;i<jsonArray_list.length();i++)
							{
								JSONObject jsonObj = (JSONObject) jsonArray_list.get(i);  
								snatch = new SnatchInfo();
								snatch.setAuction_id(jsonObj.getString("auction_id"));
								snatch.setTitle(jsonObj.getString("title"));
								snatch.setAct_desc(jsonObj.getString("act_desc"));
								snatch.setImage(jsonObj.getString("goods_file_mid"));
								snatch.setStart_time(Long.parseLong(jsonObj.getString("start_time")));
								snatch.setEnd_time(Long.parseLong(jsonObj.getString("end_time")));
								snatch.setRegistration_fee(jsonObj.getString("registration_fee"));
								snatch.setStart_price(jsonObj.getString("start_price"));								
								snatch.setMaxprice(jsonObj.getString("cur_price"));
								snatch.setParticipants_number(jsonObj.getString("participants_number"));
								snatch.setAttention_number(jsonObj.getString("attention_number"));
								snatchs.add(snatch);
							}
						} else {
				    		Toast.makeText(context, person.getString("remsg"), Toast.LENGTH_SHORT).show();
				    		// Unlike the other two handlers, a non-1 recode here closes the screen
				    		// after showing the server message.
				    		finish();
				    	}
						// A new adapter over the same snatchs list resets the list view to the new
						// first page.
						listAdapter = new SnatchListAdapter(context,snatchs);
		            	lv_snatchlist.setAdapter(listAdapter);
					} catch (Exception e1) {
						e1.printStackTrace();
					}
					break;
				case 4:
					Toast.makeText(context, "访问网络失败", Toast.LENGTH_SHORT).show();
					break;
				default:
					break;
				}
				pd.cancel();
			};
		};
		// Handles load-more replies: parsed rows are appended to snatchs, and maxpage and the
		// spinners are left unchanged.
		handler3 = new Handler(){
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 3:
					//接收返回数据
					try {
						String jsonStr = (String)msg.obj;
						MyLog.outPutLog("返回报文："+jsonStr);
						JSONTokener jsonParser = new JSONTokener(jsonStr); 
						JSONObject person = (JSONObject) jsonParser.nextValue();
						if (person.getString("recode").equals("1")) {// 判断返回码：recode为1表示获取成功
							JSONObject json_point = person.getJSONObject("auctionlist");
							JSONArray jsonArray_list = json_point.getJSONArray("list");
							for (int i = 0;i<jsonArray_list.length();i++)
							{
								JSONObject jsonObj = (JSONObject) jsonArray_list.get(i);  
								snatch = new SnatchInfo();
								snatch.setAuction_id(jsonObj.getString("auction_id"));
								snatch.setTitle(jsonObj.getString("title"));
								snatch.setAct_desc(jsonObj.getString("act_desc"));
								snatch.setImage(jsonObj.getString("goods_file_mid"));
								snatch.setStart_time(Long.parseLong(jsonObj.getString("start_time")));
								snatch.setEnd_time(Long.parseLong(jsonObj.getString("end_time")));
								snatch.setRegistration_fee(jsonObj.getString("registration_fee"));
								snatch.setStart_price(jsonObj.getString("start_price"));								
								snatch.setMaxprice(jsonObj.getString("cur_price"));
								snatch.setParticipants_number(jsonObj.getString("participants_number"));
								snatch.setAttention_number(jsonObj.getString("attention_number"));
								snatchs.add(snatch);
							}
						} else {
				    		Toast.makeText(context, person.getString("remsg"), Toast.LENGTH_LONG).show();
				    	}
						// The adapter bound by handler2 or handler4 already holds snatchs, so a
						// notify is enough to show the appended rows.
						listAdapter.notifyDataSetChanged();
					} catch (Exception e1) {
						e1.printStackTrace();
					}
					break;
				case 4:
					Toast.makeText(context, "访问网络失败", Toast.LENGTH_LONG).show();
					// Undoes the increment from addSnatchs: if page 2 failed, page goes back to 1
					// and the next pull requests page 2 again.
					page--;
					break;
				default:
					break;
				}
				pd.cancel();
			};
		};
	}
}
