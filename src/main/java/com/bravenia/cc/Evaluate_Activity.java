/*
 * Shows a product list fetched from the server, with pull-to-refresh and load-more. onCreate first
 * builds the reply handler, then the list and adapter, and then sends one request. Each successful
 * reply appends its products to the shared envas list and binds a new adapter over that list.
 * Refresh clears envas and requests again after a delay, while load-more only redraws what is
 * already there.
 */
package com.bravenia.cc;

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

public class Evaluate_Activity extends Activity implements UploadListView.IXListViewListener {
	private UploadListView lv_enva;
	private List<MyEval> envas;
	private MyEval enva;
	/**
	 * Static, so the count keeps rising across instances of this activity for the life of the
	 * process.
	 */
	private static int refreshCnt = 0;
	private Animation anim;// 按钮动画
	private Context context = this;
	private Handler handler;
	private Handler handler2;
	private int start = 0;
	private MyEvalAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_myenva);
		// 获取数据
		getData();

		init();
		// The request must come after getData, which creates handler2, and after init, which
		// creates the list and adapter the reply writes into; the parameter map is sent empty.
		Map<String, String> map = new HashMap<String, String>();
		CreateJson createJson = new CreateJson();
		createJson.sendData(map, DefineCode.code_marketlist, handler2);

	}

	/**
	 * 函数初始化
	 */
	private void init() {
		envas = new ArrayList<MyEval>();
		lv_enva = (UploadListView) findViewById(R.id.myenva_lv);
		// Enables load-more; load-more and refresh are reported to this activity through the
		// listener set below.
		lv_enva.setPullLoadEnable(true);
		adapter = new MyEvalAdapter(context, envas);
		lv_enva.setAdapter(adapter);
		lv_enva.setXListViewListener(this);
		// Created on the main thread in onCreate; used only to delay the refresh and load-more
		// work by 2 s.
		handler = new Handler();

	}

	/**
	 * Hides both the refresh and the load-more indicators; it is called right after a request is
	 * sent, not when its reply arrives.
	 */
	private void onLoad() {
		lv_enva.stopRefresh();
		lv_enva.stopLoadMore();

	}

	@Override
	public void onRefresh() {
		handler.postDelayed(new Runnable() {
			public void run() {
				// For example, the first refresh sets refreshCnt and start to 1, and the next sets
				// both to 2.
				start = ++refreshCnt;
				// After a 2 s delay, refresh empties the list, rebuilds the adapter and requests
				// the product list again.
				envas.clear();
				adapter = new MyEvalAdapter(context, envas);
				lv_enva.setAdapter(adapter);
				Map<String, String> map = new HashMap<String, String>();
				new CreateJson().sendData(map, DefineCode.code_marketlist, handler2);
				onLoad();
			}
		}, 2000);
	}

	@Override
	public void onLoadMore() {
		// Load-more sends no request; after 2 s it only redraws the current list and hides the
		// indicators.
		handler.postDelayed(new Runnable() {
			public void run() {

				adapter.notifyDataSetChanged();
				onLoad();
			}
		}, 2000);
	}

	// 数据渲染
	public void getData() {

		handler2 = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 3:
					try {
						String jsonStr = (String) msg.obj;
						JSONTokener jsonParser = new JSONTokener(jsonStr);
						JSONObject person = (JSONObject) jsonParser
								.nextValue();
						// getString throws if recode is absent, and the catch below then skips the
						// adapter rebuild.
						String status = person.getString("recode");
						if (status.equals("1")) {
							JSONArray jsonArray = person
									.getJSONArray("marketproductlist");
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject jsonObj = (JSONObject) jsonArray
										.get(i);
								enva = new MyEval();
								enva.setName(jsonObj.getString("product_name"));
								// Float.valueOf turns "12.5" into 12.5f; a non-numeric value
								// throws, so the products added earlier in this pass stay in envas
								// but the adapter is not rebuilt.
								enva.setPrice(Float.valueOf(jsonObj
										.getString("market_price")));
								enva.setDate(jsonObj.getString("placing_price"));
								enva.setPic(jsonObj.getString("product_icon"));
								enva.setContent(jsonObj
										.getString("product_content_wap"));
								envas.add(enva);
							}

						} else {

							Toast.makeText(context,
									person.getString("remsg"), Toast.LENGTH_LONG)
									.show();

						}
						// Reached on both the success path and the remsg path, binding a new
						// adapter over the same envas list.
						adapter = new MyEvalAdapter(context,
								envas);
						lv_enva.setAdapter(adapter);

					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				case 4:
					Toast.makeText(context, "访问网络失败",
							Toast.LENGTH_LONG).show();
					break;
				}

			}
		};

	}
	/**
	 * Finishes the page first, then plays the alpha_action animation on the tapped view.
	 */
	public void back(View view) {
		this.finish();
		anim = AnimationUtils.loadAnimation(this, R.anim.alpha_action);
		view.startAnimation(anim);
	}
}
