/*
 * Shows the member's cash history in a pull-to-refresh list. onCreate builds the reply handler in
 * getData, sets up the list in init, then sends a request with no parameters. The handler turns
 * the reply into Detail rows and a new DetailAdapter. A refresh sends the same request again from
 * a background task, and the rows change only when the handler later gets that reply.
 */
package com.bravenia.cc;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bravenia.cc.adapter.DetailAdapter;
import com.bravenia.cc.entity.Detail;
import com.bravenia.cc.http.CreateJson;
import com.bravenia.cc.http.DefineCode;
import com.bravenia.cc.ui.RefreshListView;
import com.obranor.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 显示现金明细
 */
@SuppressLint("HandlerLeak")
public class MoneyDetail_Activity extends Activity implements
		AdapterView.OnItemClickListener {
	/**
	 * Shared by the handler and every adapter it builds; it is cleared only on a successful reply.
	 */
	private List<Detail> details;
	private Detail detail;
	private DetailAdapter detailAdapter;
	private RefreshListView lv_details;
	private ImageView btn_back;
	private Handler handler;
	private TextView detail_title;
	private View ly_title;
	private Context context = this;
	private RelativeLayout point_rl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.detail);
		// getData must run before the request below, because sendData is handed the handler field,
		// which is null until getData sets it.
		getData();
		init();
		Map<String, String> map = new HashMap<String, String>();
		CreateJson createJson = new CreateJson();
		createJson.sendData(map, DefineCode.code_membermoneydetail, handler);
		showTitle();
	}

	/**
	 * 显示头部信息
	 */
	private void showTitle() {
		ly_title = findViewById(R.id.ly_title);
		Intent point = getIntent();
		// Without the "m" extra, the title bar, back button and caption are shown; with it,
		// ly_title keeps the visibility set in the layout.
		if (!point.hasExtra("m")) {
			ly_title.setVisibility(View.VISIBLE);
			btn_back = (ImageView) findViewById(R.id.btn_back);
			btn_back.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					finish();
				}
			});
			detail_title = (TextView) findViewById(R.id.detail_title);
			detail_title.setText("现金明细");
		}
	}

	/**
	 * 初始化
	 */
	private void init() {
		point_rl=(RelativeLayout)findViewById(R.id.point_rl);
		// The point area of the detail layout is hidden on this cash screen.
		point_rl.setVisibility(View.GONE);
		details = new ArrayList<Detail>();
		lv_details = (RefreshListView) findViewById(R.id.detail_lv);
		lv_details.setOnItemClickListener(this);
		lv_details.setonRefreshListener(new RefreshListView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				new AsyncTask<Void, Void, Void>() {
					@Override
					protected Void doInBackground(Void... params) {
						try {
							// Sends the request again; the reply goes to the handler built in onCreate.
							Map<String, String> map = new HashMap<String, String>();
							CreateJson createJson = new CreateJson();
							createJson.sendData(map, DefineCode.code_membermoneydetail, handler);
						} catch (Exception e) {
							e.printStackTrace();
						}
						return null;
					}

					@Override
					protected void onPostExecute(Void result) {
						// detailAdapter is only created in the handler, so it may not exist yet.
						if (detailAdapter != null) {
							detailAdapter.notifyDataSetChanged();
						}
						// Ends the pull indicator once the request has been handed off, which can
						// be before the reply reaches the handler.
						lv_details.onRefreshComplete();
					}
				}.execute();
			}
		});
	}

	/**
	 * 单击列表项
	 */
	@Override
	public void onItemClick(AdapterView<?> views, View view, int position,
			long id) {
		// Passes the tapped row view and its position to the adapter's isVisibily.
		detailAdapter.isVisibily(view, position);

	}

	/**
	 * 获取数据
	 */

	public void getData() {
		handler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				// Message 3 carries the reply text in obj; message 4 marks a network failure.
				case 3:
					try {
						String jsonStr = (String) msg.obj;
						System.out.println(jsonStr);
						JSONTokener jsonParser = new JSONTokener(jsonStr);
						JSONObject person = (JSONObject) jsonParser.nextValue();
						// details is cleared on a successful reply, so a refresh replaces the rows.
						if (person.getString("recode").equals("1")) {
							details.clear();
							// Rows sit under productdetail.money_list. If that key is missing, the
							// catch below only prints the error and the adapter is not rebuilt.
							JSONArray money_list = (JSONArray) (person
									.getJSONObject("productdetail"))
									.get("money_list");
							for (int i = 0; i < money_list.length(); i++) {
								JSONObject money_item = (JSONObject) money_list
										.get(i);
								detail = new Detail();
								detail.setDate(money_item.get("reg_time")
										.toString().trim());
								// Amounts get a 元 suffix for display: money_add "10" becomes
								// "10元", and money_left is shown the same way.
								detail.setIntegral(money_item.get("money_add")
										.toString().trim()+"元");
								detail.setStatus(money_item.get("status")
										.toString().trim());
								detail.setAfter(money_item.get("money_left")
										.toString().trim()+"元");
								detail.setSource(money_item.get("type")
										.toString().trim());
								detail.setOrder(money_item.get("money_sess")
										.toString().trim());
								details.add(detail);
							}
						} else {
							Toast.makeText(context, person.getString("remsg"),
									Toast.LENGTH_LONG).show();
						}
						// The adapter is rebuilt even after an error code, and since details is
						// not cleared then, a failed refresh keeps showing the rows from the last
						// successful reply.
						detailAdapter = new DetailAdapter(context, details);
						lv_details.setAdapter(detailAdapter);
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				case 4:
					Toast.makeText(MoneyDetail_Activity.this, "访问网络失败",
							Toast.LENGTH_LONG).show();
					break;
				}

			};
		};

	}
}
