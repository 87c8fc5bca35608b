/*
 * Lazily created shared instance holding the values w, h and b, which start at 0, 0 and 1.
 */
package com.obranor.core;

/**
 * 保存Screen薄类
 * 
 */
public class GScreen {

	private static GScreen instance = null;

	public static GScreen getInstance() {
		if (instance == null) {
			instance = new GScreen();
		}
		return instance;
	}

	public int w = 0;

	public int h = 0;

	public int b = 1;

	

	

}
