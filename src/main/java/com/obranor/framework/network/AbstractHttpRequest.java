/*
 * Contract for request classes: return a parsed response, optionally cached, or a raw stream with
 * a timeout.
 */
package com.obranor.framework.network;

import java.io.InputStream;

/**
 * 网络请求子类的抽象接口。
 */
public interface AbstractHttpRequest {

	/**
	 * 提交请求。
	 * @param isCache
	 *            是否启用缓存。
	 */
	public HttpResponseResultModel getResponse(boolean isCache);
	
	public InputStream getResponseLongFile(int timeout);
}
