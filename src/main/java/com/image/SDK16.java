/*
 * Calls View.postOnAnimation, an API 16 method, to run a runnable on the next animation frame.
 */
package com.image;

import android.annotation.TargetApi;
import android.view.View;

/**
 * SDK16添加一些函数
 * */
@TargetApi(16)
public class SDK16 {
	/**
	 * 在下一次动画要展示的时候命令runnable
	 */
	public static void postOnAnimation(View view, Runnable runnable) {
		view.postOnAnimation(runnable);
	}
}
