package com.obranor.activity_category;

/**
 * 801 的返回：结果码和 list1..list4 四组分类。
 */
class NNN {
	private String recode;
	private MMM categorylist;

	public String getRecode() {
		return recode;
	}

	public MMM getCategorylist() {
		return categorylist;
	}
}
