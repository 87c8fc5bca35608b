/*
 * Single callback that receives the new integer value each time it changes.
 */
package com.obranor.impl;

/**
 * 接收并监听对应参数num的变化
 * 
 */
public interface NumChangedListener {

	void numchanged(int num);
}
