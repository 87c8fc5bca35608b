/*
 * Pages a fixed list of ready-made views. A page is added to the container when it is instantiated
 * and removed when it is destroyed.
 */
package com.obranor.activity_main;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The banner pages of the older home screens: one page for each view, in list order. */
public class MainPagerAdapter extends PagerAdapter {
	private List<View> views;

	/**
	 * The caller's list is kept by reference, so a change to it changes getCount and the pages.
	 */
	public MainPagerAdapter(Context context, List<View> views, ArrayList<Map<String, String>> list_banner) {
		this.views = views;
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself as its key, so an identity test matches a
		// page to its key.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(views.get(position));
		return views.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
