package com.obranor.framework.network;

/**
 * 当一次网络请求完成后的回调接口。
 */
public interface HttpRequestCompletedListener {
	/**
	 * 当一个网络请求执行完毕后，会使用本方法回调。
	 * 
	 * @param response
	 *            请求返回的模型数据；此处不会指定数据类型。
	 * @param isSuccess
	 *            是否完成请求的解析工作，不是服务器返回的是否成功。
	 */
	public void httprequestCompleted(HttpResponseResultModel response,boolean isSuccess);
	
	/**
	 * 在出现未处理的异常时返回此信息。
	 * @param response
	 */
	public void httprequestException(HttpResponseResultModel response);
}
