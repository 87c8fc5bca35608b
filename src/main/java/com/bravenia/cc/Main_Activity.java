/*
 * Sends one request for the home data when the screen is created, and builds the whole list from
 * the reply in the handler. The reply's rules object goes into DefineData.rules. Each named array
 * is turned into a list of string maps by list and map before being handed to MainNewAdapter. A
 * missing array or a bad value throws, is logged, and leaves the list without an adapter.
 */
package com.bravenia.cc;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.bravenia.cc.adapter.MainNewAdapter;
import com.bravenia.cc.http.CreateJson;
import com.bravenia.cc.http.DefineCode;
import com.bravenia.cc.set.DefineData;
import com.bravenia.cc.ui.StickyListHeadersListView;
import com.obranor.R;
import com.obranor.util.LogUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The home tab: asks the backend for the home data (601), keeps the activity rules in
 * DefineData.rules and shows the lists in the ten rows of MainNewAdapter.
 */
public class Main_Activity extends Activity {
	private static final String TAG = "Main_Activity";
	private StickyListHeadersListView list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_new_main);
		list = (StickyListHeadersListView) findViewById(R.id.main_lv);
		new CreateJson().sendData(new HashMap<String, String>(), DefineCode.code_main, handler);
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// what 3 is a reply; any other value is shown as a network failure.
			if (msg.what != 3) {
				Toast.makeText(Main_Activity.this, "访问网络失败", Toast.LENGTH_SHORT).show();
				return;
			}
			try {
				JSONObject json = (JSONObject) new JSONTokener((String) msg.obj).nextValue();
				if (!json.getString("recode").equals("1")) {
					Toast.makeText(Main_Activity.this, json.getString("remsg"), Toast.LENGTH_SHORT).show();
					return;
				}
				// rules is stored even when a later array is missing and the adapter is never set.
				DefineData.rules = map(json.getJSONObject("rules"));
				list.setAdapter(new MainNewAdapter(Main_Activity.this, list, new ArrayList<View>(),
						list(json, "list_banner"), map(json.getJSONObject("locals")), list(json, "list_exchange"),
						list(json, "list_snatch"), list(json, "list_exchange_big"), list(json, "list_child1"),
						list(json, "list_child2"), list(json, "list_child3"), list(json, "list_group_floor1"),
						list(json, "list_group_floor2"), list(json, "list_group_floor3"),
						list(json, "list_group_big"), list(json, "gift_list"), list(json, "list_bargain"),
						list(json, "list_brand"), list(json, "list_brands_left"), list(json, "list_brands_right_top"),
						list(json, "list_brands_right_down"), list(json, "list_jingpin"),
						list(json, "list_jingpin_top"), list(json, "list_jingpin_down")));
			} catch (Exception e) {
				LogUtil.e(TAG, "", e);
			}
		}
	};

	/**
	 * Throws if name is absent or an element is not an object, so each key read in the handler
	 * must exist in the reply.
	 */
	private static ArrayList<Map<String, String>> list(JSONObject json, String name) throws Exception {
		ArrayList<Map<String, String>> maps = new ArrayList<Map<String, String>>();
		JSONArray array = json.getJSONArray(name);
		for (int i = 0; i < array.length(); i++) {
			maps.add(map(array.getJSONObject(i)));
		}
		return maps;
	}

	/**
	 * Each value is read with getString, so numbers and booleans come back as text, e.g. 12
	 * becomes "12", and nested objects and arrays come back as their JSON text.
	 */
	private static Map<String, String> map(JSONObject json) throws Exception {
		Map<String, String> map = new HashMap<String, String>();
		for (Iterator<String> keys = json.keys(); keys.hasNext();) {
			String key = keys.next();
			map.put(key, json.getString(key));
		}
		return map;
	}
}
