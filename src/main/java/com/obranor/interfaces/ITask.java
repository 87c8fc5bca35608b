package com.obranor.interfaces;

/**
 * 刷新数据的task接口
 */
public interface ITask {
	/**
	 * 刷新
	 */
	public void onRefresh();
}
