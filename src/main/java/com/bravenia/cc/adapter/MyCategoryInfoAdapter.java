/*
 * Adapts CategoryInfo records for Pro_type_adapter by supplying each item's category_title as its
 * name.
 */
package com.bravenia.cc.adapter;

import android.content.Context;

import com.bravenia.cc.entity.CategoryInfo;
import com.obranor.adapter.Pro_type_adapter;

import java.util.List;

/**
 * 本地生活分类列表：每行一个分类的名称。
 */
public class MyCategoryInfoAdapter extends Pro_type_adapter {

	public MyCategoryInfoAdapter(Context context, List<CategoryInfo> list) {
		super(context, list);
	}

	@Override
	protected String getName(Object item) {
		// Every item in the list must be a CategoryInfo, or this cast throws ClassCastException.
		return ((CategoryInfo) item).getCategory_title();
	}
}
