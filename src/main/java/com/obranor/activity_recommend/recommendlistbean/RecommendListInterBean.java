/*
 * Plain holder pairing one page of RecommendListItemBean goods with its PageBean paging data; it
 * has no logic beyond getters and setters.
 */
package com.obranor.activity_recommend.recommendlistbean;

import com.obranor.activity_goods.PageBean;

import java.util.List;

/**
 * 商品列表
 *
 */

public class RecommendListInterBean {

	private List<RecommendListItemBean> goods_list;//商品列表
	private PageBean page;//分页

	
	
	public List<RecommendListItemBean> getGoods_list() {
		return goods_list;
	}

	public void setGoods_list(List<RecommendListItemBean> goods_list) {
		this.goods_list = goods_list;
	}

	public PageBean getPage() {
		return page;
	}

	public void setPage(PageBean page) {
		this.page = page;
	}

}
