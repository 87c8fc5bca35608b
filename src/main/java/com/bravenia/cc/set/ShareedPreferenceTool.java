/*
 * Wraps one named, private SharedPreferences file with typed get and put helpers, each taking a
 * Context. Every helper first calls initPreferencs, which caches the preferences object in a
 * static field. It reloads that object whenever the cache is empty or the context is not a
 * Base_Activity, and destroy clears the cache so the next call reloads it. Writes use commit, so
 * each put blocks until the value is saved.
 */
package com.bravenia.cc.set;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.bravenia.cc.Base_Activity;

import java.util.Map;
import java.util.Set;

public class ShareedPreferenceTool {

	private final static String PRE_NAME = "stewardService";
	private static SharedPreferences preferences;

	// 初始化preferences
	private static void initPreferencs(Context context) {
		// A cached object is reused only for a Base_Activity context; any other context fetches
		// the file again by the same name.
		if (preferences == null || !(context instanceof Base_Activity) || context == null) {
			preferences = context.getSharedPreferences(PRE_NAME,Context.MODE_PRIVATE);
		}
	}
	// 置空preferences
	public static void destroy() {		
		preferences = null;
	}

	// 向SharedPreferences中保存String值
	public static void putString(Context context, String name, String value) {
		initPreferencs(context);
		preferences.edit().putString(name, value).commit();
	}

	// 获取保存在SharedPreferences的String值
	public static String getString(Context context, String name, String defValue) {
		initPreferencs(context);
		Log.i("info", "preferences=" + preferences);
		return preferences.getString(name, defValue);
	}

	// 向SharedPreferences中保存Boolean值
	public static void putBoolean(Context context,String name, boolean value) {
		initPreferencs(context);
		preferences.edit().putBoolean(name, value).commit();
	}

	// 获取保存在SharedPreferences的Boolean值
	public static boolean getBoolean(Context context, String name, boolean defValue) {
		initPreferencs(context);
		return preferences.getBoolean(name, defValue);
	}

	// 向SharedPreferences中保存Int值
	public static void putInt(Context context, String name, int value) {
		initPreferencs(context);
		preferences.edit().putInt(name, value).commit();
	}

	// 获取保存在SharedPreferences的Int值
	public static int getInt(Context context, String name, int defValue) {
		initPreferencs(context);
		return preferences.getInt(name, defValue);
	}

	// 向SharedPreferences中保存Float值
	public static void putFloat(Context context, String name, float value) {
		initPreferencs(context);
		preferences.edit().putFloat(name, value).commit();
	}

	// 获取保存在SharedPreferences的Float值
	public static float getFloat(Context context, String name, float defValue) {
		initPreferencs(context);
		return preferences.getFloat(name, defValue);
	}

	// 向SharedPreferences中保存Long值
	public static void putLong(Context context, String name, long value) {
		initPreferencs(context);
		preferences.edit().putLong(name, value).commit();
	}

	// 获取保存在SharedPreferences的Long值
	public static long getLong(Context context, String name, long defValue) {
		initPreferencs(context);
		return preferences.getLong(name, defValue);
	}

	// 向SharedPreferences中保存StringSet值
	@TargetApi(11)
	@SuppressLint("NewApi")
	public static void putStringSet(Context context, String name, Set<String> value) {
		initPreferencs(context);
		// Storing string sets needs API level 11 or later, which the annotations declare.
		preferences.edit().putStringSet(name, value).commit();
	}

	// 获取保存在SharedPreferences的StringSet值
	@TargetApi(11)
	@SuppressLint("NewApi")
	public static Set<String> getStringSet(Context context, String name, Set<String> defValues) {
		initPreferencs(context);
		// The returned set belongs to SharedPreferences and must not be changed; copy it before
		// changing it.
		return preferences.getStringSet(name, defValues);
	}

	// 查询SharedPreferences中是否包含某属性
	public static boolean contains(Context context, String name) {
		initPreferencs(context);
		return preferences.contains(name);
	}

	// 获取SharedPreferences中所有属性
	public static Map<String, ?> getAll(Context context) {
		initPreferencs(context);
		// Returns every stored entry by name, with each value keeping the type it was saved with.
		return preferences.getAll();
	}

}
