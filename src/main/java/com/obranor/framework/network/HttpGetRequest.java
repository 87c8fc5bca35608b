/*
 * Sends a GET request whose URL is the address plus the query string from getRequestBody.
 * getResponseLongFile opens the connection and returns the open body stream only on HTTP 200.
 * getResponse reads that stream into one UTF-8 string.
 */
package com.obranor.framework.network;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 以 GET 方式提交请求：参数作为查询串接在地址后面。
 */
public class HttpGetRequest implements AbstractHttpRequest {

	/**
	 * Applied to both the connect and the read timeout, in milliseconds.
	 */
	private static final int TIMEOUT = 10000;

	private HttpRequestParameters parameters;
	private String url;

	public HttpGetRequest(HttpRequestParameters parameters, String url) {
		this.parameters = parameters;
		this.url = url;
	}

	public String getRequestUrl() {
		return url;
	}

	/** The query string, with its leading '?' (or '&' when the address has one), "" without parameters. */
	public String getRequestBody() {
		String query = parameters == null ? "" : parameters.getRequsetString();
		return query.length() == 0 ? "" : (url.contains("?") ? "&" : "?") + query;
	}

	@Override
	public HttpResponseResultModel getResponse(boolean isCache) {
		InputStream in = getResponseLongFile(TIMEOUT);
		// A null stream means a non-200 status or a connection failure, and is passed on as null.
		if (in == null) {
			return null;
		}
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			// Copies the body in 4096-byte chunks until read returns -1 at end of stream.
			for (int n; (n = in.read(buffer)) != -1;) {
				out.write(buffer, 0, n);
			}
			return new HttpResponseResultModel(out.toString("UTF-8"));
		} catch (IOException e) {
			return null;
		} finally {
			// The stream is closed whether reading succeeds or fails, and an error on close is
			// ignored.
			try {
				in.close();
			} catch (IOException e) {
			}
		}
	}

	@Override
	public InputStream getResponseLongFile(int timeout) {
		try {
			// MalformedURLException is an IOException, so a bad address also ends in null.
			HttpURLConnection connection = (HttpURLConnection) new URL(url + getRequestBody()).openConnection();
			connection.setConnectTimeout(timeout);
			connection.setReadTimeout(timeout);
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				connection.disconnect();
				return null;
			}
			// The caller owns the returned stream and must close it.
			return connection.getInputStream();
		} catch (IOException e) {
			return null;
		}
	}
}
