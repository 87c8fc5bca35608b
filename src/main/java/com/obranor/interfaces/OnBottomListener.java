package com.obranor.interfaces;

/**在listView等控件监测到底部的时候触发回调的接口
 */
public interface OnBottomListener {
	/**当滚动到底部时触发
	 */
	public void onBottom();
}
