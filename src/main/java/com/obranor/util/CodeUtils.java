/*
 * Keeps the current code in a shared static field and draws a code as black text on a white 200 by
 * 70 bitmap. The instance is created lazily and reused.
 */
package com.obranor.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * 图片验证码：checkCode 是服务器发来的验证码，createBitmap 把它画成图片
 */
public class CodeUtils {

	public static String checkCode;

	private static final int WIDTH = 200;
	private static final int HEIGHT = 70;

	private static CodeUtils instance;

	public static CodeUtils getInstance() {
		if (instance == null) {
			instance = new CodeUtils();
		}
		return instance;
	}

	public Bitmap createBitmap(String code) {
		Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.WHITE);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.BLACK);
		// Integer math gives a text size of 35 and a baseline at y = 46, 10 px from the left.
		paint.setTextSize(HEIGHT / 2);
		// A null code draws nothing, leaving a blank white image.
		canvas.drawText(code == null ? "" : code, 10, HEIGHT * 2 / 3, paint);
		return bitmap;
	}
}
