/*
 * Shows the text as a short-duration toast for the given context.
 */
package com.bravenia.cc.util;

import android.content.Context;
import android.widget.Toast;

public class MyToast {

	public static void mtoast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
}
