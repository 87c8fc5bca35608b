/*
 * Shows a weather screen: one request at start fills the forecast list, weather text, date and
 * property list, and a repeating task re-sends a request every minute that updates only the
 * current temperature. Replies come back as messages to one of two handlers built in getData: what
 * 3 carries the JSON text and what 4 shows a network-failure toast. onCreate must build the
 * handlers before any request is sent and find the views before setView sizes them. Rows in the
 * property list toggle their hidden panel, with each row's open or closed state kept in bint.
 */
package com.bravenia.cc;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bravenia.cc.adapter.WeatherPropertyAdapter;
import com.bravenia.cc.adapter.WeatherWeekAdapter;
import com.bravenia.cc.http.CreateJson;
import com.bravenia.cc.util.MyLog;
import com.obranor.R;
import com.obranor.util.LogUtil;

import org.json.JSONObject;
import org.json.JSONTokener;

public class Weather_Activity extends Activity {
	protected static final String TAG = "Weather_Activity";
	private ListView week,property;
	private TextView temperature,lunar,wea,data;
	/**
	 * handler receives the per-minute temperature replies and handlerw the one-off forecast reply;
	 * both stay null until getData runs.
	 */
	private Handler handler,handlerw;
	/**
	 * Screen width in pixels, the base from which setView derives every text size and the week
	 * list width.
	 */
	private int screenWidth;
	//记录属性的点击状态，展开（1）和收起（2）
	int[] bint = {2,2,2,2};
	private Context context = this;
	/**
	 * Static, so the repeating task would outlive the activity; onDestroy removes the callback when
	 * the activity finishes.
	 */
	static Handler handlert = new Handler();
	//实现循环查询
	private Runnable task = new Runnable() {
		
		@Override
		public void run() {
			CreateJson createJson = new CreateJson();
			// Each run makes a fresh CreateJson and sends the request with argument 2, so its
			// reply reaches handler and only the temperature changes.
			createJson.sendWeaServiceData(handler,2);
			//每分钟刷新一次当前温度
			handlert.postDelayed(this, 60000);
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_weather);
		DisplayMetrics dm = new DisplayMetrics();

		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth =  dm.widthPixels;
		// getData must come before handlert.post and sendWeaServiceData, since both hand over
		// handlers it creates; init must come before setView, which uses the views it finds.
		getData();
		init();
		setView();
		// The task first runs on a later pass of the main looper and then reschedules itself every
		// 60000 ms until onDestroy removes it.
		handlert.post(task);
		CreateJson createJson = new CreateJson();
		createJson.sendWeaServiceData(handlerw,1);
	}

	@Override
	protected void onDestroy() {
		handlert.removeCallbacks(task);
		super.onDestroy();
	}


	//初始化视图
	@SuppressWarnings("deprecation")
	private void init() {
		temperature = (TextView) findViewById(R.id.temperature);
		wea = (TextView) findViewById(R.id.wea);
		lunar = (TextView) findViewById(R.id.lunar);
		data = (TextView) findViewById(R.id.data);
		week = (ListView) findViewById(R.id.week);
		property = (ListView) findViewById(R.id.property);
	}

	//控制视图
	@SuppressWarnings("deprecation")
	private void setView() {
		// Sizes scale with width in raw pixels, e.g. 1080 gives 270 for the temperature, 135 for
		// the weather text and 67 (1080/16 rounded down) for the date lines, and a 360 px wide
		// week list.
		temperature.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth/4);
		wea.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth/8);
		lunar.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth/16);
		data.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth/16);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenWidth/3,LinearLayout.LayoutParams.MATCH_PARENT);
		week.setLayoutParams(params);
		property.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// bint has four slots, one per property row, matching the four values in pro;
				// state 2 opens the row's ll panel and stores 1, state 1 closes it and stores 2.
				switch (bint[position]) {
				case 1:
					//点击关闭状态
					view.findViewById(R.id.ll).setVisibility(View.GONE);
					bint[position]=2;
					break;
				case 2:
					//点击展开状态
					view.findViewById(R.id.ll).setVisibility(View.VISIBLE);
					bint[position]=1;
					break;
				default:
					break;
				}
			}
		});
	}
	public void getData() {

		handlerw = new Handler() {
			public void handleMessage(android.os.Message msg) {
				switch (msg.what) {
				case 3:
					try {
						String jsonStr = (String) msg.obj;
						MyLog.outPutLog("返回报文" + jsonStr);

						JSONTokener jsonParser = new JSONTokener(jsonStr);
						JSONObject person = (JSONObject) jsonParser.nextValue();

						//获取weatherinfo对象
						JSONObject weatherdata = (JSONObject) person.getJSONObject("weatherinfo");
						// Six forecast days: temp1 to temp6, paired with only the odd-numbered
						// images img1 to img11.
						String[] temps = {weatherdata.get("temp1").toString(),weatherdata.get("temp2").toString(),weatherdata.get("temp3").toString(),weatherdata.get("temp4").toString(),weatherdata.get("temp5").toString(),weatherdata.get("temp6").toString()};
						String[] img = {weatherdata.get("img1").toString(),weatherdata.get("img3").toString(),weatherdata.get("img5").toString(),weatherdata.get("img7").toString(),weatherdata.get("img9").toString(),weatherdata.get("img11").toString()};
						String[] pro = {weatherdata.get("index_d").toString(),weatherdata.get("index_cl").toString(),weatherdata.getString("index_tr").toString(),weatherdata.getString("index_ag".toString())};
						wea.setText(weatherdata.getString("weather1"));
						lunar.setText(weatherdata.getString("date_y"));
						data.setText(weatherdata.getString("week"));
						//获取当天星期
						weatherdata.getString("week").trim();
						String[] sixday = {"星期一","星期二","星期三","星期四","星期五","星期六","星期日"};
						int i =0;
						// Finds today's index in the seven weekday names, e.g. "星期三" gives i = 2;
						// a week value that matches none runs i past the array, and the exception
						// is caught below, so neither adapter is set.
						while(!sixday[i].equals(weatherdata.getString("week").trim())){
							i++;
							LogUtil.d(TAG,"星期"+i);
						}
						WeatherWeekAdapter weekadapter = new WeatherWeekAdapter(context, temps, img, sixday,  i, screenWidth);
						week.setAdapter(weekadapter);

						//设置属性
						WeatherPropertyAdapter propertyAdapter = new WeatherPropertyAdapter(context,pro,screenWidth);
						property.setAdapter(propertyAdapter);
					} catch (Exception e) {
						// Any missing key, bad cast or parse failure lands here and is only
						// printed, leaving the views as they were.
						e.printStackTrace();
					}
					break;
				case 4:
					// Code 4 is the network-failure reply.
					Toast.makeText(context, "访问网络失败", Toast.LENGTH_LONG).show();
					break;

				}
			};
		};
		// Only the "temp" field is read, shown with a degree sign, e.g. "23" becomes "23°".
		handler = new Handler() {
			public void handleMessage(android.os.Message msg) {
				switch (msg.what) {
				case 3:
					try {
						String jsonStr = (String) msg.obj;
						MyLog.outPutLog("返回报文" + jsonStr);

						JSONTokener jsonParser = new JSONTokener(jsonStr);
						JSONObject person = (JSONObject) jsonParser.nextValue();

						//获取weatherinfo对象
						JSONObject weatherdata = (JSONObject) person.getJSONObject("weatherinfo");
						temperature.setText(weatherdata.getString("temp")+"°");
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

	/**
	 * 点击返回
	 * @param view
	 */
	public void back(View view){
		// Finishing leads to onDestroy, which stops the repeating refresh.
		finish();
	}
}
