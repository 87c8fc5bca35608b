/*
 * Shows an HTML string from the launching Intent's "html" extra in a WebView. A missing or empty
 * extra leaves the page blank. back closes the screen and attaches a fade animation to the tapped
 * view.
 */
package com.obranor.activity_bargain;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;

import com.bravenia.cc.set.DefineData;
import com.obranor.R;

public class BargainDetailWebActivity extends Activity {
	private String html = "";
	private WebView webView;
	private Animation anim;
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_snatch_detail_web);
		webView = (WebView) findViewById(R.id.webview1);
		html = getIntent().getStringExtra("html");
		// TextUtils.isEmpty treats a null extra and an empty string alike, so neither is loaded.
		if(!TextUtils.isEmpty(html))
		{
			// Relative links and resources in the page resolve against the server root.
			webView.loadDataWithBaseURL(DefineData.rootUrl + "/", html, "text/html", "utf-8", null);
		}
	}
	
	/**
	 * 返回
	 * @param view
	 */
	public void back(View view){
		finish();
		anim = AnimationUtils.loadAnimation(this, R.anim.alpha_action);
		  // setAnimation only attaches the animation, which plays once the view is next drawn,
		  // unlike startAnimation.
		  view.setAnimation(anim);
	}
}
