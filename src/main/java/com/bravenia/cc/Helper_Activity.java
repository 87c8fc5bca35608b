/*
 * Lists six helper tools with icons through BraveniaAdapter and opens the screen that matches the
 * row position of the tapped entry.
 */
package com.bravenia.cc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bravenia.cc.adapter.BraveniaAdapter;
import com.obranor.R;

public class Helper_Activity extends Activity implements AdapterView.OnItemClickListener {
	private static Boolean isExit = false;
	private ListView lv;
	private BraveniaAdapter adapter;
	/**
	 * helpers and imgs are parallel arrays, so label i goes with icon i, and their order must
	 * match the positions handled in onItemClick.
	 */
	private String[] helpers = { "商家地图", "我的天气", "公交地铁", "扫二维码", "云族使用指导", "本地生活" };
	private int[] imgs = { R.drawable.help_map, R.drawable.help_wea,
			R.drawable.help_bus, R.drawable.help_code, R.drawable.help_hp, R.drawable.placeholder };
	private Animation anim;
	private Context context = this;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_helper);
		init();
	}

	public void init() {
		lv = (ListView) findViewById(R.id.helper_lv);
		adapter = new BraveniaAdapter(context, helpers, imgs);
		lv.setAdapter(adapter);


		lv.setOnItemClickListener(this);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Position 3, the QR-scan entry, falls to default and opens nothing. Position 4 opens the
		// guide screen, position 5 the local-life categories.
		switch (position) {
		case 0:
			startActivity(new Intent(context, Map_Activity.class));
			break;
		case 1:
			startActivity(new Intent(context, Weather_Activity.class));
			break;
		case 2:
			// The bus screen is opened with empty start and end extras, so no route is filled in.
			Intent i=new Intent(context, Map_Bus_Activity.class);
			i.putExtra("start", "");
			i.putExtra("end", "");
			startActivity(i);
			break;

		// Java dispatches a switch by value, so placing default before cases 4 and 5 does not
		// change which case runs.
		default:
			
			break;
		case 4:
			startActivity(new Intent(context, Guide_Activity.class));
			break;
		case 5:
			startActivity(new Intent(context, Localife_Activity.class));
			break;
		}
	}


	/**
	 * Finishes the screen, then sets the fade animation on the tapped view.
	 */
	public void back(View v) {
		finish();
		anim = AnimationUtils.loadAnimation(context, R.anim.alpha_action);
		v.setAnimation(anim);
	}
}
