/*
 * Collects a method name and its name/value parameters for a request, mapped by Simple XML to a
 * Request element. At the same time it builds a matching URL query string as each parameter is
 * added.
 */
package com.obranor.framework.network;

import android.net.Uri;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * 请求方法的参数
 */
@Root(name = "Request")
public class HttpRequestParameters implements Serializable {

	private static final long serialVersionUID = 1L;

	@Element(name = "Method", required = false)
	private String methodName;

	@ElementList(name = "Parameters", required = false)
	private List<ParametersNameValuePair> parameters = new ArrayList<ParametersNameValuePair>();

	/**
	 * Holds each pair as "&name=value" with both parts URI-encoded, so once any parameter is added
	 * the text begins with "&".
	 */
	private StringBuilder requsetString = new StringBuilder();

	/**
	 * 添加一条参数
	 * 
	 * @param name
	 *            键
	 * @param value
	 *            值
	 */
	public void addParameters(String name, String value) {
		ParametersNameValuePair nameValuePair = new ParametersNameValuePair(
				name, value);
		this.parameters.add(nameValuePair);
		// Example: adding ("id", "7") and then ("q", "a b") gives "&id=7&q=a%20b".
		requsetString.append("&" + Uri.encode(name) + "=" + Uri.encode(value));
	}

	/**
	 * 获取请求字符串，可以直接在地址上添加该字符串作为请求地址。
	 * 
	 * @return
	 */
	public String getRequsetString() {
		// substring(1) drops the leading "&", so the example above returns "id=7&q=a%20b". With no
		// parameters the result is an empty string.
		return (requsetString != null && requsetString.length() != 0) ? requsetString
				.toString().substring(1) : "";
	}

	/**
	 * @return 请求方法 名称
	 */
	public String getMethodName() {
		return methodName;
	}

	/**
	 * @return 参数列表
	 */
	public List<ParametersNameValuePair> getParameters() {
		// Returns the live list, so changes made by callers affect the XML parameters but not the
		// query string.
		return parameters;
	}

}
