/*
 * Hosts three tabs, Sales, Moods and Price, and each runs its own Goodslist_Activity with the
 * caller's listname extra passed on as title.
 */
package com.bravenia.cc;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.obranor.R;

public class Goodslist_Tab_Activity extends TabActivity {
	RadioButton rb_sales, rb_moods, rb_price;
	TextView tv_title;
	TabHost tabHost;
	RadioGroup radioGroup;
	Animation anim;
	int currentView = 0;
	private Context  context=this;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_goodslist);

		init();

	}

	private void init() {
		
		// If the caller gave no listname, title is null and each tab intent carries a null title.
		String title = getIntent().getStringExtra("listname");
		Intent salesIntent = new Intent(context, Goodslist_Activity.class);
		salesIntent.putExtra("title", title);
		Intent moodsIntent = new Intent(context, Goodslist_Activity.class);
		moodsIntent.putExtra("title", title);
		Intent priceIntent = new Intent(context, Goodslist_Activity.class);
		priceIntent.putExtra("title", title);
		

		// The tabs are added in the order sales, moods, price, and the first one added becomes the
		// current tab.
		tabHost = this.getTabHost();
		tabHost.addTab(tabHost.newTabSpec("sales").setIndicator("Sales")
				.setContent(salesIntent));
		tabHost.addTab(tabHost.newTabSpec("moods").setIndicator("Moods")
				.setContent(moodsIntent));
		tabHost.addTab(tabHost.newTabSpec("price").setIndicator("Price")
				.setContent(priceIntent));

	}

	/**
	 * Finishes the screen, then starts the fade animation on the tapped view.
	 */
	public void back(View v) {
		finish();
		anim = AnimationUtils.loadAnimation(this, R.anim.alpha_action);
		v.startAnimation(anim);
	}
}
