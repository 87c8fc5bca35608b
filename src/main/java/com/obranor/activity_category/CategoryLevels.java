/*
 * Plain holder for three lists of CategoryListBean, read and written through getters and setters
 * with no checks; each list stays null until its setter is called.
 */
package com.obranor.activity_category;

import java.util.List;

class CategoryLevels {

    private List<CategoryListBean> list1;
    private List<CategoryListBean> list2;
    private List<CategoryListBean> list3;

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
}
