/*
 * Wraps one response text as an immutable value; it may be null.
 */
package com.obranor.framework.network;

/**
 * 一次网络请求返回的数据：服务器返回的文本，出错时为错误信息。
 */
public class HttpResponseResultModel {

	private String result;

	public HttpResponseResultModel(String result) {
		this.result = result;
	}

	public String getResult() {
		return result;
	}
}
