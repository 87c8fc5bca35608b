/*
 * Hosts a WebView that is created with the fragment's view and loads a page only when initView is
 * called.
 */
package com.obranor.fragment.pullfragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obranor.R;

/**
 * 商品详情的第二页（图文详情）：拖到下一页时 initView 载入商品详情网页。
 */
public class ExchangeWebFragment extends Fragment {
	private WebView webview;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflating with a null parent means the root's layout params from XML are not applied.
		View rootView = inflater.inflate(R.layout.vertical_fragment3, null);
		webview = (WebView) rootView.findViewById(R.id.webview);
		webview.getSettings().setJavaScriptEnabled(true);
		// Setting a WebViewClient keeps link navigation inside this WebView instead of opening an
		// external browser.
		webview.setWebViewClient(new WebViewClient());
		return rootView;
	}

	/**
	 * Needs onCreateView to have run first; before that webview is null.
	 */
	public void initView(String url) {
		webview.loadUrl(url);
	}
}
