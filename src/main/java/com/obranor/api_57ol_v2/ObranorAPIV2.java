/*
 * Builds GET requests to the server's app endpoint and starts them through the network helper,
 * which reports back to the caller's listener. Every request method sends the same route value
 * plus the caller's data, appcode and city. On the wire, only the data string tells one operation
 * from another. One lazily created instance is shared through getInstance.
 */
package com.obranor.api_57ol_v2;

import com.bravenia.cc.set.DefineData;
import com.obranor.framework.network.HttpGetRequest;
import com.obranor.framework.network.HttpRequestCompletedListener;
import com.obranor.framework.network.HttpRequestHelper;
import com.obranor.framework.network.HttpRequestParameters;
import com.obranor.util.LogUtil;

/**
 * 提供v2版本的程序请求使用
 *
 * 所有请求都发往 /apps/index.php，参数为 r、data、appcode、city
 */
public class ObranorAPIV2 {
	private static final String TAG = "ObranorAPIV2";

	private static ObranorAPIV2 api;
	/**
	 * Read once when the class is initialised, so a later reassignment of DefineData.rootUrl does
	 * not change requests built here.
	 */
	private static final String BASEURL = DefineData.rootUrl;

	public static final String source = "android";
	public static final String appcode = "1001";
	public static final String city = "苏州";
	public static final String hwId = "000000000000000";
	public static final String edition = "test";

	/**
	 * Creates the instance on the first call and returns that same object on every later one.
	 */
	public static ObranorAPIV2 getInstance() {
		if (api == null) {
			api = new ObranorAPIV2();
		}
		return api;
	}

	/**
	 * The appcode and city parameters shadow the static constants of the same names, so the
	 * request carries whatever the caller passes rather than the constants.
	 */
	public void checkIsRegitered(String data, String appcode, String city,
			HttpRequestCompletedListener listener) {
		String url = "/apps/index.php";

		HttpRequestParameters ps = new HttpRequestParameters();

		ps.addParameters("r", "appsforold/index");
		// Concatenating with an empty string turns a null argument into the text "null" instead of
		// leaving the parameter out. The same holds for every parameter built this way in the
		// class.
		ps.addParameters("data", "" + data);
		ps.addParameters("appcode", "" + appcode);
		ps.addParameters("city", "" + city);

		HttpGetRequest request = new HttpGetRequest(ps, getUrl(url));

		// Unlike register, login and findPswd, this logs the request body together with the url.
		LogUtil.d(TAG, request.getRequestUrl() + request.getRequestBody());
		HttpRequestHelper helper = new HttpRequestHelper(request);
		helper.setHttpRequestCompletedListener(listener);
		helper.startHttpRequest(false);
	}

	/**
	 * The request is built exactly as in checkIsRegitered; only the data the caller supplies
	 * differs.
	 */
	public void getSmsCode(String data, String appcode, String city,
			HttpRequestCompletedListener listener) {
		String url = "/apps/index.php";

		HttpRequestParameters ps = new HttpRequestParameters();

		ps.addParameters("r", "appsforold/index");
		ps.addParameters("data", "" + data);
		ps.addParameters("appcode", "" + appcode);
		ps.addParameters("city", "" + city);

		HttpGetRequest request = new HttpGetRequest(ps, getUrl(url));

		LogUtil.d(TAG, request.getRequestUrl() + request.getRequestBody());
		HttpRequestHelper helper = new HttpRequestHelper(request);
		helper.setHttpRequestCompletedListener(listener);
		helper.startHttpRequest(false);
	}

	public void register(String data, String appcode, String city,
			HttpRequestCompletedListener listener) {
		String url = "/apps/index.php";

		HttpRequestParameters ps = new HttpRequestParameters();

		ps.addParameters("r", "appsforold/index");
		ps.addParameters("data", "" + data);
		ps.addParameters("appcode", "" + appcode);
		ps.addParameters("city", "" + city);

		HttpGetRequest request = new HttpGetRequest(ps, getUrl(url));

		// the body carries the credentials, so only the url is logged
		LogUtil.d(TAG, request.getRequestUrl());
		HttpRequestHelper helper = new HttpRequestHelper(request);
		helper.setHttpRequestCompletedListener(listener);
		helper.startHttpRequest(false);
	}

	public void login(String data, String appcode, String city,
			HttpRequestCompletedListener listener) {
		// Any exception from building or starting the request is logged and swallowed here, so
		// this method never throws. The other request methods have no such guard.
		try {
			LogUtil.d(TAG, "login");
			HttpRequestParameters ps = new HttpRequestParameters();
			ps.addParameters("r", "appsforold/index");
			ps.addParameters("data", "" + data);
			ps.addParameters("appcode", "" + appcode);
			ps.addParameters("city", "" + city);

			HttpGetRequest request = new HttpGetRequest(ps,
					getUrl("/apps/index.php"));

			// the body carries the credentials, so only the url is logged
			LogUtil.d(TAG, "url:" + request.getRequestUrl());
			HttpRequestHelper helper = new HttpRequestHelper(request);
			helper.setHttpRequestCompletedListener(listener);
			helper.startHttpRequest(false);
		} catch (Exception e) {
			LogUtil.e(TAG, "", e);
		}
	}

	public void findPswd(String data, String appcode, String city,
			HttpRequestCompletedListener listener) {
		String url = "/apps/index.php";

		HttpRequestParameters ps = new HttpRequestParameters();

		ps.addParameters("r", "appsforold/index");
		ps.addParameters("data", "" + data);
		ps.addParameters("appcode", "" + appcode);
		ps.addParameters("city", "" + city);

		HttpGetRequest request = new HttpGetRequest(ps, getUrl(url));

		// the body carries the credentials, so only the url is logged
		LogUtil.d(TAG, request.getRequestUrl());
		HttpRequestHelper helper = new HttpRequestHelper(request);
		helper.setHttpRequestCompletedListener(listener);
		helper.startHttpRequest(false);
	}

	/**
	 * Joins the root address and the given path by plain concatenation, adding no separator
	 * between them.
	 */
	private String getUrl(String url) {
		return BASEURL + url;
	}
}
