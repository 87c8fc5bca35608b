package com.bravenia.cc;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.obranor.R;

/**
 * 公交地铁: the bus route from the extra start to the extra end, both editable. The route map is a
 * renderer service that isn't rebuilt here: layout_map_view stands where it would be drawn.
 */
public class Map_Bus_Activity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_map_bus);
		((EditText) findViewById(R.id.bus_start)).setText(getIntent().getStringExtra("start"));
		((EditText) findViewById(R.id.bus_end)).setText(getIntent().getStringExtra("end"));
	}

	public void back(View v) {
		finish();
	}
}
