/*
 * Holds the result code as text and the categories wrapper; either one stays null when the reply
 * lacks it.
 */
package com.obranor.activity_greenfood;

/**
 * 801 的返回：结果码和 绿色食品分类（list4）。
 */
class GreenFoodCategoriesReply {
	private String recode;
	private GreenFoodCategories categorylist;

	public String getRecode() {
		return recode;
	}

	public GreenFoodCategories getCategorylist() {
		return categorylist;
	}
}
