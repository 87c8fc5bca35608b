/*
 * Runs a guide screen in which each tap on the first section toggles the second section between
 * visible and gone.
 */
package com.bravenia.cc;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.obranor.R;

public class Guide_Activity extends Activity {
	private LinearLayout ll_a1, ll_a2;
	/**
	 * flag tracks whether ll_a2 is showing; since it starts false, the first tap makes ll_a2
	 * visible.
	 */
	private boolean flag = false;
	private Context context = this;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_guide);
		init();
	}

	public void init() {
		ll_a1 = (LinearLayout) findViewById(R.id.guide_ll_a1);
		ll_a2 = (LinearLayout) findViewById(R.id.guide_ll_a2);

		ll_a1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!flag) {
					ll_a2.setVisibility(View.VISIBLE);
					flag = true;
				} else {
					ll_a2.setVisibility(View.GONE);
					flag = false;
				}

			}
		});
	}

	/**
	 * Closes the guide and returns to the screen that opened it.
	 */
	public void back(View v) {
		finish();
	}
}
