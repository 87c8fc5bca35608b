/*
 * Displays an HTML page handed over in the "html" intent extra inside a WebView, with scripts and
 * cookies enabled. The web_rl layout is hidden, so only the page itself is visible. The on-screen
 * back button and the hardware back key both just close the screen.
 */
package com.bravenia.cc;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.bravenia.cc.set.DefineData;
import com.obranor.R;

/**
 * 系统调用支付宝网页支付
 */
@SuppressLint("SetJavaScriptEnabled")
public class AliPay_Web_Activity extends Activity {

	private WebView webview;
	private RelativeLayout rl_web;
	private Animation anim;
	private Context context = this;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_goodsinfo_web);
		//获取web_rl布局，并置为不可见。
		rl_web = (RelativeLayout) findViewById(R.id.web_rl);
		// Hidden with GONE, so it also takes no layout space.
		rl_web.setVisibility(View.GONE);
		webview = (WebView) findViewById(R.id.webview);
		// 取得传入的html
		String html = getIntent().getStringExtra("html");
		
		// Relative links in the passed html resolve against the server root; a missing extra
		// passes null content.
		webview.loadDataWithBaseURL(DefineData.rootUrl + "/", html, "text/html", "utf-8", null);
		webview.getSettings().setBuiltInZoomControls(false);
		webview.setVerticalScrollBarEnabled(false);
		webview.setHorizontalScrollBarEnabled(false);
		webview.getSettings().setBlockNetworkImage(false);
		// Lets scripts in the passed page run. The annotation on the class suppresses the lint
		// warning for this call.
		webview.getSettings().setJavaScriptEnabled(true);
		CookieManager.getInstance().setAcceptCookie(true);
		// A plain WebViewClient keeps link and redirect navigation inside this WebView instead of
		// handing it to an external browser.
		webview.setWebViewClient(new WebViewClient());
		webview.setWebChromeClient(new WebChromeClient());
		webview.requestFocus();
	}

	/**
	 * Closes the screen, then plays the fade animation on the tapped view.
	 */
	public void back(View v){
		finish();
		anim = AnimationUtils.loadAnimation(AliPay_Web_Activity.this,
				R.anim.alpha_action);
		v.startAnimation(anim);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // The back key finishes the screen. The method returns true for every key, so all other
	    // keys are consumed here and never reach default handling.
	    if ((keyCode == KeyEvent.KEYCODE_BACK)) {
	    	finish();
	    }
		return true;
	}
}
