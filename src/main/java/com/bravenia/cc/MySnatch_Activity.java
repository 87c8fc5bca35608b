/*
 * Shows the user's auction entries. onCreate creates the snatchs list, builds the reply handler,
 * finds the list view and then requests the auction list. The handler maps each entry to a
 * SnatchInfo and sets a new MySnatchAdapter. Because the adapter is also set in the catch branch,
 * a reply that fails partway still shows the entries parsed before the error.
 */
package com.bravenia.cc;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ListView;
import android.widget.Toast;

import com.bravenia.cc.adapter.MySnatchAdapter;
import com.bravenia.cc.entity.SnatchInfo;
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
 * 竞拍列表
 */
@SuppressLint({ "HandlerLeak", "DefaultLocale", "UseValueOf" })
public class MySnatch_Activity extends Activity {
	private Animation anim;
	private Context context = this;
	private ListView snatch_lv;
	private Handler handler;
	private SnatchInfo snatch;
	private MySnatchAdapter adapter;
	private List<SnatchInfo> snatchs;
	private int screenWidth;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_mysnatch);
		// Created before the request so the handler has a list to append to.
		snatchs=new ArrayList<SnatchInfo>();
		getData();
		init();
		Map<String,String> map=new HashMap<String,String>();
		CreateJson createJson=new CreateJson();
		createJson.sendData(map, DefineCode.code_auctionmylist, handler);
	}

	/**
	 * 初始化
	 */
	public void init() {
		/*获取屏幕宽度*/
		DisplayMetrics dm = new DisplayMetrics(); 
		getWindowManager().getDefaultDisplay().getMetrics(dm);  
		screenWidth = dm.widthPixels; 
		snatch_lv=(ListView)findViewById(R.id.snatch_lv);
	}

	/**
	 * 获取活动数据
	 */
	public void getData() {
		handler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 3:
					try {
						String jsonStr = (String) msg.obj;
						MyLog.outPutLog("返回报文：" + jsonStr);
						JSONTokener jsonParser = new JSONTokener(jsonStr);
						JSONObject person = (JSONObject) jsonParser.nextValue();
						if (person.getString("recode").equals("1")) {
							// Entries sit under auctionmylist.auction_my_list.
							JSONArray snatchList=(JSONArray)(person.getJSONObject("auctionmylist")).getJSONArray("auction_my_list");
							for (int i = 0; i < snatchList.length(); i++) {
								JSONObject obj=(JSONObject)snatchList.get(i);
								snatch=new SnatchInfo();
								snatch.setAuction_id(obj.getString("act_id"));
								snatch.setMyprice(obj.getString("price"));
								snatch.setMaxprice(obj.getString("maxprice"));
								snatch.setMaxuser(obj.getString("maxuserid"));
								snatch.setTitle(obj.getString("act_title"));
								snatch.setStatus(obj.getString("act_status"));
								// regdate and end_time must be JSON numbers or numeric strings,
								// since getLong throws on anything else and control moves to the
								// catch.
								snatch.setTime(obj.getLong("regdate"));
								snatch.setImage(obj.getString("goods_file_mid"));
								snatch.setEnd_time(obj.getLong("end_time"));
								snatchs.add(snatch);
							}
						} else {
							Toast.makeText(context, person.getString("remsg"),Toast.LENGTH_LONG).show();
						}
						adapter=new MySnatchAdapter(context, snatchs);
						snatch_lv.setAdapter(adapter);
					} catch (Exception e) {
						e.printStackTrace();
						// On a parse error, the entries read so far are still shown, followed by a
						// parse-failure toast.
						adapter=new MySnatchAdapter(context, snatchs);
						snatch_lv.setAdapter(adapter);
						Toast.makeText(context, "数据解析失败", Toast.LENGTH_LONG).show();
					}
					break;
				// Message 4 means the request itself failed, and the list is left as it is.
				case 4:
					Toast.makeText(context, "访问网络失败", Toast.LENGTH_LONG).show();
					break;
				}
			};
		};
	}

	/**
	 * 回退效果
	 * 
	 * @param view
	 */
	public void back(View view) {
		this.finish();
		anim = AnimationUtils.loadAnimation(this, R.anim.alpha_action);
		view.startAnimation(anim);
	}

	
}
