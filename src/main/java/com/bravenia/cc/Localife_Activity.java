/*
 * Loads a two-level category tree from the server and shows it in an expandable list, with a
 * search box that keeps its own history. onCreate builds the response handler first, then wires
 * the views, then asks CreateJson to send an empty request under code_localindex with that
 * handler. A what-3 message carries the JSON reply, which is parsed into parent titles, parent
 * images and one CategoryInfo array per parent before the list adapter is set; what 4 reports a
 * network failure. Tapping a child opens Lifeslist_Activity with the child's title and id.
 */
package com.bravenia.cc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.bravenia.cc.adapter.ExpandableAdapter;
import com.bravenia.cc.entity.CategoryInfo;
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

public class Localife_Activity extends Activity {

	private ExpandableListView elistview;
	private Animation anim;
	private AutoCompleteTextView auto;
	private ImageButton ib_search;
	private ArrayAdapter<String> adapter_history;
	private Context context = this;
	// 二级分类存放数组
	CategoryInfo[] category;
	// 二级分类数据集合
	List<CategoryInfo[]> childs;
	// 一级分类名
	String[] parents;
	String[] imgs;
	ImageView item_img;
	private Handler handler;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_market);
		// getData must run before sendData: it assigns the handler field, which would otherwise be
		// passed as null.
		getData();
		init();
		Map<String, String> map = new HashMap<String, String>();
		CreateJson createJson = new CreateJson();
		createJson.sendData(map, DefineCode.code_localindex, handler);
	}

	private void init() {
		elistview = (ExpandableListView) findViewById(R.id.ExpandableListViewTest);
		elistview.setGroupIndicator(null);
		elistview.setOnChildClickListener(new OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				Intent intent = new Intent(context, Lifeslist_Activity.class);
				// childs holds one child array per group, so groupPosition lines up with parents.
				intent.putExtra("title",
						childs.get(groupPosition)[childPosition].getCategory_title());
				intent.putExtra("id",
						childs.get(groupPosition)[childPosition].getCategory_id());
				startActivity(intent);
				return true;
			}
		});
		auto = (AutoCompleteTextView) findViewById(R.id.auto_edit);
		ib_search = (ImageButton) findViewById(R.id.search_btn);
		auto.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				auto.setThreshold(0);
				// History is read from the key "history" of the same preferences file that
				// Localife2_Activity uses with "history2", so the two screens keep separate lists.
				String[] hisArrays = getSharedPreferences("history_strs",
						MODE_PRIVATE).getString("history", "").split(",");

				adapter_history = new ArrayAdapter<String>(context,
						android.R.layout.simple_dropdown_item_1line, hisArrays);
				auto.setAdapter(adapter_history);
				auto.showDropDown();

				return false;
			}
		});
		ib_search.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				save();
			}
		});
	}

	// 获取EditText的内容，并保存
	private void save() {
		String text = auto.getText().toString();
		SharedPreferences sp = getSharedPreferences("history_strs",
				MODE_PRIVATE);
		String save_Str = sp.getString("history", "");
		String hisArrays[] = save_Str.split(",");
		// Same rule as the other screen's save: an exact duplicate returns early, otherwise the
		// text plus a comma is appended and committed.
		for (int i = 0; i < hisArrays.length; i++) {
			if (hisArrays[i].equals(text)) {
				return;
			}
		}
		StringBuilder sb = new StringBuilder(save_Str);
		sb.append(text + ",");
		sp.edit().putString("history", sb.toString()).commit();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.activity_main, menu);
		// Returning true lets the inflated menu be shown.
		return true;
	}

	public void back(View view) {
		this.finish();
		anim = AnimationUtils.loadAnimation(this, R.anim.alpha_action);
		view.startAnimation(anim);
	}

	public void getData() {
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 3:
					// childs is replaced on each what-3 message, so a repeated reply does not
					// append to the previous tree.
					childs = new ArrayList<CategoryInfo[]>();
					try {
						String jsonStr = ((String) msg.obj);
						MyLog.outPutLog("返回报文" + jsonStr);
						JSONTokener jsonParser = new JSONTokener(jsonStr);
						JSONObject person = (JSONObject) jsonParser.nextValue();
						// Only recode "1" is parsed; any other value shows the server's remsg as a
						// toast.
						if (person.getString("recode").equals("1")) {
							JSONArray jsonArray = person
									.getJSONArray("categorylist");
							// parents and imgs hold one entry per array element.
							parents = new String[jsonArray.length()];
							imgs = new String[jsonArray.length()];
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject jsonObj = (JSONObject) jsonArray
										.get(i);
								JSONArray jsonArray_child = jsonObj
										.getJSONArray("child");
								// A fresh array is made for each parent, so every entry in childs
								// is a distinct array; an empty child list leaves a zero-length
								// array, giving a group with no children.
								category = new CategoryInfo[jsonArray_child
										.length()];
								// 存放一级分类名
								parents[i] = jsonObj
										.getString("category_title");
								imgs[i] = jsonObj.getString("category_image");
								if (jsonArray_child.length() != 0) {
									for (int j = 0; j < jsonArray_child
											.length(); j++) {
										JSONObject jsonObj_child = (JSONObject) jsonArray_child
												.get(j);
										category[j] = new CategoryInfo();
										// category_id arrives as a string and is converted with
										// Integer.valueOf; e.g. "12" becomes 12, while a
										// non-numeric value throws and is caught below, so the
										// adapter is not set.
										category[j].setCategory_id(Integer
												.valueOf(jsonObj_child
														.getString("category_id")));
										category[j]
												.setCategory_title(jsonObj_child
														.getString("category_title"));
									}
								}
								childs.add(category);
							}
						} else {
							Toast.makeText(context,
									person.getString("remsg"), Toast.LENGTH_LONG)
									.show();
						}
						elistview.setAdapter(new ExpandableAdapter(context,
								parents, childs, imgs));
					} catch (Exception e) {
						// Any parse failure, including a missing key or a reply that is not a JSON
						// object, lands here and is only printed.
						e.printStackTrace();
					}
					break;
				// what 4 is the failure code; it only shows a toast and leaves the list as it was.
				case 4:
					Toast.makeText(context, "访问网络失败", Toast.LENGTH_LONG).show();
					break;
				}
			}
		};
	}
}
