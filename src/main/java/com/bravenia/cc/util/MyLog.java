/*
 * Forwards debug messages to LogUtil.d under the fixed tag MyLog.
 */
package com.bravenia.cc.util;

import com.obranor.util.LogUtil;

/**
 * 日志信息打印类
 */
public class MyLog {
 
	private static final String TAG = "MyLog" ;

	public static void outPutLog(String meg){
		LogUtil.d(TAG,meg);
	}
}
