package com.obranor.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class UIHelper {
	/** The versionCode of the installed app, from its manifest. */
	public static int getVersionCode(Context context) throws PackageManager.NameNotFoundException {
		return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
	}
}
