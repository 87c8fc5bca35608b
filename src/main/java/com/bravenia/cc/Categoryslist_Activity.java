/*
 * Shows the subcategories of one top-level category and opens a list for the one the user picks.
 * init turns the "id" extra, a list position, into a category id with a fixed table. onCreate then
 * requests the full category index. The reply handler finds the top-level entry whose category_id
 * matches that id, appends its children to categorys, and attaches an adapter over that list.
 * Tapping a row starts Lifeslist_Activity with the chosen child's id and title. A cancelable
 * progress dialog stays up until the first handled message.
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
import android.widget.TextView;
import android.widget.Toast;

import com.bravenia.cc.adapter.MyCategoryInfoAdapter;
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

/**
 *  分类列表界面
 */
public class Categoryslist_Activity extends Activity implements AdapterView.OnItemClickListener {

	private Animation anim;
	private TextView tv;
	private ListView list;
	private String title;
	private List<CategoryInfo> categorys;
	private CategoryInfo category;
	private ProgressDialog pd;
	private MyCategoryInfoAdapter adapter;
	private Handler handler;
	/**
	 * Holds the list position from the intent until init's switch replaces it with a category id.
	 * The reply handler compares against that replaced value.
	 */
	private int fposition;
	
	private Context context = this;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_categoryslist);
		pd = ProgressDialog.show(Categoryslist_Activity.this, "", "请稍等，正在加载数据...",true,true);
		// Created before the request, so the handler and onItemClick always have a non-null list.
		categorys = new ArrayList<CategoryInfo>();
		getData();
		// init runs before sendData, so fposition holds the mapped id and list is found before any
		// reply is parsed.
		init();
		Map<String,String> map = new HashMap<String, String>();
		CreateJson createJson = new CreateJson();
		createJson.sendData(map, DefineCode.code_localindex, handler);
		
	}
	
	private void init(){
		Intent intent = getIntent();
		title = intent.getStringExtra("title");
		// Defaults to 0 when the extra is absent, which the switch then treats as position 0.
		fposition = intent.getIntExtra("id",0);
		// 将列表位置映射为分类ID
		switch (fposition) {
		// Positions 0 to 11 each map to one id; for example, extra 2 becomes 931. Any other value
		// is left unchanged and compared as an id directly.
		case 0:
			fposition=9970;
			break;
		case 1:
			fposition=1160;
			break;
		case 2:
			fposition=931;
			break;
		case 3:
			fposition=1159;
			break;
		case 4:
			fposition=898;
			break;
		case 5:
			fposition=8848;
			break;
		case 6:
			fposition=909;
			break;
		case 7:
			fposition=902;
			break;
		case 8:
			fposition=938;
			break;
		case 9:
			fposition=3042;
			break;
		case 10:
			fposition=10239;
			break;
		case 11:
			fposition=932;
			break;
		}
				
		list = (ListView) findViewById(R.id.lv);
		tv = (TextView) findViewById(R.id.tv);
		
		// This activity handles row taps itself through onItemClick.
		list.setOnItemClickListener(this);
		tv.setText(title);
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		// position indexes categorys directly. This matches the rows because the adapter is built
		// over the same list in the same order.
		Intent intent = new Intent(context, Lifeslist_Activity.class);
		intent.putExtra("id", categorys.get(position).getCategory_id());
		intent.putExtra("title", categorys.get(position).getCategory_title());
		startActivity(intent);
	}
	
	public void getData(){
	    handler = new Handler(){
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 3:
					try {
						String jsonStr = (String) msg.obj;
						MyLog.outPutLog("返回报文："+jsonStr);
						/**
						 * 解释JSON字符串
						 */
						JSONTokener jsonParser = new JSONTokener(jsonStr);
						JSONObject person = (JSONObject) jsonParser.nextValue();
						/**
						 * 判断是否请求成功
						 */
						if(person.getString("recode").equals("1")){
							JSONArray jsonArray = person.getJSONArray("categorylist");
							// Children are appended without clearing categorys first. If several
							// entries match fposition, all of their children are added.
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject jsonObj = jsonArray.getJSONObject(i);
								// Integer.valueOf is unboxed for the == test, so values are
								// compared, not references. A non-numeric id throws into the
								// catch, and no adapter is attached.
								if(Integer.valueOf(jsonObj.getString("category_id")) == fposition){
									JSONArray childarray = jsonObj.getJSONArray("child");
								
									for(int j = 0; j<childarray.length();j++){
										JSONObject json = (JSONObject) childarray.get(j);
										category = new CategoryInfo();
										category.setCategory_id(Integer.valueOf(json.getString("category_id")));
										category.setCategory_title(json.getString("category_title"));
										categorys.add(category);
									}
								}
							}
								
						}else{
							Toast.makeText(Categoryslist_Activity.this.context,person.getString("remsg"),Toast.LENGTH_LONG).show();
						}
						// Also runs when recode is not "1". In that case the list shows whatever
						// categorys already holds, which is empty on the first reply.
						adapter = new MyCategoryInfoAdapter(context, categorys);
						list.setAdapter(adapter);
					} catch (Exception e) {
						// Errors are only printed. If one occurs before the adapter line, the list
						// stays without an adapter.
						e.printStackTrace();
					}
					break;
				case 4:
					Toast.makeText(Categoryslist_Activity.this.context,"访问网络失败",Toast.LENGTH_LONG).show();
					break;
				}
				// Runs after the switch for every message, so the dialog also closes on failures.
				pd.cancel();
			}
		};
	}
	
	/**
	 * Closes the screen, then plays the fade animation on the tapped view.
	 */
	public void back(View v){
		finish();
		anim = AnimationUtils.loadAnimation(Categoryslist_Activity.this,
				R.anim.alpha_action);
		v.startAnimation(anim);
	}
	
}
