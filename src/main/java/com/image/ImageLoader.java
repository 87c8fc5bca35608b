/*
 * Loads images through afinal's FinalBitmap. Each constructor call creates and configures the one
 * static instance with 3 load threads and a 10 MB disk cache in the app files directory.
 * DisplayImage swaps one host name in the URL before handing it to FinalBitmap.display.
 */
package com.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.obranor.util.LogUtil;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import net.tsz.afinal.FinalBitmap;

public class ImageLoader {

	private static final String TAG = "ImageLoader";

	private Map<ImageView, String> imageViews = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
	private static FinalBitmap fBitmap;
	Bitmap bmpdata;
	private Context context;
	private static String REPLACE_URL = "www.cdn-host.example";

	public ImageLoader(Context context) {
		this.context = context;
		// fBitmap is static, so each new ImageLoader replaces the instance that every loader
		// shares.
		fBitmap = FinalBitmap.create(context.getApplicationContext());
		fBitmap.configBitmapLoadThreadSize(3);
		fBitmap.configDiskCachePath(context.getApplicationContext().getFilesDir().toString());
		// 1024 * 1024 * 10 = 10,485,760 bytes.
		fBitmap.configDiskCacheSize(1024 * 1024 * 10);
	}

	public void DisplayImage(String photo, Context c, ImageView img) {
		if (photo != null) {
			LogUtil.d(TAG,photo);
			// Every occurrence of the host is replaced. A null photo skips the logging and the
			// rewrite and is passed to display unchanged.
			photo = photo.replace("origin.example", REPLACE_URL);
		}
		fBitmap.display(img, photo);
	}

	public void DisplayImages(String photo, Context c, ImageView img) {
		DisplayImage(photo, c, img);
	}
}
