/*
 * Pages through the drawables in PAGES with a FragmentPagerAdapter, one First_Enter_Fragment per
 * image, so the page count always matches the array.
 */
package com.obranor.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.obranor.R;
import com.obranor.fragment.First_Enter_Fragment;

/** The intro pages shown on the first start of a new version; the last page's button closes it. */
public class Activity_First_Enter extends FragmentActivity {
	/**
	 * The order here is the display order; adding an id adds a page.
	 */
	private static final int[] PAGES = { R.drawable.page_01, R.drawable.page_02, R.drawable.page_03 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_first_enter);
		ViewPager pager = (ViewPager) findViewById(R.id.first_enter_pager);
		pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				// FragmentPagerAdapter calls this only when a page's fragment doesn't exist yet,
				// then keeps the fragment for reuse.
				return First_Enter_Fragment.newInstance(PAGES[position]);
			}

			@Override
			public int getCount() {
				return PAGES.length;
			}
		});
	}
}
