package com.bravenia.cc;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.bravenia.cc.set.DefineData;
import com.obranor.R;

/**
 * 商家地图. A map is a renderer service that isn't rebuilt here: the screen shows the city the map
 * is centred on as text, and layout_map_view stands where the map view would be.
 */
public class Map_Activity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_map);
		((TextView) findViewById(R.id.map_location)).setText(DefineData.CITYNAME);
	}

	public void back(View v) {
		finish();
	}
}
