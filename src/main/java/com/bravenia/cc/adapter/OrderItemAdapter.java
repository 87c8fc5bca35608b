/*
 * Binds a list of ordered goods, each a map of string fields, to rows of the order item layout.
 * Each row shows the goods image, name, price, quantity and logistics text. The constructor's
 * where value decides what happens to the row's share button. Tapping a row opens
 * Goodinfo_Exchange_New_Activity with that goods' id and name.
 */
package com.bravenia.cc.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.image.ImageLoader;
import com.obranor.R;
import com.obranor.fragment.pullfragment.Goodinfo_Exchange_New_Activity;

import java.util.ArrayList;
import java.util.Map;

public class OrderItemAdapter extends BaseAdapter{
	Context context;
	ArrayList<Map<String,String>> goods;
	ImageLoader loader;
	/**
	 * Selects the share button setup for every row: values 1 to 4 hide it, and any other value
	 * leaves the layout's default.
	 */
	private int where=0;
	public OrderItemAdapter(Context context,ArrayList<Map<String,String>> goods,int where){
		this.context=context;
		this.goods=goods;
		loader = new ImageLoader(context);
		this.where=where;
	}

	@Override
	public int getCount() {
		return goods.size();
	}

	@Override
	public Object getItem(int position) {
		return goods.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Held as final so the click listener reads this row's map, not whatever position the
		// recycled view shows later.
		final Map<String, String> good = (Map<String, String>) getItem(position);
		ViewHolder viewHolder;
			// A recycled row keeps its ViewHolder in the tag, so findViewById runs only once per
			// inflated view.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = View.inflate(context, R.layout.orderitem_lv_item, null);
				
				viewHolder.iv_icon  = (ImageView) convertView.findViewById(R.id.order_iv_img);
				viewHolder.tv_goodname = (TextView) convertView.findViewById(R.id.order_tv_name);
				viewHolder.tv_price   = (TextView) convertView.findViewById(R.id.order_tv_price);
				viewHolder.tv_count   = (TextView) convertView.findViewById(R.id.order_tv_count);
				viewHolder.tv_order_tv_logist=(TextView) convertView.findViewById(R.id.order_tv_logist);
				viewHolder.order_share_button = (Button) convertView.findViewById(R.id.order_share_button);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			
			switch (where) {
			case 1:
				viewHolder.order_share_button.setVisibility(View.GONE);
				break;

			case 2:
				viewHolder.order_share_button.setVisibility(View.GONE);
				break;

			case 3:
				viewHolder.order_share_button.setVisibility(View.GONE);
				break;

			// With where 4 the label "再次购买" is set, but the button stays hidden.
			case 4:
				viewHolder.order_share_button.setVisibility(View.GONE);
				viewHolder.order_share_button.setText("再次购买");
				break;

			default:
				break;
			}
			
			loader.DisplayImage(goods.get(position).get("goods_icon"),context, viewHolder.iv_icon);
			
			// A missing key makes get return null, so trim throws NullPointerException;
			// goods_name, buy_price, buy_ep and buy_number must be present.
			viewHolder.tv_goodname.setText(goods.get(position).get("goods_name").trim());
			String buy_price = goods.get(position).get("buy_price").trim();
			String buy_ep=goods.get(position).get("buy_ep").trim();
			// Only the exact string "0.00" counts as zero. For example, price "0.00" with ep "50"
			// shows "50云币", and price "12.00" with ep "0.00" shows "￥12.00". Both nonzero show
			// "￥12.00+50云币", and so does a price of "0".
			if("0.00".equals(buy_price)){
				viewHolder.tv_price.setText(buy_ep+"云币");
			}else if("0.00".equals(buy_ep)){
				viewHolder.tv_price.setText("￥"+buy_price);
			}else{
				viewHolder.tv_price.setText("￥"+buy_price+"+"+buy_ep+"云币");
			}
			
			viewHolder.tv_count.setText(goods.get(position).get("buy_number").trim());
			viewHolder.tv_order_tv_logist.setText(goods.get(position).get("order_logistics"));
			// Each bind sets a new listener, which replaces the one from the row this view showed
			// before.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, Goodinfo_Exchange_New_Activity.class);
					Bundle bundle = new Bundle();
					bundle.putString("code", "652");
					bundle.putString("id", good.get("goods_id").trim());
					bundle.putString("name", good.get("goods_name").trim());
					intent.putExtras(bundle);
					context.startActivity(intent);
				}
			});
		return convertView;
	}
	
	/**
	 * Caches one row's child views and is stored as that row view's tag.
	 */
	class ViewHolder{
		public ImageView iv_icon;
		public TextView tv_goodname;
		public TextView tv_price;
		public TextView tv_count;
		public TextView tv_order_tv_logist;
		public Button order_share_button;
	}
}
