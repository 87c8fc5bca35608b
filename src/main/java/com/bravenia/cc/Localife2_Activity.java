/*
 * Shows a fixed list of local-life categories and a search box with a saved search history.
 * Tapping a row opens Lifeslist_Activity with that row's name. Touching the search box rebuilds
 * its dropdown from the comma-joined history string stored under key "history2" in the
 * "history_strs" preferences, and the search button appends the typed text to that same string.
 */
package com.bravenia.cc;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.ListView;

import com.bravenia.cc.adapter.BraveniaAdapter;
import com.obranor.R;

public class Localife2_Activity extends Activity implements
		OnItemClickListener {

	private ListView lv_local;
	private BraveniaAdapter adapter_local;
	/**
	 * Row labels; a row's position in the list is also its index here, which onItemClick relies
	 * on.
	 */
	private String localLifes[] = { "生活购物", "餐饮美食", "休闲娱乐", "酒店宾馆", "便民服务",
			"美容美发", "我爱旅游", "教育培训", "养生保健", "婚庆摄影", "艺术长廊", "装修装饰" };
	private int[] imgs;
	private Animation anim;
	private AutoCompleteTextView auto;
	private ImageButton ib_search;
	private ArrayAdapter<String> adapter_history;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_localife);
		init();
	}

	private void init() {
		lv_local = (ListView) findViewById(R.id.local_lv);
		adapter_local = new BraveniaAdapter(this, localLifes, imgs);
		lv_local.setAdapter(adapter_local);
		lv_local.setOnItemClickListener(this);

		auto = (AutoCompleteTextView) findViewById(R.id.auto_edit);
		ib_search = (ImageButton) findViewById(R.id.search_btn);
		// The adapter is rebuilt on every touch so the dropdown reflects entries saved since the
		// last touch.
		auto.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				auto.setThreshold(0);
				String[] hisArrays = getSharedPreferences("history_strs",
						MODE_PRIVATE).getString("history2", "").split(",");

				adapter_history = new ArrayAdapter<String>(
						Localife2_Activity.this,
						android.R.layout.simple_dropdown_item_1line, hisArrays);
				auto.setAdapter(adapter_history);
				auto.showDropDown();

				// Returning false leaves the touch unconsumed, so the text field still gets its
				// normal focus and cursor handling.
				return false;
			}
		});
		ib_search.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				save();
			}
		});
	}

	// 获取EditText的内容，并保存
	private void save() {
		String text = auto.getText().toString();
		SharedPreferences sp = getSharedPreferences("history_strs",
				MODE_PRIVATE);
		String save_Str = sp.getString("history2", "");
		String hisArrays[] = save_Str.split(",");
		// An exact match against any stored entry ends the method without writing, so each text is
		// kept at most once.
		for (int i = 0; i < hisArrays.length; i++) {
			if (hisArrays[i].equals(text)) {
				return;
			}
		}
		// Entries are stored with a trailing comma; e.g. history "a,b," and text "c" become
		// "a,b,c,", and split drops the trailing empty piece when reading.
		StringBuilder sb = new StringBuilder(save_Str);
		sb.append(text + ",");
		sp.edit().putString("history2", sb.toString()).commit();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(this, Lifeslist_Activity.class);
		intent.putExtra("listname2", localLifes[position]);
		startActivity(intent);
	}

	public void back(View view) {
		this.finish();
		anim = AnimationUtils.loadAnimation(this, R.anim.alpha_action);
		view.startAnimation(anim);
	}

}
