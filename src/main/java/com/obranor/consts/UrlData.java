/*
 * Exposes the root URL, copied from DefineData.rootUrl when this class initializes.
 */
package com.obranor.consts;

import com.bravenia.cc.set.DefineData;

public class UrlData {
	public UrlData() {
	}
	public static String root=DefineData.rootUrl;

}
