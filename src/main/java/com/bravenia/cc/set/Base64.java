/*
 * Decodes Base64 text with android.util.Base64 using the DEFAULT flags; bad input throws
 * IllegalArgumentException.
 */
package com.bravenia.cc.set;

/**
 * Base64 解码
 */
public class Base64 {

	public static byte[] decode(String str) {
		return android.util.Base64.decode(str, android.util.Base64.DEFAULT);
	}
}
