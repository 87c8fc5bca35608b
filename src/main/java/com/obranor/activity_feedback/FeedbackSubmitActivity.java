/*
 * Hosts FeedbackSubmitFragment in R.id.id_content and keeps the soft keyboard hidden on entry. It
 * finishes itself when either onBack or the fragment's back callback fires.
 */
package com.obranor.activity_feedback;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.WindowManager;

import com.obranor.R;

/**
 * 反馈界面。以Callback来连接Activity和Fragment。
 * 
 *
 */
public class FeedbackSubmitActivity extends FragmentActivity implements
		FeedbackSubmitFragment.OnFeedBackSubmitListner {

	protected static final String TAG = "FeedbackSubmitActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback_submit);

		init();
	}

	private void init() {
		//软键盘默认不弹出
		getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		// Replaces rather than adds, so the container holds only this fragment; on recreation a
		// new fragment takes the place of any restored one.
		Fragment fg1 = new FeedbackSubmitFragment();
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.id_content, fg1).commit();
	}

	public void onBack(View v) {
		finish();
	}

	@Override
	public void onSubmitBackClick() {
		finish();	
	}
}
