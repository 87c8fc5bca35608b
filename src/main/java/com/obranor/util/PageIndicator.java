/*
 * Contract for an indicator that is bound to a ViewPager, can select its items and also receives
 * that pager's page-change callbacks.
 */
package com.obranor.util;

import android.support.v4.view.ViewPager;

public interface PageIndicator extends ViewPager.OnPageChangeListener {
	//指定指示器对应的view pager
	void setViewPager(ViewPager view);

	//制定指示器对应的view pager，并设置优先选择的项
	void setViewPager(ViewPager view, int initialPosition);

	//设置当前要选择的项的位置
	void setCurrentItem(int item);

	/**
	 * Takes an extra page-change listener, since the indicator is itself a page-change listener.
	 */
	void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

	//显示最新数据
	void notifyDataSetChanged();
}
