/*
 * Runs one request off the main thread through the executor manager and passes the result to the
 * listener in onPostExecute, on the main thread.
 */
package com.obranor.framework.network;

import android.os.AsyncTask;

import com.obranor.executor.AsyncTaskExecManager;

/**
 * 在后台执行一个请求，完成后在主线程回调 HttpRequestCompletedListener。
 */
public class HttpRequestHelper {

	private AbstractHttpRequest request;
	private HttpRequestCompletedListener listener;

	public HttpRequestHelper(AbstractHttpRequest request) {
		this.request = request;
	}

	public void setHttpRequestCompletedListener(HttpRequestCompletedListener listener) {
		this.listener = listener;
	}

	/** A reply goes to httprequestCompleted; no reply (no connection, an HTTP error) to httprequestException. */
	public void startHttpRequest(final boolean isCache) {
		new AsyncTaskExecManager().build().execute(new AsyncTask<Void, Void, HttpResponseResultModel>() {
			@Override
			protected HttpResponseResultModel doInBackground(Void... params) {
				// isCache is passed through unchanged to the request.
				return request.getResponse(isCache);
			}

			@Override
			protected void onPostExecute(HttpResponseResultModel response) {
				// The listener is read only when the request finishes, so setting it after start
				// but before completion still works; without one, the result is dropped.
				if (listener == null) {
					return;
				}
				if (response == null) {
					// The error model carries a null result.
					listener.httprequestException(new HttpResponseResultModel(null));
				} else {
					listener.httprequestCompleted(response, true);
				}
			}
		});
	}
}
