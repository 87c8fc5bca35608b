/*
 * Shows RecommendListItemBean goods as RecyclerView rows inflated from view_goodslist_item_new.
 * onCreateViewHolder inflates a row, sizes its image from DefineData.WhoSW and gives the holder
 * the adapter's list. onBindViewHolder fills the name, price and coin text and loads the picture
 * through FinalBitmap. Tapping a row opens Goodinfo_Exchange_New_Activity with that item's uid and
 * name. The list is kept by reference, not copied, so rows read whatever the caller's list holds.
 */
package com.obranor.activity_recommend;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravenia.cc.http.DefineCode;
import com.bravenia.cc.set.DefineData;
import com.obranor.R;
import com.obranor.activity_recommend.recommendlistbean.RecommendListItemBean;
import com.obranor.consts.UrlData;
import com.obranor.fragment.pullfragment.Goodinfo_Exchange_New_Activity;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * @description ：商品列表适配器
 */
public class RecommendListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
	/**
	 * Held per adapter instance; each ItemViewHolder is given this adapter's list when it is
	 * created, and its click handler uses the row view's own context.
	 */
	private Context context = null;	
	private List<RecommendListItemBean> list = new ArrayList<>();
	/**
	 * Static, so one value is shared by every adapter instance; each onCreateViewHolder call
	 * overwrites it.
	 */
	private static int position = 0;
	private LayoutInflater mInflater = null;
	View convertView = null;
	
	private FinalBitmap fb;

	public RecommendListAdapter(Context context, List<RecommendListItemBean> list) {
		this.context = context;
		this.list = list;
		fb = FinalBitmap.create(context);
		this.mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getItemCount() {
		// A null list yields zero rows instead of throwing.
		return list != null ? list.size() : 0;
	}
   @Override
	public void onBindViewHolder(final RecyclerView.ViewHolder itemViewHolder,final int i) {
				
				((ItemViewHolder) itemViewHolder).name.setText(list.get(i).getGoods_name());
				((ItemViewHolder) itemViewHolder).price.setText(String.valueOf(list.get(i).getGoods_market_price()));

				// 加载商品图片
				String url = list.get(i).getGoods_file_mid();
				// Full URLs get the fixed host prefix swapped for UrlData.root; anything without
				// "http" is treated as a path relative to UrlData.root. A null path leaves the image
				// empty.
				if (url == null) {
					((ItemViewHolder) itemViewHolder).icon.setImageDrawable(null);
				} else if (url.contains("http")) {
					fb.display(((ItemViewHolder) itemViewHolder).icon, url.replace("http://shop.example", UrlData.root));
				} else {
					// A value such as "img/a.jpg" is loaded from UrlData.root + "/img/a.jpg".
					fb.display(((ItemViewHolder) itemViewHolder).icon, UrlData.root + "/"
							+ list.get(i).getGoods_file_mid());
				}

				// Rows are recycled, so the zero case must clear the text or a previous item's
				// coin amount would stay visible.
				if (list.get(i).getBuy_point() != 0) {
					((ItemViewHolder) itemViewHolder).currency.setText(list.get(i).getBuy_point() + "云币");
				} else {
					((ItemViewHolder) itemViewHolder).currency.setText("");
				}

				// Both branches replace the market price text set earlier, so the shown price
				// depends only on sale price and buy_point: sale price 30 with buy_point 200 reads
				// "30元+" beside "200云币", and with buy_point 0 just "30元".
				if (list.get(i).getGoods_sale_price() != 0) {
					((ItemViewHolder) itemViewHolder).price.setText(list.get(i).getGoods_sale_price() + "元");
					if (list.get(i).getBuy_point() != 0) {
						((ItemViewHolder) itemViewHolder).price.setText(list.get(i).getGoods_sale_price() + "元+");
					}
				} else {
					((ItemViewHolder) itemViewHolder).price.setText("");
				}

   }
   @Override
	 public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType){
		   ItemViewHolder holder = null;	
		   convertView = mInflater.inflate(R.layout.view_goodslist_item_new, viewGroup, false);
		    // getItemViewType is not overridden, so viewType is the default 0 here.
		    position = viewType;
			holder = new ItemViewHolder(convertView);
			holder.name = (TextView) convertView.findViewById(R.id.tv_goods_name);
			holder.icon = (ImageView) convertView.findViewById(R.id.iv_goods_pic);
			ViewGroup.LayoutParams lp = holder.icon.getLayoutParams();
			// With WhoSW 1080 the image becomes 536 wide and 545 high.
			lp.width = DefineData.WhoSW / 2 - 4;
			lp.height = DefineData.WhoSW / 2 + 5;
			holder.icon.setLayoutParams(lp);

			holder.price = (TextView) convertView.findViewById(R.id.tv_goods_price);
			holder.fbagweight = (TextView) convertView.findViewById(R.id.tv_goods_bagweight);
			holder.fnumber = (TextView) convertView.findViewById(R.id.tv_goods_fnumber);
			holder.currency = (TextView) convertView.findViewById(R.id.currency);
			// Set before the holder is returned, so the click handler always has a list to read.
			holder.items = list;
			
           return holder;
	   	
	   
   }
	public static class ItemViewHolder extends RecyclerView.ViewHolder{
		private TextView name;
		private TextView price;
		private ImageView icon;		
		private TextView currency;
		private TextView fbagweight;
		private TextView fnumber;
		private List<RecommendListItemBean> items;
		
		public ItemViewHolder(final View itemView) {
			super(itemView);
			//点击详情
			itemView.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(itemView.getContext(), Goodinfo_Exchange_New_Activity.class);
					Bundle bundle = new Bundle();
					// getPosition() is read at click time, so the extras come from the item the
					// row shows now, not the one it was created for.
					bundle.putString("id", items.get(getPosition()).getUid());
					bundle.putString("name", items.get(getPosition()).getGoods_name());
					bundle.putString("code", DefineCode.code_pointdetail);
					intent.putExtras(bundle);
					itemView.getContext().startActivity(intent);
					
				}
				
			});	
		}
		
	}
	

}
