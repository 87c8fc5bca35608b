/*
 * Lets Pro_type_adapter draw CategoryListBean cells by casting each item and returning its title
 * and image; an item of any other type fails the cast.
 */
package com.obranor.activity_category;

import android.content.Context;

import com.obranor.adapter.Pro_type_adapter;

import java.util.List;

/**
 * 三级分类网格：每格一个 CategoryListBean 的图片和标题。
 */
class Pro_type_adapter2 extends Pro_type_adapter {

	public Pro_type_adapter2(Context context, List<CategoryListBean> list) {
		super(context, list);
	}

	@Override
	protected String getName(Object item) {
		return ((CategoryListBean) item).getCategory_title();
	}

	@Override
	protected String getImage(Object item) {
		return ((CategoryListBean) item).getCategory_image();
	}
}
