/*
 * Plain holder for four lists of CategoryListBean, each with its own getter and setter. The
 * setters keep the list reference they are given, and each field stays null until its setter runs,
 * so callers must check for null before reading.
 */
package com.obranor.activity_category;

import java.util.List;

/**
 * 存储一级类别。
 *
 */
class CategoryGroups {
	private List<CategoryListBean> list1;
	private List<CategoryListBean> list2;
	private List<CategoryListBean> list3;
	private List<CategoryListBean> list4;

	public List<CategoryListBean> getList1() {
		return list1;
	}

	public void setList1(List<CategoryListBean> list1) {
		this.list1 = list1;
	}

	public List<CategoryListBean> getList2() {
		return list2;
	}

	public void setList2(List<CategoryListBean> list2) {
		this.list2 = list2;
	}

	public List<CategoryListBean> getList3() {
		return list3;
	}

	public void setList3(List<CategoryListBean> list3) {
		this.list3 = list3;
	}

	public List<CategoryListBean> getList4() {
		return list4;
	}

	public void setList4(List<CategoryListBean> list4) {
		this.list4 = list4;
	}

}
