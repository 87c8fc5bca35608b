/*
 * Holds one category with its numeric id, its name and a list of the same type, so the categories
 * form a tree of any depth. Being Serializable, a category can be passed whole in a Bundle or
 * Intent.
 */
package com.obranor.api_57ol.category;

import java.io.Serializable;
import java.util.List;

/**
 * V1 categories 接口的一个分类，list 为其下级分类。
 */
public class CategoryBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private int cate_id;
	private String cate_name;
	private List<CategoryBean> list;

	public int getCate_id() {
		return cate_id;
	}

	public String getCate_name() {
		return cate_name;
	}

	public List<CategoryBean> getList() {
		return list;
	}
}
