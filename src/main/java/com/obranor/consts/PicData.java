/*
 * Static caches shared across the process: picture kinds as integers and decoded bitmaps, both
 * keyed by string.
 */
package com.obranor.consts;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;

public class PicData {

	 public static Map<String, Integer> picKindMap = new HashMap<String, Integer>();
	
	 public static Map<String,Bitmap> PicBtimap = new HashMap<String, Bitmap>();
}
