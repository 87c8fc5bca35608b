/*
 * HTTP helper used by CreateJson. getString and getString3 each start a new Thread, run a blocking
 * request, strip a leading BOM from the body and notify a Handler. On success the message has what
 * set to HTTP_RESPONSE_OK and the body string in obj; on failure it has HTTP_RESPONSE_FAIL.
 * getString goes through getEntity, which uses DefaultHttpClient, adds stored cookies to POSTs and
 * refreshes them after a successful login or register. getString3 goes through getEntity3, which
 * uses HttpURLConnection and reads the whole body into memory. Cookies persist in DefineData.sp
 * and are mirrored into the shared map DefineData.CookieContiner.
 */
package com.bravenia.cc.http;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.bravenia.cc.set.DefineData;
import com.bravenia.cc.util.MyLog;
import com.obranor.ui.DHApplication;
import com.obranor.util.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

/**
 * http请求的工具类
 * 
 */

public class HttpUtils {

	/**
	 * 用get的方法 往服务器端请求
	 */
	public static final int METHOD_GET = 1;
	/**
	 * 用post的方法往 服务器端请求
	 */
	public static final int METHOD_POST = 2;
	/**
	 * http请求返回成功
	 */
	public static final int HTTP_RESPONSE_OK = 3;
	/**
	 * http请求返回失败
	 */
	public static final int HTTP_RESPONSE_FAIL = 4;

	/**
	 * isEscapeMessage checks against this list by exact, case-sensitive string equality.
	 */
	private static String[] escapeMessages = { "版本无变动", "查询结果为空" };

	private static final String TAG = "HttpUtils";

	/**
	 * 判断返回字符串是否需要忽略解析
	 * 
	 * @param msg
	 *            返回的解析信息
	 */
	private static boolean isEscapeMessage(String msg) {
		boolean result = false;
		for (String item : escapeMessages) {
			if (item.equals(msg)) {
				result = true;
				break;
			}
		}
		return result;
	}

	public static void SaveCookies(HttpResponse response) {
		Header[] headers = response.getHeaders("Set-Cookie");
		if (headers != null) {
			SharedPreferences.Editor editor = DefineData.sp.edit();
			// clear() wipes every earlier entry in DefineData.sp, so this response's cookies
			// replace the old set instead of merging with it.
			editor.clear();
			for (int i = 0; i < headers.length; i++) {
				// Every ';'-separated part of every header becomes an entry, attributes included.
				// For example, "sid=ab; Path=/" stores sid=ab and Path=/, and a value containing
				// '=' keeps only the text up to its second '='.
				String[] cookievalues = headers[i].getValue().split(";");
				for (int j = 0; j < cookievalues.length; j++) {
					String[] keyPair = cookievalues[j].split("=");
					String key = keyPair[0].trim();
					// A part with no '=', such as HttpOnly, is stored with an empty value.
					String val = keyPair.length > 1 ? keyPair[1].trim() : "";
					editor.putString(key, val);
				}
			}
			editor.commit();
			// The cast assumes every value in DefineData.sp is a String, so the in-memory map now
			// mirrors the whole preferences file.
			DefineData.CookieContiner = (Map<String, String>) DefineData.sp
					.getAll();
		}
	}

	public static String AddCookies() {
		StringBuilder cookie = new StringBuilder();
		// Each entry becomes name=value followed by ';', so {sid=ab} gives "sid=ab;" and an empty
		// map gives "".
		Iterator iter = DefineData.CookieContiner.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry entry = (Map.Entry) iter.next();
			String key = entry.getKey().toString();
			String val = entry.getValue().toString();

			cookie.append(key);
			cookie.append("=");
			cookie.append(val);
			cookie.append(";");
		}
		// 只记录 cookie 名称，不记录其值
		LogUtil.d(TAG, "AddCookies:" + DefineData.CookieContiner.keySet());
		return cookie.toString();
	}

	/**
	 * 通过 get 或是 post 方法取得服务器返回的 httpEntity
	 * 
	 * @param httpUrl
	 *            - URL address link for the data to fetch
	 * @param paramList
	 *            - Parameters to be sent to the server with the request
	 * @param method
	 *            - HTTP method used to fetch data
	 * @return HttpEntity
	 * @throws IOException
	 *             获取HttpEntity错误引发此异常
	 */
	public static HttpEntity getEntity(String httpUrl,
			List<BasicNameValuePair> paramList, int method,
			Integer... CONNECTION_TIMEOUT) throws IOException, ConnectTimeoutException {

		Log.e("url", httpUrl);
		HttpEntity entity = null;
		HttpClient httpClient = new DefaultHttpClient();
	
		// With no extra argument, connecting waits 10 s and reading waits 30 s. Otherwise the
		// first extra value, in milliseconds, is used for both.
		if (CONNECTION_TIMEOUT.length == 0) {// 设置连接超时和 读取超时时间
			httpClient.getParams().setParameter(
					CoreConnectionPNames.CONNECTION_TIMEOUT, 1000 * 10);
			httpClient.getParams().setParameter(
					CoreConnectionPNames.SO_TIMEOUT, 1000 * 30);
		} else {
			httpClient.getParams().setParameter(
					CoreConnectionPNames.CONNECTION_TIMEOUT,
					CONNECTION_TIMEOUT[0]);
			httpClient.getParams().setParameter(
					CoreConnectionPNames.SO_TIMEOUT, CONNECTION_TIMEOUT[0]);
		}

		HttpUriRequest uriRequest = null;
		switch (method) {
		case METHOD_GET:
			// GET pairs are appended unencoded and the trailing '&' is removed, so [a=1, b=2]
			// gives url?a=1&b=2. Stored cookies are never attached to GETs.
			StringBuffer url = new StringBuffer(httpUrl);
			if (paramList != null && !paramList.isEmpty()) {
				url.append("?");
				for (final BasicNameValuePair param : paramList) {
					url.append(param.getName()).append("=")
							.append(param.getValue()).append("&");
				}
				url.deleteCharAt(url.length() - 1);
			}
			MyLog.outPutLog(url.toString());
			uriRequest = new HttpGet(url.toString());
			break;
		case METHOD_POST:

			uriRequest = new HttpPost(httpUrl);
			if (!DefineData.CookieContiner.isEmpty()) {
				uriRequest.addHeader("cookie", AddCookies());
			}

			if (paramList != null && !paramList.isEmpty()) {
				// POST pairs are sent as a UTF-8 form body, which does the URL-encoding for them.
				HttpEntity reqEntity = new UrlEncodedFormEntity(paramList,
						HTTP.UTF_8);
				((HttpPost) uriRequest).setEntity(reqEntity);
			}

		}

		HttpResponse response = httpClient.execute(uriRequest);
		// 在请求服务成功时回收 cookie，并缓存到本地
		Log.e("http返回码",
				String.valueOf(response.getStatusLine().getStatusCode()));
		// Only a 200 status yields an entity. Any other status reads the error body just for
		// logging and returns null, which callers must handle.
		if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
			if (paramList != null && paramList.size() > 0) {
				// The first pair is the appcode when the request comes from CreateJson. Cookie
				// errors are caught so that a malformed header does not fail the request.
				if ((paramList.get(0).getValue().equals("902"))
						|| (paramList.get(0).getValue()
								.equals("901"))) {// 只有在登录 和 注册时才同步cookie
					try {
						SaveCookies(response);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			}

			entity = response.getEntity();
		} else {
			String json = EntityUtils.toString(response.getEntity(), "utf-8");
			Log.e("http返回值", json);
		}
		System.out.println(Integer.toString(response.getStatusLine()
				.getStatusCode()));
		return entity;
	}

	public static InputStream getStream(HttpEntity entity) throws IOException {
		return entity == null ? null : entity.getContent();
	}

	public static long getLength(HttpEntity entity) {
		return entity == null ? 0 : entity.getContentLength();
	}

	/**
	 * Turns the null entity of a non-200 reply into an IOException that names the URL.
	 */
	public static InputStream getInputStream(String httpUrl,
			List<BasicNameValuePair> paramList, int method) throws IOException {
		HttpEntity entity = getEntity(httpUrl, paramList, method);
		if (entity == null) {
			throw new IOException("http request failed: " + httpUrl);
		}
		return entity.getContent();
	}

	public static void getString3(final String httpUrl, final int method,
			final Handler handler, Integer... CONNECTION_TIMEOUT) {

		new Thread() {

			public void run() {
				try {
					// A fixed host substring in the URL is replaced with DefineData.payUrl before
					// connecting.
					String sreturn = getEntity3(
							httpUrl.replace("duohuimall.com",
									DefineData.payUrl), method,
							CONNECTION_TIMEOUT);
					Log.i("test", sreturn);
					if (sreturn.startsWith("\ufeff")) { // 去除 字符串返回时头部多了一些 不知道什么符号
						sreturn = sreturn.substring(1);
					}
					Log.i("info", "获得的数据：" + sreturn);
					Message message = Message.obtain();
					message.obj = sreturn;
					message.what = HttpUtils.HTTP_RESPONSE_OK;
					handler.sendMessage(message);
				} catch (Exception e) {
					e.printStackTrace();
					// Any exception, a timeout included, sends just the FAIL code with no obj.
					handler.sendEmptyMessage(HttpUtils.HTTP_RESPONSE_FAIL);

				}

			}
		}.start();
	}

	public static String getEntity3(String httpUrl, int method,
			Integer... CONNECTION_TIMEOUT) throws IOException, ConnectTimeoutException {

		HttpUriRequest uriRequest = null;

		URL url = new URL(httpUrl);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		// Only the connect timeout is set; the CONNECTION_TIMEOUT arguments go unused here, so
		// reads use the connection's default.
		conn.setConnectTimeout(5000);

		switch (method) {
		case METHOD_GET:
			conn.setRequestMethod("GET");
			break;
		case METHOD_POST:

			// For POST, the HttpPost object serves only for logging its URI; the request itself
			// goes through conn and writes no body.
			uriRequest = new HttpPost(httpUrl);
			// 设置请求头
			conn.setRequestMethod("POST");
			conn.setRequestProperty("cookie", AddCookies()); // 设置请求头信息
		}
		try {
			String _url = uriRequest.getURI() + "";
			LogUtil.d(TAG, uriRequest.getURI() + "");

		} catch (Exception e) {
			LogUtil.e(TAG, "", e);
		}

		// 得到服务器端输出的文本流
		String json = null;
		InputStream inStream = null;
		byte[] data;
		try {
			// getInputStream throws IOException for error statuses such as 404, and getString3
			// reports that as a failure.
			inStream = conn.getInputStream();
			ByteArrayOutputStream outStream = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int len = 0;
			while ((len = inStream.read(buffer)) != -1) {
				outStream.write(buffer, 0, len);
			}
			data = outStream.toByteArray();// 网页的二进制数据
			outStream.close();
		} finally {
			try {
				if (inStream != null) {
					inStream.close();
				}
			} finally {
				conn.disconnect();
			}
		}
		// The body is decoded as UTF-8 whatever charset the server declares.
		json = new String(data, "utf-8");

		return json;
	}

	/**
	 * HttpClient请求 后台包装好的 统一的数据格式
	 * 
	 * @param httpUrl
	 *            http请求的地址
	 * @param params
	 *            请求的参数集合
	 * @param method
	 *            请求的方法
	 * @param handler
	 *            http请求成功或是失败结果的handler
	 * @param CONNECTION_TIMEOUT
	 *            设置 连接时间 和 读取时间为 CONNECTION_TIMEOUT
	 */
	public static void getString(final String httpUrl,
			final List<BasicNameValuePair> params, final int method,
			final Handler handler, Integer... CONNECTION_TIMEOUT) {
		new Thread() {
			@Override
			public void run() {
				try {

					// A missing login model or member info just leaves autologcode empty, and the
					// request goes out without it.
					String autologcode = "";
					try {
						autologcode = DHApplication.getInstance()
								.getLoginModel().getMemberinfo()
								.getAutologcode();
					} catch (Exception e1) {
						LogUtil.e(TAG, "", e1);
					}
					if (!TextUtils.isEmpty(autologcode)) {
						BasicNameValuePair p = new BasicNameValuePair(
								"autologcode", "" + autologcode);
						// Adds to the caller's own list, so an unmodifiable list throws here and
						// the handler gets FAIL.
						params.add(p);
					}

					HttpEntity entity = getEntity(httpUrl, params, method,
							CONNECTION_TIMEOUT);
					{
						// Runs after the request and only builds a log line; the autologcode value
						// is masked.
						String ps = "";
						for (BasicNameValuePair p : params) {
							// 自动登录码不写入日志
							ps = ps + "&" + p.getName() + "="
									+ ("autologcode".equals(p.getName()) ? "***" : p.getValue());
						}
						LogUtil.d(TAG, httpUrl + ps);
					}
					// For a non-200 reply the entity is null, and EntityUtils.toString throws
					// IllegalArgumentException. The catch then sends HTTP_RESPONSE_FAIL.
					String sreturn = EntityUtils.toString(entity, "utf-8");
					if (sreturn.startsWith("\ufeff")) { // 去除 字符串返回时头部多了一些
															// 不知道什么符号
						sreturn = sreturn.substring(1);
					}
					{
						MyLog.outPutLog("返回数据：" + sreturn);
					}
					consume(entity);
					Message message = Message.obtain();
					message.obj = sreturn;
					message.what = HttpUtils.HTTP_RESPONSE_OK;
					handler.sendMessage(message);
				} catch (Exception e) {
					// With a null handler the failure is only logged, and the caller receives
					// nothing.
					if (handler == null) {
						// HttpUtils.getString 方法第四个参数传入null导致空指针错误
						LogUtil.e(TAG, "", e);
					} else {
						handler.sendEmptyMessage(HttpUtils.HTTP_RESPONSE_FAIL);
						e.printStackTrace();
					}
				}

			}
		}.start();
	}

	/**
	 * Closes the content stream of a streaming entity so the connection can be released; null or
	 * non-streaming entities are left alone.
	 */
	private static void consume(final HttpEntity entity) throws IOException {
		if (entity != null) {
			if (entity.isStreaming()) {
				final InputStream instream = entity.getContent();
				if (instream != null) {
					instream.close();
				}
			}
		}
	}
}
