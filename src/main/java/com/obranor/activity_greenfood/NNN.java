package com.obranor.activity_greenfood;

/**
 * 801 的返回：结果码和 绿色食品分类（list4）。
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
