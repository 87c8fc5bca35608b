/*
 * Lazily creates one shared JSONHelper on the first getInstance call and returns that same object
 * on every later call.
 */
package com.bravenia.cc.set;

/**
 * JSON 工具，全局一个实例
 */
public class JSONHelper {

	private static JSONHelper instance;

	public static JSONHelper getInstance() {
		if (instance == null) {
			instance = new JSONHelper();
		}
		return instance;
	}
}
