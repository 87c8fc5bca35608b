/*
 * Read-only reply shape that nests the product list and its paging under marketproductlist.
 * ProductBean and PageBean are reused here, and the search reply uses PageBean too.
 */
package com.obranor.activity_goods;

import java.util.List;

/**
 * 802 的返回：结果码和某分类的商品列表及分页。
 */
public class GetGoodsListReturnBean {
	private String recode;
	private MarketProductList marketproductlist;

	public String getRecode() {
		return recode;
	}

	public MarketProductList getMarketproductlist() {
		return marketproductlist;
	}

	public static class MarketProductList {
		private List<ProductBean> list;
		private PageBean page;

		public List<ProductBean> getList() {
			return list;
		}

		public PageBean getPage() {
			return page;
		}
	}
}
