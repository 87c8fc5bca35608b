/*
 * maxpage is an int, so it stays 0 until a reply sets it.
 */
package com.obranor.activity_goods;

/**
 * 列表返回中的分页信息，只用到最大页码。
 */
public class PageBean {
	private int maxpage;

	public int getMaxpage() {
		return maxpage;
	}
}
