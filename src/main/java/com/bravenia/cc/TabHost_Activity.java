/*
 * Builds five tabs from the paired TITLES, SCREENS and ICONS arrays, each tab an activity started
 * by class name. The getTab extra picks the visible tab, both at creation and when the running
 * frame receives a new intent. The cart tab's count view is published to DefineData.cartNumTV on
 * every resume.
 */
package com.bravenia.cc;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.bravenia.cc.set.DefineData;
import com.obranor.R;

/**
 * The app's frame: five tabs (0 home, 1 categories, 2 helper, 3 cart, 4 member centre). The extra
 * getTab chooses the tab; the cart tab carries the cart badge, DefineData.cartNumTV.
 */
public class TabHost_Activity extends TabActivity {
	private static final String[] TITLES = { "首页", "分类", "助手", "购物车", "我的" };
	private static final String[] SCREENS = { "com.bravenia.cc.Main_Activity",
			"com.obranor.activity_category.GoodskindsActivity2", "com.bravenia.cc.Helper_Activity",
			"com.bravenia.cc.Cart_Activity", "com.bravenia.cc.Setting_Activity" };
	private static final int[] ICONS = { R.drawable.tab_selector1, R.drawable.tab_selector2,
			R.drawable.tab_selector3, R.drawable.tab_selector4, R.drawable.tab_selector5 };
	private static final int TAB_CART = 3;
	private TextView cartBadge;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.w_tab_host);
		TabHost tabHost = getTabHost();
		for (int i = 0; i < TITLES.length; i++) {
			View item = getLayoutInflater().inflate(R.layout.w_tab_item, null);
			((ImageView) item.findViewById(R.id.tab_icon)).setImageResource(ICONS[i]);
			((TextView) item.findViewById(R.id.tab_title)).setText(TITLES[i]);
			// Only the cart tab makes its count view visible and keeps a reference to it.
			if (i == TAB_CART) {
				cartBadge = (TextView) item.findViewById(R.id.tab_num);
				cartBadge.setVisibility(View.VISIBLE);
			}
			Intent screen = new Intent().setClassName(this, SCREENS[i]);
			tabHost.addTab(tabHost.newTabSpec(TITLES[i]).setIndicator(item).setContent(screen));
		}
		showTab(getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes later getIntent calls see the new extras instead of the ones the frame
		// first started with.
		setIntent(intent);
		showTab(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		DefineData.cartNumTV = cartBadge;
		cartBadge.setText(DefineData.cart_num);
	}

	private void showTab(Intent intent) {
		// With no getTab extra, the home tab at index 0 is shown.
		getTabHost().setCurrentTab(intent.getIntExtra("getTab", 0));
	}
}
