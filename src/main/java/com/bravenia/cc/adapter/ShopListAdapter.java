/*
 * Builds shop rows from a list of ShopInfo, each showing logo, name, product, address, province
 * and city. Instead of the view passed in, it keeps every built row in the static
 * Shoplist_Activity.viewCache list, indexed by position, and returns a cached row unchanged when
 * one exists. Logo size and text size are read from the preferences file FILENAME only when a row
 * is first built, so later changes to those values reach only rows that are not yet cached.
 */
package com.bravenia.cc.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravenia.cc.Shoplist_Activity;
import com.bravenia.cc.entity.ShopInfo;
import com.image.ImageLoader;
import com.obranor.R;
import com.obranor.util.LogUtil;

import java.util.List;

public class ShopListAdapter extends BaseAdapter {

	private final static String TAG = "ShopListAdapter";

	Context context;
	ImageLoader loader;
	List<ShopInfo> shops;
	private final String FILENAME = "bravenia.cc";

	public ShopListAdapter(Context context, List<ShopInfo> shops) {
		this.context = context;
		this.shops = shops;
		loader = new ImageLoader(context);
	}

	@Override
	public int getCount() {
		return shops.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		// Unlike getItem, the id is the row position itself.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LogUtil.d(TAG, "this is getview position:" + position);
		// A row is rebuilt only when its slot is null or lies past the end of the cache; otherwise
		// the stored view keeps whatever data it was built with, even if shops has changed at that
		// position.
		if (Shoplist_Activity.viewCache.size() > position) {
			convertView = Shoplist_Activity.viewCache.get(position);
			if (convertView != null) {
				return convertView;
			}
		}
		ViewHolder viewHolder = new ViewHolder();
		convertView = View.inflate(context, R.layout.item_shop, null);
		viewHolder.logo = (ImageView) convertView.findViewById(R.id.shop_logo);
		viewHolder.name = (TextView) convertView.findViewById(R.id.shop_name);
		viewHolder.product = (TextView) convertView
				.findViewById(R.id.shop_product);
		viewHolder.address = (TextView) convertView
				.findViewById(R.id.shop_address);
		viewHolder.province = (TextView) convertView
				.findViewById(R.id.shop_province);
		viewHolder.city = (TextView) convertView.findViewById(R.id.shop_city);

		viewHolder.address_name = (TextView) convertView
				.findViewById(R.id.shop_address_name);
		viewHolder.product_name = (TextView) convertView
				.findViewById(R.id.shop_product_name);

		// Preferences are opened on every build, once per uncached row.
		SharedPreferences share = context.getSharedPreferences(FILENAME,
				Context.MODE_PRIVATE);
		// 商铺缩略图
		ViewGroup.LayoutParams lp = viewHolder.logo.getLayoutParams();
		// Logo size comes from preferences stored under "bravenia.cc", falling back to 250 by 250.
		lp.height = share.getInt("height_6", 250);
		lp.width = share.getInt("width_6", 250);
		viewHolder.logo.setLayoutParams(lp);

		// 文本大小
		viewHolder.name.setTextSize(share.getInt("textsize", 12));
		viewHolder.product.setTextSize(share.getInt("textsize", 12));
		viewHolder.address.setTextSize(share.getInt("textsize", 12));
		viewHolder.province.setTextSize(share.getInt("textsize", 12));
		viewHolder.city.setTextSize(share.getInt("textsize", 12));

		viewHolder.address_name.setTextSize(share.getInt("textsize", 12));
		viewHolder.product_name.setTextSize(share.getInt("textsize", 12));

		// The background is cleared before the loader puts the logo image in.
		viewHolder.logo.setBackgroundDrawable(null);
		loader.DisplayImages(shops.get(position).getLogo(), context, viewHolder.logo);
		viewHolder.name.setText(shops.get(position).getName().trim());
		viewHolder.product.setText(shops.get(position).getProduct().trim());
		viewHolder.address.setText(shops.get(position).getAddress().trim());
		viewHolder.province.setText(shops.get(position).getProvince().trim());
		viewHolder.city.setText(shops.get(position).getCity());
		// Set when the slot exists, otherwise append.
		// Skipped positions are filled with null so the appended row lands at its own position.
		if(Shoplist_Activity.viewCache.size()>position){
			Shoplist_Activity.viewCache.set(position, convertView);
		}else{
			// Example: with a cache of size 2 and position 5, nulls are added at 2, 3 and 4, then
			// the row lands at index 5.
			while (Shoplist_Activity.viewCache.size() < position) {
				Shoplist_Activity.viewCache.add(null);
			}
			Shoplist_Activity.viewCache.add(convertView);
		}
		return convertView;
	}

	class ViewHolder {
		public ImageView logo;
		public TextView name;
		public TextView product;
		public TextView address;
		public TextView province;
		public TextView city;
		public TextView address_name;
		public TextView product_name;
	}

}
