/*
 * Builds goods list rows. getView inflates a row only when no recycled view is passed, then fills
 * the name, price and sales text through the overridable getName, getPrice, getSales and getIcon
 * hooks, and loads the picture with FinalBitmap. The default hooks cast items to GoodsDetailBean,
 * so a subclass that holds other item types must override them.
 */
package com.obranor.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obranor.R;
import com.obranor.api_57ol.goodsdetail.GoodsDetailBean;
import com.obranor.consts.UrlData;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * 商品列表的行：名称、价格、月销量和图片（相对路径接在 UrlData.root 后）。
 */
public class GoodsItemAdapter extends BaseAdapter {
	private final Context context;
	private final List<?> list;

	public GoodsItemAdapter(Context context, List<?> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.view_goodslist_item_new, parent, false);
		}
		Object item = getItem(position);
		((TextView) convertView.findViewById(R.id.tv_goods_name)).setText(getName(item));
		((TextView) convertView.findViewById(R.id.tv_goods_price)).setText(getPrice(item));
		((TextView) convertView.findViewById(R.id.tv_goods_fnumber)).setText(getSales(item));
		// A null or empty icon skips loading. An address starting with "http" is used as it is;
		// anything else is joined to the root, e.g. "img/a.jpg" becomes UrlData.root +
		// "/img/a.jpg".
		String icon = getIcon(item);
		if (!TextUtils.isEmpty(icon)) {
			FinalBitmap.create(context).display((ImageView) convertView.findViewById(R.id.iv_goods_pic),
					icon.startsWith("http") ? icon : UrlData.root + "/" + icon);
		}
		return convertView;
	}

	protected String getName(Object item) {
		return ((GoodsDetailBean) item).getGoods_name();
	}

	protected String getPrice(Object item) {
		// The price is turned to text with String.valueOf, whatever its type in the bean.
		return String.valueOf(((GoodsDetailBean) item).getPrice());
	}

	protected String getSales(Object item) {
		// The default shows no sales text; subclasses whose items carry sales figures override
		// this.
		return "";
	}

	protected String getIcon(Object item) {
		return ((GoodsDetailBean) item).getDefault_image();
	}
}
