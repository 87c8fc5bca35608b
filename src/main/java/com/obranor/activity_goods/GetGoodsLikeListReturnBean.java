/*
 * Read-only reply shape. The outer search field holds a SearchList, whose own search field carries
 * the matches and whose page field carries the paging data.
 */
package com.obranor.activity_goods;

import java.util.List;

/**
 * 809 的返回：结果码和按关键字搜到的商品及分页。
 */
public class GetGoodsLikeListReturnBean {
	private String recode;
	private SearchList search;

	public String getRecode() {
		return recode;
	}

	public SearchList getSearch() {
		return search;
	}

	public static class SearchList {
		private List<Search> search;
		private PageBean page;

		public List<Search> getSearch() {
			return search;
		}

		public PageBean getPage() {
			return page;
		}
	}
}
