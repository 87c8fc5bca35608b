/*
 * Has getters only, so its result code and groups come from whatever deserialises the reply.
 */
package com.obranor.activity_category;

/**
 * 801 的返回：结果码和 list1..list4 四组分类。
 */
class CategoryGroupsReply {
	private String recode;
	private CategoryGroups categorylist;

	public String getRecode() {
		return recode;
	}

	public CategoryGroups getCategorylist() {
		return categorylist;
	}
}
