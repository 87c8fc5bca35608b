/*
 * Shows a product's rich detail in a WebView with JavaScript on, taking the extra html either as
 * an address to load or as HTML text.
 */
package com.bravenia.cc;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.bravenia.cc.set.DefineData;
import com.obranor.R;

/**
 * 图文详情：extra "html" 是详情网页的地址，或者详情的 HTML 文本。
 */
public class Goodinfo_Web_Activity extends Activity {

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_goodsinfo_web);
		((TextView) findViewById(R.id.goodsinfo_title)).setText("图文详情");
		WebView webview = (WebView) findViewById(R.id.webview);
		webview.getSettings().setJavaScriptEnabled(true);
		webview.setWebViewClient(new WebViewClient());
		String html = getIntent().getStringExtra("html");
		// Text starting with "http", which covers https, is loaded as an address. Anything else,
		// null included, is treated as HTML with DefineData.rootUrl as its base, so relative links
		// resolve against it.
		if (html != null && html.startsWith("http")) {
			webview.loadUrl(html);
		} else {
			webview.loadDataWithBaseURL(DefineData.rootUrl, html, "text/html", "utf-8", null);
		}
	}

	public void back(View v) {
		finish();
	}
}
