/*
 * Builds GET requests against the server's jsonapi endpoint and sends them, handing each result to
 * the caller's HttpRequestCompletedListener. Every method fills HttpRequestParameters with an
 * "action" name plus its own fields and wraps them in an HttpGetRequest. It then passes the
 * request to a new HttpRequestHelper, sets the listener and starts it. Instances hold no state, so
 * all calls can share the one object returned by getInstance. login and register also send an MD5
 * token that depends on the user name, the current day and the hashed password.
 */
package com.obranor.api_57ol;

import com.bravenia.cc.http.EncryptMd5;
import com.bravenia.cc.set.DefineData;
import com.obranor.framework.network.HttpGetRequest;
import com.obranor.framework.network.HttpRequestCompletedListener;
import com.obranor.framework.network.HttpRequestHelper;
import com.obranor.framework.network.HttpRequestParameters;
import com.obranor.util.LogUtil;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ObranorAPIV1 {
	private final static String TAG = "ObranorAPIV1";
	/**
	 * Holds the value DefineData.rootUrl had when this class was initialized; every request URL
	 * starts with it.
	 */
	public final static String BASEURL = DefineData.rootUrl;
	private static ObranorAPIV1 api;

	/**
	 * Creates the shared instance on first call and returns that same object afterwards.
	 */
	public static ObranorAPIV1 getInstance() {
		if (api == null) {
			api = new ObranorAPIV1();
		}

		return api;
	}

	/**
	 * 获取首页广告
	 */
	public void getMainAd(String id, HttpRequestCompletedListener httpListener) {
		// This endpoint carries a trailing slash, unlike the one getUrl builds.
		String url = BASEURL + "/jsonapi/";
		HttpRequestParameters ps = new HttpRequestParameters();
		ps.addParameters("action", "ad_images");
		// String concatenation turns a null id into the text "null" rather than omitting the
		// parameter.
		ps.addParameters("space_id", "" + id);
		HttpGetRequest request = new HttpGetRequest(ps, url + "");

		LogUtil.d(TAG, "aaaaaaaaaaaaaaaaaaaa" + request.getRequestUrl()
				+ request.getRequestBody());
		HttpRequestHelper helper = new HttpRequestHelper(request);
		helper.setHttpRequestCompletedListener(httpListener);
		helper.startHttpRequest(false);
	}

	public void getCategoryList(String type,
			HttpRequestCompletedListener httpListener) {
		LogUtil.d(TAG, "getCategoryList");
		HttpRequestParameters ps = new HttpRequestParameters();
		ps.addParameters("action", "categories");
		ps.addParameters("type", "" + type);
		// getUrl gives BASEURL + "/jsonapi", the endpoint used by most methods here.
		HttpGetRequest request = new HttpGetRequest(ps, getUrl("/jsonapi"));
		LogUtil.d(TAG, request.getRequestUrl() + request.getRequestBody());
		HttpRequestHelper helper = new HttpRequestHelper(request);
		helper.setHttpRequestCompletedListener(httpListener);
		helper.startHttpRequest(false);
	}

	public void getGoodsList(int sellType, int cateId, int recommended,
			int page, String param, HttpRequestCompletedListener httpListener) {
		LogUtil.d(TAG, "getGoodsList");
		HttpRequestParameters ps = new HttpRequestParameters();
		ps.addParameters("action", "goods_list");
		ps.addParameters("sell_type", "" + sellType);
		ps.addParameters("cate_id", "" + cateId);
		ps.addParameters("recommended", "" + recommended);
		ps.addParameters("page", "" + page);
		// As with the other string fields, a null param is sent as the literal "null".
		ps.addParameters("param", "" + param);
		HttpGetRequest request = new HttpGetRequest(ps, getUrl("/jsonapi"));
		LogUtil.d(TAG, request.getRequestUrl() + request.getRequestBody());
		HttpRequestHelper helper = new HttpRequestHelper(request);
		helper.setHttpRequestCompletedListener(httpListener);
		helper.startHttpRequest(false);
	}

	public void getGoodsLikeList(int sellType, String query, int recommended,
			int page, String param, HttpRequestCompletedListener httpListener) {
		LogUtil.d(TAG, "getGoodsLikeList");
		HttpRequestParameters ps = new HttpRequestParameters();
		ps.addParameters("action", "goods_query");
		ps.addParameters("sell_type", "" + sellType);
		ps.addParameters("goods_name", "" + query);
		ps.addParameters("recommended", "" + recommended);
		ps.addParameters("page", "" + page);
		ps.addParameters("param", "" + param);
		HttpGetRequest request = new HttpGetRequest(ps, getUrl("/jsonapi"));
		LogUtil.d(TAG, request.getRequestUrl() + request.getRequestBody());
		HttpRequestHelper helper = new HttpRequestHelper(request);
		helper.setHttpRequestCompletedListener(httpListener);
		helper.startHttpRequest(false);
	}

	/**
	 * 获取首页商品
	 */
	public void getMainGoods(String id, int limit_num,
			HttpRequestCompletedListener httpListener) {
		LogUtil.d(TAG, "getMainGoods");
		HttpRequestParameters ps = new HttpRequestParameters();
		ps.addParameters("action", "goods_index");
		// limit_num and sell_type are both sent as decimal text built by concatenation.
		ps.addParameters("limit_num", "" + limit_num);
		ps.addParameters("sell_type", "" + id);
		HttpGetRequest request = new HttpGetRequest(ps, getUrl("/jsonapi"));
		LogUtil.d(TAG, request.getRequestUrl() + request.getRequestBody());
		HttpRequestHelper helper = new HttpRequestHelper(request);
		helper.setHttpRequestCompletedListener(httpListener);
		helper.startHttpRequest(false);
	}

	/**
	 * 商品详情
	 */
	public void getGoodsDetail(int goodsId,
			HttpRequestCompletedListener httpListener) {
		LogUtil.d(TAG, "getGoodsDetail");
		HttpRequestParameters ps = new HttpRequestParameters();
		ps.addParameters("action", "goods_info");
		ps.addParameters("goods_id", "" + goodsId);
		HttpGetRequest request = new HttpGetRequest(ps, getUrl("/jsonapi"));
		LogUtil.d(TAG, request.getRequestUrl() + request.getRequestBody());
		HttpRequestHelper helper = new HttpRequestHelper(request);
		helper.setHttpRequestCompletedListener(httpListener);
		helper.startHttpRequest(false);
	}

	public void getMemberInfo(String userid,
			HttpRequestCompletedListener httpListener) {
		String url = BASEURL + "/jsonapi/";
		HttpRequestParameters ps = new HttpRequestParameters();
		ps.addParameters("action", "member_info");
		// Targets BASEURL + "/jsonapi/" directly, the same form getMainAd uses.
		ps.addParameters("user_id", "" + userid);
		HttpGetRequest request = new HttpGetRequest(ps, url + "");
		LogUtil.d(TAG, request.getRequestUrl() + request.getRequestBody());
		HttpRequestHelper helper = new HttpRequestHelper(request);
		helper.setHttpRequestCompletedListener(httpListener);
		helper.startHttpRequest(false);
	}

	public void login(String usr, String pswd,
			HttpRequestCompletedListener httpListener) {
		try {
			LogUtil.d(TAG, "getGoodsList");
			HttpRequestParameters ps = new HttpRequestParameters();
			// Percent-encodes the user name as UTF-8 for the user_name parameter; for example "a
			// b" becomes "a+b".
			String usrNew = URLEncoder.encode(usr, "UTF8");
			// The password is sent as its MD5 digest, lowercased; Locale.CHINA only fixes how
			// lowercasing is done.
			String pswdNew = EncryptMd5.GetMD5Code(pswd).toLowerCase(
					Locale.CHINA);

			ps.addParameters("action", "login");
			ps.addParameters("type", "name");
			ps.addParameters("user_name", "" + usrNew);
			ps.addParameters("password", "" + pswdNew);

			Date d = new Date();
			// The date is formatted in the device's default time zone as yyyy-MM-dd, so the token
			// changes when the local day changes.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd",
					Locale.CHINA);
			String date = sdf.format(d);
			LogUtil.d(TAG, date);
			// The token input is the raw user name, the date, a fixed string, the hashed password
			// and the literal "name", concatenated in that order; the raw name is used here, not
			// the encoded one.
			String tmp = usr + date + "TOKEN_SALT_PLACEHOLDER" + pswdNew + "name";
			tmp = EncryptMd5.GetMD5Code(tmp).toLowerCase(Locale.CHINA);
			ps.addParameters("token", tmp);

			HttpGetRequest request = new HttpGetRequest(ps, getUrl("/jsonapi"));
			HttpRequestHelper helper = new HttpRequestHelper(request);
			helper.setHttpRequestCompletedListener(httpListener);
			helper.startHttpRequest(false);
		} catch (Exception e) {
			LogUtil.e(TAG, "", e);
		}
	}

	public void getSMSVerifyCode(String phonenum,
			HttpRequestCompletedListener httpListener) {
		LogUtil.d(TAG, "getSMSVerifyCode");
		HttpRequestParameters ps = new HttpRequestParameters();
		ps.addParameters("action", "verification");
		ps.addParameters("phone", "" + phonenum);
		HttpGetRequest request = new HttpGetRequest(ps, getUrl("/jsonapi"));
		LogUtil.d(TAG, request.getRequestUrl() + request.getRequestBody());
		HttpRequestHelper helper = new HttpRequestHelper(request);
		helper.setHttpRequestCompletedListener(httpListener);
		helper.startHttpRequest(false);
	}

	public void register(String usr, String pswd, String captcha,
			String email, String phone_mob, String invited_num,
			HttpRequestCompletedListener httpListener) {
		try {
			LogUtil.d(TAG, "getGoodsList");
			HttpRequestParameters ps = new HttpRequestParameters();
			// Encoding and hashing mirror login, and the unsupported-encoding case lands in the
			// catch below.
			String usrNew = URLEncoder.encode(usr, "UTF8");
			String pswdNew = EncryptMd5.GetMD5Code(pswd).toLowerCase(
					Locale.CHINA);

			ps.addParameters("action", "register");
			ps.addParameters("user_name", "" + usrNew);
			ps.addParameters("password", "" + pswd);
			ps.addParameters("email", "" + email);
			ps.addParameters("phone_mob", "" + phone_mob);
			ps.addParameters("invited_num", "" + invited_num);
			ps.addParameters("captcha", "" + captcha);

			Date d = new Date();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd",
					Locale.CHINA);
			String date = sdf.format(d);
			LogUtil.d(TAG, date);
			// The token is formed exactly as in login, from the raw user name, the day, the fixed
			// string, the hashed password and "name".
			String tmp = usr + date + "TOKEN_SALT_PLACEHOLDER" + pswdNew + "name";
			tmp = EncryptMd5.GetMD5Code(tmp).toLowerCase(Locale.CHINA);
			ps.addParameters("token", tmp);

			HttpGetRequest request = new HttpGetRequest(ps, getUrl("/jsonapi"));
			HttpRequestHelper helper = new HttpRequestHelper(request);
			helper.setHttpRequestCompletedListener(httpListener);
			helper.startHttpRequest(false);
		} catch (Exception e) {
			LogUtil.e(TAG, "", e);
		}
	}

	/**
	 * Prefixes pathUrl with BASEURL without adding a slash, so pathUrl has to start with one.
	 */
	private String getUrl(String pathUrl) {
		return BASEURL + pathUrl;
	}

}
