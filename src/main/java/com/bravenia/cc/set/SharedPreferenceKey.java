/*
 * Holds the preference key names for the stored user name and password.
 */
package com.bravenia.cc.set;

/**
 * 程序配置参数集
 * 
 */
public class SharedPreferenceKey {
	
	public static final String PREFERENCE_USERNAME = "userName";
	public static final String PREFERENCE_PWD = "pwd";
	
}
