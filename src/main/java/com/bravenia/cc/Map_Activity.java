/*
 * Lists the merchants from request 611 as text rows under the current city name from
 * DefineData.CITYNAME. The handler turns each entry of indexlist.shop_list into one row and sets a
 * new ArrayAdapter once all rows are built.
 */
package com.bravenia.cc;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bravenia.cc.http.CreateJson;
import com.bravenia.cc.http.DefineCode;
import com.bravenia.cc.set.DefineData;
import com.obranor.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商家地图. A map is a renderer service that isn't rebuilt here: layout_map_view stands where the
 * map view would be, centred on the city, and the merchants (611) that it would mark are listed
 * as text, each with its name and address.
 */
public class Map_Activity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_map);
		((TextView) findViewById(R.id.map_location)).setText(DefineData.CITYNAME);
		final ListView shops = (ListView) findViewById(R.id.map_shops);
		new CreateJson().sendData(new HashMap<String, String>(), DefineCode.code_shoplist, new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// what 3 is a reply; any other value is reported as a network failure.
				if (msg.what != 3) {
					Toast.makeText(Map_Activity.this, "访问网络失败", Toast.LENGTH_SHORT).show();
					return;
				}
				try {
					JSONObject reply = new JSONObject((String) msg.obj);
					if (!reply.getString("recode").equals("1")) {
						Toast.makeText(Map_Activity.this, reply.getString("remsg"), Toast.LENGTH_SHORT).show();
						return;
					}
					JSONArray list = reply.getJSONObject("indexlist").getJSONArray("shop_list");
					List<String> rows = new ArrayList<String>();
					for (int i = 0; i < list.length(); i++) {
						JSONObject shop = list.getJSONObject(i);
						// Each row shows the name on one line, with province, city and address run
						// together on the next; e.g. name "A", province "P", city "C" and address
						// "1 Road" show "A" above "PC1 Road".
						rows.add(shop.getString("shop_name") + "\n" + shop.getString("province")
								+ shop.getString("city") + shop.getString("shop_address"));
					}
					shops.setAdapter(new ArrayAdapter<String>(Map_Activity.this, android.R.layout.simple_list_item_1, rows));
				} catch (JSONException e) {
					// Only JSON errors are caught here, and since the adapter is set after the
					// loop, a missing key leaves the list empty.
					e.printStackTrace();
				}
			}
		});
	}

	public void back(View v) {
		finish();
	}
}
