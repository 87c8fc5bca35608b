/*
 * Groups plain holder classes, one per home-page section. Each holds only public view fields and
 * has no logic of its own; the code that binds a section fills and reads them.
 */
package com.bravenia.cc.entity;

import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 首页各栏目的 ViewHolder
 */
public class ClassOfMain {

	public static class ViewHolder_Agriculture {
		public ImageView agriculture_iv_banner;
		public GridView main_gv2_agriculture;
		public GridView main_gv_agriculture;
	}

	/**
	 * The Bargain, Gift and Snatch holders each keep a single GridView.
	 */
	public static class ViewHolder_Bargain {
		public GridView main_gv_bargain;
	}

	/**
	 * The ImageView and LinearLayout fields follow one grid of rows a to d and positions 1 to 3,
	 * with twelve of each; the ten TextView fields cover only part of that grid.
	 */
	public static class ViewHolder_Exchange {
		public ImageView convert_iv_a1;
		public ImageView convert_iv_a2;
		public ImageView convert_iv_a3;
		public ImageView convert_iv_b1;
		public ImageView convert_iv_b2;
		public ImageView convert_iv_b3;
		public ImageView convert_iv_c1;
		public ImageView convert_iv_c2;
		public ImageView convert_iv_c3;
		public ImageView convert_iv_d1;
		public ImageView convert_iv_d2;
		public ImageView convert_iv_d3;
		public LinearLayout convert_ll_a1;
		public LinearLayout convert_ll_a2;
		public LinearLayout convert_ll_a3;
		public LinearLayout convert_ll_b1;
		public LinearLayout convert_ll_b2;
		public LinearLayout convert_ll_b3;
		public LinearLayout convert_ll_c1;
		public LinearLayout convert_ll_c2;
		public LinearLayout convert_ll_c3;
		public LinearLayout convert_ll_d1;
		public LinearLayout convert_ll_d2;
		public LinearLayout convert_ll_d3;
		public TextView convert_tv_a21;
		public TextView convert_tv_a31;
		public TextView convert_tv_b11;
		public TextView convert_tv_b21;
		public TextView convert_tv_b31;
		public TextView convert_tv_c21;
		public TextView convert_tv_c31;
		public TextView convert_tv_d11;
		public TextView convert_tv_d21;
		public TextView convert_tv_d31;
	}

	public static class ViewHolder_Gift {
		public GridView main_gv_gift;
	}

	/**
	 * The Group, Local and Local_Header holders declare no fields.
	 */
	public static class ViewHolder_Group {
	}

	public static class ViewHolder_Local {
	}

	public static class ViewHolder_Local_Header {
	}

	public static class ViewHolder_ObraNor {
		public LinearLayout main_ll_newlocal_fx;
		public LinearLayout main_ll_newlocal_gwc;
		public LinearLayout main_ll_newlocal_lssp;
		public LinearLayout main_ll_newlocal_sc;
	}

	/**
	 * This is the only holder that uses a RecyclerView, which comes from the v7 support library.
	 */
	public static class ViewHolder_Recommend {
		public RecyclerView activity_main_vertical_recyclerview;
	}

	/**
	 * A banner ImageView, four more ImageViews numbered a1 to a4, and three LinearLayouts numbered
	 * from a0.
	 */
	public static class ViewHolder_Shop {
		public ImageView shop_iv_a1;
		public ImageView shop_iv_a2;
		public ImageView shop_iv_a3;
		public ImageView shop_iv_a4;
		public ImageView shop_iv_banner;
		public LinearLayout shop_ll_a0;
		public LinearLayout shop_ll_a1;
		public LinearLayout shop_ll_a2;
	}

	public static class ViewHolder_Snatch {
		public GridView main_gv_snatch;
	}
}
