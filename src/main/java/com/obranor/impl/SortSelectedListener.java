package com.obranor.impl;

/**
 * 滑动控件中监听选择排序
 */
public interface SortSelectedListener {

	// 按价格从高到低
	void SortByPriceUp();

	// 按价格从低到高
	void SortByPriceDown();

	// 按关注度
	void SortByFocus();

	// 按销量
	void SortBySales();

	// 按上架时间
	void SortByPutime();
}
