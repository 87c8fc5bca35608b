/*
 * One argument-free callback, called when the scrolled refresh completes.
 */
package com.obranor.impl;

public interface SortSelectedScrolledListener {

	/**
	 * 滑动控件滑动到底部即listview刷新动作完成
	 */
	public void isFinished();
}
