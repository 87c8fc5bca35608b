/*
 * Shows the opinion layout without a title bar, and back closes the screen.
 */
package com.bravenia.cc;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.obranor.R;

public class Opinion_Activity extends Activity {
	Animation anim;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_opinion);
	}
	/**
	 * 回退效果
	 */
	public void back(View view) {
		// finish only queues the close, so the fade is still attached to the tapped view.
		this.finish();
		anim = AnimationUtils.loadAnimation(this, R.anim.alpha_action);
		view.setAnimation(anim);
	}
}
