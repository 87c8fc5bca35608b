/*
 * Shows the order detail layout with no title bar. back closes the screen and then loads the
 * alpha_action animation and sets it on the view passed in.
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
 * 订单详情
 */
public class OrderInfo_Activity extends Activity {
	private Context context=this;
	private Animation anim;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_orderinfo);
	}
	public void back(View v) {
		finish();
		anim=AnimationUtils.loadAnimation(context, R.anim.alpha_action);
		v.setAnimation(anim);
	}
}
