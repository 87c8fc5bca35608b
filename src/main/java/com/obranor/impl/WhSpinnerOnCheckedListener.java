/*
 * Reports which WhSpinner changed and the index of the chosen entry.
 */
package com.obranor.impl;

import com.obranor.view.WhSpinner;

/**
 * Spinner选择评论内容接口
 * 
 */
public interface WhSpinnerOnCheckedListener {

	public void onChecked(WhSpinner wheel, int index);

}
