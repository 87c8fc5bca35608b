/*
 * Holds the status as text and the top-level categories, or null when there is no list.
 */
package com.obranor.api_57ol.category;

import java.util.List;

/**
 * V1 categories 接口的返回，status "200" 为成功。
 */
public class CategoryResultBean {
	private String status;
	private List<CategoryBean> list;

	public String getStatus() {
		return status;
	}

	public List<CategoryBean> getList() {
		return list;
	}
}
