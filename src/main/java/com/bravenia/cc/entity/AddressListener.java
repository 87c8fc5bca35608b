/*
 * A callback base whose refreshActivity does nothing unless a subclass overrides it.
 */
package com.bravenia.cc.entity;

/**
 * 地址选择完成后回调，参数为选中的省市区
 */
public class AddressListener {

	public void refreshActivity(String address) {
	}
}
