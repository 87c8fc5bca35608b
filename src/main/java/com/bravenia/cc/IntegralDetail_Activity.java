/*
 * Shows a member's point history in a pull-to-refresh list, loaded by one server request that is
 * sent again on each pull. onCreate calls getData first because sendData needs the handler it
 * creates. init then creates the two row lists and the list view that the handler fills. A code 3
 * reply puts point_list into details and point2_list into details2, then gives the list view a new
 * adapter over details. A radio group, hidden at start, can swap the adapter's data between the
 * two lists, and any message that arrives closes the progress dialog.
 */
package com.bravenia.cc;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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

public class IntegralDetail_Activity extends Activity implements AdapterView.OnItemClickListener {
	private static final String TAG = "IntegralDetail_Activity";
	private Context context = this;
	private RefreshListView lv_details;
	private DetailAdapter detailAdapter;

	/**
	 * Rows from point_list, created once in init and cleared and refilled by each successful
	 * reply.
	 */
	private List<Detail> details;
	private Detail detail;
	private ProgressDialog pd;

	private Handler handler;
	private ImageView btn_back;
	private TextView detail_title;
	private View ly_title;
	RadioGroup radioGroup;
	RadioButton rb_point;
	/**
	 * Rows from point2_list; the list view shows them only after the second radio button is
	 * checked.
	 */
	private List<Detail> details2;
	private Detail detail2;
	RadioButton rb_point2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.detail);
		showTitle();
		// The last argument makes the dialog cancelable, so a back press can close it before any
		// reply comes; the handler cancels it again on each message.
		pd = ProgressDialog.show(this, "", "请稍等，正在加载数据...", true, true);
		getData();
		init();
		Map<String, String> map = new HashMap<String, String>();
		CreateJson createJson = new CreateJson();
		createJson.sendData(map, DefineCode.code_memberpointdetail, handler);
	}

	private void showTitle() {
		ly_title = findViewById(R.id.ly_title);
		// With an "i" extra the title bar stays as the layout defines it; without one it is shown
		// with a back button and a fixed title.
		if (getIntent().hasExtra("i")) {
		} else {
			ly_title.setVisibility(View.VISIBLE);
			btn_back = (ImageView) findViewById(R.id.btn_back);
			btn_back.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			detail_title = (TextView) findViewById(R.id.detail_title);
			detail_title.setText("云币明细");
		}
	}

	private void init() {

		radioGroup = (RadioGroup) findViewById(R.id.point_rg);
		radioGroup.setOnCheckedChangeListener(checkedChangeListener);
		// The group starts hidden, but the listener above still swaps lists whenever its checked
		// button changes.
		radioGroup.setVisibility(View.GONE);
		rb_point = (RadioButton) findViewById(R.id.radio_point);
		
		details = new ArrayList<Detail>();
		
		details2 = new ArrayList<Detail>();

		lv_details = (RefreshListView) findViewById(R.id.detail_lv);
		lv_details.setOnItemClickListener(this);
		lv_details.setonRefreshListener(new RefreshListView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				// Pull-to-refresh sends the same request again from the UI thread, and the reply
				// rebuilds the list.
				new AsyncTask<Void, Void, Void>() {

					@Override
					protected Void doInBackground(Void... params) {
						try {

						} catch (Exception e) {
							e.printStackTrace();
						}
						return null;
					}

					@Override
					protected void onPostExecute(Void result) {

						// detailAdapter is set only by a code 3 reply, so it may still be null here.
						if (detailAdapter != null) {
							detailAdapter.notifyDataSetChanged();
						}
						lv_details.onRefreshComplete();
						Map<String, String> map = new HashMap<String, String>();
						new CreateJson().sendData(map, DefineCode.code_memberpointdetail, handler);
					}

				}.execute();

			}
		});

	}
	
	//点击事件
	private RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// Both branches reuse the adapter built by the last code 3 reply, so a reply must have
			// arrived first; an empty list removes the adapter instead of showing an empty one.
			switch (checkedId) {
			case R.id.radio_point:

				if (details != null && details.size() > 0) {
					detailAdapter.setData(details);
					lv_details.setAdapter(detailAdapter);
				} else {
					lv_details.setAdapter(null);
				}

				break;

			case R.id.radio_point2:
				if (details2 != null && details2.size() > 0) {
					detailAdapter.setData(details2);
					lv_details.setAdapter(detailAdapter);
				} else {
					lv_details.setAdapter(null);
				}
				break;

			default:
				break;
			}
		}
	};

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		detailAdapter.isVisibily(view, position);
	}

	public void getData() {

		handler = new Handler() {
			public void handleMessage(Message msg) {
				// what 3 carries the reply text in msg.obj, and what 4 only shows a
				// network-failure toast; any other code just reaches the dialog cancel below.
				switch (msg.what) {
				case 3:
					try {
						String jsonStr = (String) msg.obj;
						System.out.println(jsonStr);
						JSONTokener jsonParser = new JSONTokener(jsonStr);
						JSONObject person = (JSONObject) jsonParser.nextValue();
						// Lists are cleared only for recode "1", so a failed reply keeps the
						// previous rows, and the adapter built below shows them again.
						if (person.getString("recode").equals("1")) {
							// 网络正常连接
							details.clear();
							details2.clear();
							JSONObject jsonObject = person
									.getJSONObject("productdetail");
							if (jsonObject.has("point_list")
									&& !jsonObject.isNull("point_list")) {
								JSONArray money_list = (JSONArray) jsonObject
										.get("point_list");
								// Each item must have every key read below, because get and
								// getString throw on a missing one; the catch then keeps the rows
								// added so far and skips rebuilding the adapter.
								for (int i = 0; i < money_list.length(); i++) {
									JSONObject money_item = (JSONObject) money_list
											.get(i);
									detail = new Detail();
									detail.setDate(money_item.get("reg_time")
											.toString().trim());
									// Amount and balance are stored as display text with the unit
									// appended, e.g. point_add 20 becomes "20云币".
									detail.setIntegral(money_item
											.get("point_add").toString().trim()
											+ "云币");
									detail.setStatus(money_item.get("status")
											.toString().trim());
									detail.setAfter(money_item
											.get("point_left").toString().trim()
											+ "云币");
									// Source is to_id and type joined with no separator, e.g.
									// to_id 7 and type 2 give "72".
									detail.setSource(money_item.getString("to_id").toString().trim()
											+ money_item.get("type").toString().trim());
									detail.setOrder(money_item
											.get("point_sess").toString().trim());
									// Rows are appended to lists that are cleared when a
									// successful reply arrives.
									details.add(detail);
								}
							}
							if (jsonObject.has("point2_list")
									&& !jsonObject.isNull("point2_list")) {
								JSONArray money_list2 = (JSONArray) jsonObject
										.get("point2_list");
								if (money_list2 != null && money_list2.length() > 0) {
									for (int i = 0; i < money_list2.length(); i++) {
										JSONObject money_item = (JSONObject) money_list2
												.get(i);
										detail2 = new Detail();
										detail2.setDate(money_item.get("reg_time")
												.toString().trim());
										detail2.setIntegral(money_item
												.get("point2_add").toString().trim()
												+ "云币");
										detail2.setStatus(money_item.get("status")
												.toString().trim());
										detail2.setAfter(money_item
												.get("point2_left").toString().trim()
												+ "云币");
										detail2.setSource(money_item.getString("to_id").toString().trim()
												+ money_item.get("type").toString().trim());
										detail2.setOrder(money_item
												.get("point_sess").toString().trim());
										details2.add(detail2);
									}
								}
							}
								
						}else {
							Toast.makeText(context,
									person.getString("remsg"),
									Toast.LENGTH_LONG)
									.show();
						}
						// The new adapter always wraps details, whichever radio button is checked.
						detailAdapter = new DetailAdapter(context, details);
						lv_details.setAdapter(detailAdapter);
					} catch (Exception e) {
						e.printStackTrace();
						Toast.makeText(context, "数据加载失败",
								Toast.LENGTH_SHORT).show();
					}
					break;
				case 4:
					Toast.makeText(IntegralDetail_Activity.this, "访问网络失败",
							Toast.LENGTH_LONG).show();
				default:
					break;
				}
				// Runs for every message code, including ones the switch does not name.
				pd.cancel();
			}
		};

	}
}
