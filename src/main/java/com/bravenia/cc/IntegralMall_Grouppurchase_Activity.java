/*
 * Lists group-purchase offers and opens the group detail screen for a tapped one. onCreate calls
 * getData first, so the handler exists before the group list request is sent with it, and init
 * creates the list and the view that the handler fills. A code 3 reply with recode "1" appends one
 * GroupInfo per entry of grouplist.list and then sets a new adapter over all of them. Any other
 * recode shows the server message and finishes the screen, and every message closes the progress
 * dialog.
 */
package com.bravenia.cc;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.bravenia.cc.adapter.GrouppurchaseAdapter;
import com.bravenia.cc.adapter.MySpinnerAdapter;
import com.bravenia.cc.entity.GroupInfo;
import com.bravenia.cc.http.CreateJson;
import com.bravenia.cc.http.DefineCode;
import com.bravenia.cc.util.MyLog;
import com.obranor.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class IntegralMall_Grouppurchase_Activity extends Activity implements
		AdapterView.OnItemSelectedListener, AdapterView.OnItemClickListener {
	String[] strs = { "苏州" };
	String[] strs2 = { "销量排序" };
	String[] strs3 = { "价格排序" };
	MySpinnerAdapter adapter_spinner;
	MySpinnerAdapter adapter_spinner2;
	MySpinnerAdapter adapter_spinner3;
	private Handler handler2;

	private GroupInfo group;
	/**
	 * Public and static, so both belong to the class rather than to one screen; init replaces the
	 * list with an empty one on each onCreate.
	 */
	public static List<GroupInfo> groups;
	public static ListView lv_lifeslist;
	TextView tv_title;
	private ProgressDialog pd;

	private Context context = this;
	private int lastItem;
	private int count;
	private View moreView;
	private String cate_id;

	Spinner spinner_classify;
	Spinner spinner_areaSpinner;
	Spinner spinner_price;

	Animation anim;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_integralmall_grouppurchase);

		pd = ProgressDialog.show(this, "", "请稍等，正在加载数据...", true, true);
		getData();
		init();
		Map<String, String> map = new HashMap<String, String>();
		CreateJson createJson = new CreateJson();
		map.put("category_id", cate_id);
		createJson.sendData(map, DefineCode.code_grouplist, handler2);
	}

	private void init() {
		String title = this.getIntent().getStringExtra("title");
		tv_title = (TextView) findViewById(R.id.lifelist_title);
		tv_title.setText(title);
		groups = new ArrayList<GroupInfo>();
		lv_lifeslist = (ListView) findViewById(R.id.lifelist_lv);
		lv_lifeslist.setOnItemClickListener(this);

	}

	public void back(View v) {
		// finish only asks for the activity to close, so the fade animation on the tapped view
		// still starts after it.
		finish();
		anim = AnimationUtils.loadAnimation(this, R.anim.alpha_action);
		v.startAnimation(anim);
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		switch (parent.getId()) {
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent i = new Intent(context, Goodinfo_Group_Activity.class);
		Bundle bundle = new Bundle();
		// The position indexes groups directly, so rows must stay in groups' order; the detail
		// screen gets the id, the name and the group detail request code.
		bundle.putString("id", groups.get(position).getId());
		bundle.putString("name", groups.get(position).getName());
		bundle.putString("code", DefineCode.code_groupdetail);
		i.putExtras(bundle);
		startActivity(i);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	// 获取网络数据
	public void getData() {
		handler2 = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 3:
					try {
						String jsonStr = (String) msg.obj;
						MyLog.outPutLog("返回报文" + jsonStr);
						JSONTokener jsonParser = new JSONTokener(jsonStr);
						JSONObject person = (JSONObject) jsonParser.nextValue();
						// Entries are appended without clearing, so groups holds every successful
						// reply's rows in arrival order.
						if (person.getString("recode").equals("1")) {
							JSONArray jsonArray_list = person
									.getJSONObject("grouplist").getJSONArray(
											"list");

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
								// Times are read with getLong, which throws on a missing or
								// non-numeric value; the catch only prints the trace, so the view
								// gets no new adapter for that reply.
								group.setStart_time(jsonObj
										.getLong("time_start"));
								group.setEnd_time(jsonObj.getLong("time_limit"));
                                // 成团人数
								group.setBase_number(jsonObj.getString("base_join_num"));

								groups.add(group);
							}
						} else {
							Toast.makeText(context,
									person.getString("remsg"),
									Toast.LENGTH_LONG).show();
							// The rest of this handler still runs after finish, so the adapter is
							// set before the screen closes.
							finish();
						}
						grouppurchaseadapter = new GrouppurchaseAdapter(
								context, groups);
						lv_lifeslist
								.setAdapter(grouppurchaseadapter);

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
				// Closes the dialog for every message code, including ones the switch does not
				// name.
				pd.cancel();
			}

		};

	}

	private GrouppurchaseAdapter grouppurchaseadapter;
}
