/*
 * Shows the QR code share layout without a title bar. back finishes the screen and then sets the
 * alpha_action animation on the view passed in.
 */
package com.bravenia.cc;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.obranor.R;

/**
 * 二维码分享
 */
public class QRcodeShare_Activity extends Activity {
	private Animation anim;
	private Context context=this;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_qrcodeshare);
	}
	public void back(View v) {
		finish();
		anim=AnimationUtils.loadAnimation(context, R.anim.alpha_action);
		v.setAnimation(anim);
	}
}
