package com.obranor.fragment.pullfragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * The second page of a detail screen: the goods' web page, loaded when the user drags up to it.
 */
public class SnatchWebFragment extends Fragment {
	private WebView webView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		webView = new WebView(getActivity());
		return webView;
	}

	public void initView(String url) {
		webView.loadUrl(url);
	}
}
