/*
 * Lists market products with pull-to-refresh and load-more. handler2, built in getData, turns each
 * reply into MyEval items appended to envas and swaps in a new adapter. handler, built in init,
 * only runs the delayed refresh and load-more tasks. onCreate sends the first request, and a
 * refresh clears envas before requesting again, so the list holds the items of one reply at a
 * time.
 */
package com.bravenia.cc;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.bravenia.cc.adapter.MyEvalAdapter;
import com.bravenia.cc.entity.MyEval;
import com.bravenia.cc.http.CreateJson;
import com.bravenia.cc.http.DefineCode;
import com.bravenia.cc.ui.UploadListView;
import com.obranor.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 我的评估
 */
@SuppressLint("HandlerLeak")
public class MyEval_Activity extends Activity implements UploadListView.IXListViewListener {

	private Animation anim;

	private UploadListView lv_enva;

	private Context context = this;

	private List<MyEval> envas;
	
	private Handler handler, handler2;

	private MyEval enva;

	/**
	 * Static, so the count keeps growing across instances of this activity in the same process;
	 * each refresh stores the new value in start, e.g. the first refresh sets start to 1.
	 */
	private static int refreshCnt = 0;

	private int start = 0;
	
	private MyEvalAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_myenva);
		getData();
		init();
		Map<String,String> map=new HashMap<String,String>();
		CreateJson createJson=new CreateJson();
		createJson.sendData(map, DefineCode.code_marketlist, handler2);
	}

	/**
	 * 初始化
	 */
	private void init() {
		envas = new ArrayList<MyEval>();
		lv_enva = (UploadListView) findViewById(R.id.myenva_lv);
		lv_enva.setPullLoadEnable(true);
		adapter = new MyEvalAdapter(context, envas);
		lv_enva.setAdapter(adapter);
		lv_enva.setXListViewListener(this);
		// Created on the UI thread, so the Runnables posted below run on that thread and can touch
		// the views.
		handler = new Handler();
	}

	/**
	 * 刷新、加载终止
	 */
	private void onLoad() {
		lv_enva.stopRefresh();
		lv_enva.stopLoadMore();
	}

	/**
	 * 下拉刷新
	 */
	@Override
	public void onRefresh() {
		// After two seconds, refresh clears the list and requests the product list again.
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				start = ++refreshCnt;
				envas.clear();
				adapter = new MyEvalAdapter(context, envas);
				lv_enva.setAdapter(adapter);
				Map<String, String> map = new HashMap<String, String>();
				new CreateJson().sendData(map, DefineCode.code_marketlist, handler2);
				// Stops the indicators right after the request is sent, before its reply arrives.
				onLoad();
			}
		}, 2000);
	}

	/**
	 * 上拉加载更多
	 */
	
	@Override
	public void onLoadMore() {
		// Load-more sends no request: after two seconds it only redraws the current rows and stops
		// the indicators.
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				adapter.notifyDataSetChanged();
				onLoad();
			}
		}, 2000);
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
	
	/**
	 * 获取数据
	 */
	public void getData() {
		handler2 = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 3:
					try {
						String jsonStr = (String) msg.obj;
						JSONTokener jsonParser = new JSONTokener(jsonStr);
						JSONObject person = (JSONObject) jsonParser.nextValue();
						// Items are appended without clearing the list; onRefresh clears it before
						// it requests again.
						if (person.getString("recode").equals("1")) {
							JSONArray jsonArray=person.getJSONArray("marketproductlist");
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject jsonObj = (JSONObject) jsonArray.get(i);
								enva=new MyEval();
								enva.setName(jsonObj.getString("product_name"));
								// market_price must parse as a float, or the exception skips the
								// remaining items and the adapter rebuild.
								enva.setPrice(Float.valueOf(jsonObj.getString("market_price")));
								enva.setDate(jsonObj.getString("placing_price"));
								enva.setPic(jsonObj.getString("product_icon"));
								enva.setContent(jsonObj.getString("product_content_wap"));
								envas.add(enva);
							}
						} else {
							Toast.makeText(context, person.getString("remsg"),Toast.LENGTH_LONG).show();
						}
						adapter = new MyEvalAdapter(context, envas);
						lv_enva.setAdapter(adapter);
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				case 4:
					Toast.makeText(context, "访问网络失败", Toast.LENGTH_LONG).show();
					break;
				}
			};
		};
	}
}
