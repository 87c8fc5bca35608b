/*
 * Has getters only, so its result code and levels are filled by deserialising the reply.
 */
package com.obranor.activity_category;

/**
 * 801 的返回：结果码和三级分类（GoodskindsActivity1 读 list2）。
 */
class CategoryLevelsReply {
	private String recode;
	private CategoryLevels categorylist;

	public String getRecode() {
		return recode;
	}

	public CategoryLevels getCategorylist() {
		return categorylist;
	}
}
