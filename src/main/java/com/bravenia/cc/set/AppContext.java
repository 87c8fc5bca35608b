/*
 * Two public static fields that nothing here assigns; any code can read or replace them.
 */
package com.bravenia.cc.set;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * 全局状态：屏幕尺寸和当前显示的界面
 */
public class AppContext {

	public static DisplayMetrics metrics;

	public static Activity currentActivity;
}
