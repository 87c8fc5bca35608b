/*
 * Maps one name/value pair to an XML Parameter element with Name and Value children. Both elements
 * are optional, so a missing one reads back as null. The empty constructor lets Simple XML create
 * the object when reading.
 */
package com.obranor.framework.network;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 请求参数的一个键值对
 */
@Root(name = "Parameter")
public class ParametersNameValuePair implements Serializable {

	private static final long serialVersionUID = 1L;

	@Element(name = "Name", required = false)
	private String name;

	@Element(name = "Value", required = false)
	private String value;

	public ParametersNameValuePair() {
	}

	public ParametersNameValuePair(String name, String value) {
		this.name = name;
		this.value = value;
	}
}
