/*
 * Shows GoodsInfo rows, each with a name, a struck-through original price, and a selling price in
 * yen, in 云币 or in both. Each row also has a sales line with a review count and a picture from
 * ImageLoader. The image size and one text size for all nine text views come from the
 * "bravenia.cc" preferences on every bind. setData swaps the list and notifies the view. getCount
 * and getItem treat a null list as empty.
 */
package com.bravenia.cc.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravenia.cc.entity.GoodsInfo;
import com.image.ImageLoader;
import com.obranor.R;

import java.util.List;

public class MyListAdapter extends BaseAdapter {
	private final String FILENAME = "bravenia.cc";
	
	List<GoodsInfo> goods;
	Context context;
	ImageLoader loader;
	public MyListAdapter(Context context,List<GoodsInfo> goods) {
		super();
		this.context = context;
		this.goods = goods;
		loader = new ImageLoader(context);
	}
	/**
	 * A null list is ignored, which keeps the current data and skips the refresh.
	 */
	public void setData(List<GoodsInfo> goods){
		if(goods != null){
			this.goods = goods;
			this.notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return goods == null?0:goods.size();
	}

	@Override
	public Object getItem(int position) {
		return goods==null?null:goods.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		SharedPreferences share = context.getSharedPreferences("bravenia.cc", Context.MODE_PRIVATE);
		// Defaults when keys are absent: an image of 200 by 200 pixels and a text size of 12 in
		// scaled pixels.
		int width = share.getInt("width_5", 200);
		int height = share.getInt("height_5", 200);
		int textsize = share.getInt("textsize", 12);
		if(convertView == null){
			viewHolder = new ViewHolder();
			convertView = View.inflate(context, R.layout.goodslist_lv_item, null);
			viewHolder.tv_name = (TextView) convertView.findViewById(R.id.goods_tv_name);
			viewHolder.iv_img = (ImageView) convertView.findViewById(R.id.goods_iv_img);
			viewHolder.tv_price = (TextView) convertView.findViewById(R.id.goods_tv_price);
			viewHolder.tv_vprice = (TextView) convertView.findViewById(R.id.goods_tv_vprice);
			viewHolder.tv_sales = (TextView) convertView.findViewById(R.id.goods_tv_sales);
			viewHolder.tv_integral = (TextView) convertView.findViewById(R.id.goods_tv_integral);
			
			viewHolder.tv_price_name = (TextView) convertView.findViewById(R.id.goods_tv_price_name);
			viewHolder.tv_vprice_name = (TextView) convertView.findViewById(R.id.goods_tv_vprice_name);
			viewHolder.tv_sales_name = (TextView) convertView.findViewById(R.id.goods_tv_sales_name);
			viewHolder.tv_integral_name = (TextView) convertView.findViewById(R.id.goods_tv_integral_name);
			
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		
		ViewGroup.LayoutParams lp = viewHolder.iv_img.getLayoutParams();
		lp.height = height;
		lp.width = width;
		viewHolder.iv_img.setLayoutParams(lp);
		
		viewHolder.tv_name.setTextSize(textsize);
		viewHolder.tv_price.setTextSize(textsize);
		viewHolder.tv_vprice.setTextSize(textsize);
		viewHolder.tv_sales.setTextSize(textsize);
		viewHolder.tv_integral.setTextSize(textsize);
		viewHolder.tv_price_name.setTextSize(textsize);
		viewHolder.tv_vprice_name.setTextSize(textsize);
		viewHolder.tv_sales_name.setTextSize(textsize);
		viewHolder.tv_integral_name.setTextSize(textsize);
		// Name, price, vprice and buy_ep are trimmed, so each must be non-null.
		viewHolder.tv_name.setText(goods.get(position).getName().trim());
		viewHolder.tv_price.setText("￥"+goods.get(position).getPrice().trim());
		// The flag is ORed onto the paint, so it stays set on recycled rows as well.
		viewHolder.tv_price.getPaint().setFlags(viewHolder.tv_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);//添加中间线的代码
		String vprice = String.valueOf(goods.get(position).getVprice().trim());
		String buy_ep = String.valueOf(goods.get(position).getBuy_ep().trim());
		// Matching is on exact text: "0.00" counts as zero but "0" or "0.0" do not. With vprice
		// "0.00" and buy_ep "50", the row reads "50云币".
		if("0.00".equals(vprice)){
			viewHolder.tv_vprice.setText(buy_ep+"云币");
			viewHolder.tv_integral.setText("(云币兑换)");
			viewHolder.tv_integral.setVisibility(View.GONE);
		}else if("0.00".equals(buy_ep)){
			viewHolder.tv_vprice.setText("￥"+vprice);
			viewHolder.tv_integral.setVisibility(View.GONE);
		}else{
			// With vprice "19.90" and buy_ep "5", the row reads "￥19.90+5云币". tv_integral is
			// hidden in all three branches.
			viewHolder.tv_vprice.setText("￥"+vprice+"+"+buy_ep+"云币");
			viewHolder.tv_integral.setVisibility(View.GONE);
		}
		
		// Shows the sales count, then the review count from getMoods in brackets.
		viewHolder.tv_sales.setText(goods.get(position).getSales()+"(已有"+goods.get(position).getMoods()+"人评价)");
		loader.DisplayImages(goods.get(position).getPic(), context, viewHolder.iv_img);
		return convertView;
	}
	class ViewHolder{
		public TextView tv_name;
		public ImageView iv_img;
	    public TextView tv_price;
	    public TextView tv_vprice;
	    public TextView tv_sales;
	    public TextView tv_integral;

	    public TextView tv_price_name;
	    public TextView tv_vprice_name;
	    public TextView tv_sales_name;
	    public TextView tv_integral_name;
		
	}

}
