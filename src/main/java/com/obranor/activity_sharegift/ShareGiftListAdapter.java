/*
 * Binds share-gift items to a RecyclerView. Each row shows a title, a price and an image whose
 * size is derived from DefineData.WhoSW. Image paths are either absolute, with one host prefix
 * rewritten to UrlData.root, or relative and joined to UrlData.root. Tapping a row opens
 * ShareGiftDetailActivity with the tapped item's ids and title in a bundle.
 */
package com.obranor.activity_sharegift;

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
import com.obranor.activity_sharegift.sharelistbean.ShareGiftItemBean;
import com.obranor.consts.UrlData;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class ShareGiftListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
	/**
	 * A FinalBitmap image loader, created once per adapter from the constructor's context.
	 */
	private FinalBitmap fb;
	private LayoutInflater mInflater = null;
	View convertView = null;
	/**
	 * Context and list belong to this adapter instance, and its holders' click listeners
	 * read them.
	 */
	private Context context;
	private List<ShareGiftItemBean> list = new ArrayList<ShareGiftItemBean>();
	private static int position = 0;

	public ShareGiftListAdapter(Context context, List<ShareGiftItemBean> list) {
		this.context = context;
		// The caller's list is kept by reference, so later changes to it show up once the adapter
		// is notified.
		this.list = list;
		fb = FinalBitmap.create(context);
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getItemCount() {
		// A null list counts as zero items.
		return list!=null?list.size():0;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		((ItemViewHolder) viewHolder).name.setText(list
				.get(position).getTitle());
		((ItemViewHolder) viewHolder).price.setText(String.valueOf(list
				.get(position).getPrice()));
		// A null image path leaves the image empty.
		String url = list.get(position).getGoods_file_mid();
		if (url == null) {
			((ItemViewHolder) viewHolder).icon.setImageDrawable(null);
		} else if (url.contains("http")) {
			fb.display(((ItemViewHolder) viewHolder).icon, url.replace("http://mall.example", UrlData.root));
		} else {
			// A relative path is joined with a slash; for example, "img/a.jpg" becomes
			// UrlData.root + "/img/a.jpg".
			fb.display(((ItemViewHolder) viewHolder).icon, UrlData.root + "/"
					+ list.get(position).getGoods_file_mid());
		}

	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int arg1) {
		// attachToRoot is false because RecyclerView attaches the row itself.
		convertView = mInflater.inflate(R.layout.view_goodslist_item_new, viewGroup,false);
		position = arg1;
		ItemViewHolder holder = new ItemViewHolder(convertView);
		holder.name = (TextView) convertView.findViewById(R.id.tv_goods_name);
		holder.icon = (ImageView) convertView.findViewById(R.id.iv_goods_pic);
		ViewGroup.LayoutParams lp = holder.icon.getLayoutParams();
		// The image is half the screen width minus 4 wide and half the width plus 5 tall; for
		// example, a WhoSW of 720 gives 356 by 365.
		lp.width = DefineData.WhoSW / 2 - 4;
		lp.height = DefineData.WhoSW / 2 + 5;
		holder.icon.setLayoutParams(lp);

		holder.price = (TextView) convertView.findViewById(R.id.tv_goods_price);
		holder.fbagweight = (TextView) convertView.findViewById(R.id.tv_goods_bagweight);
		holder.fnumber = (TextView) convertView.findViewById(R.id.tv_goods_fnumber);

		return holder;
	}

	public class ItemViewHolder extends RecyclerView.ViewHolder {
		private TextView name;
		private ImageView icon;
		private TextView price;
		private TextView fbagweight;
		private TextView fnumber;

		public ItemViewHolder(View itemView) {
			super(itemView);
			// The listener is set once for each holder and stays with it as the holder is rebound
			// to different items.
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, ShareGiftDetailActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("code", DefineCode.code_share_gift_detail);
					// getPosition is read at click time, so it follows the holder's current
					// position in this adapter's list.
					String exchange_id = "" + list.get(getPosition()).getExchange_id();
					// The same exchange id goes into both the "id" and "exchange_id" extras.
					String id = exchange_id;
					String product_id = "" + list.get(getPosition()).getProduct_id();
					String name = "" + list.get(getPosition()).getTitle();
					bundle.putString("id", id);
					bundle.putString("exchange_id", exchange_id);
					bundle.putString("product_id", product_id);
					bundle.putString("name", name);
					intent.putExtras(bundle);
					context.startActivity(intent);
				}
			});
		}
	}
}
