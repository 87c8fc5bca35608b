/*
 * Binds bid entries (date, user, price) to list rows, reusing inflated rows through a ViewHolder
 * kept in each view's tag and masking 11-character user IDs.
 */
package com.bravenia.cc.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bravenia.cc.entity.PriceList;
import com.obranor.R;

import java.util.List;

/**
 * 竞价ListVier的adapter
 */
public class AuctionPrice_Adapter extends BaseAdapter {

	/**
	 * Replaced on every getView call, so it only holds the row bound last.
	 */
	private ViewHolder holder;
	private Context context;
	private List<PriceList> priceLists;

	public AuctionPrice_Adapter(Context context, List<PriceList> priceLists) {
		this.context = context;
		this.priceLists = priceLists;
	}

	@Override
	public int getCount() {
		return priceLists.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null for an empty or null list; otherwise it returns the entry at that position.
		return priceLists == null || priceLists.size() == 0 ? null
				: priceLists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new holder is made on each call but thrown away when a recycled view's tag holder is
		// used.
		holder = new ViewHolder();
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.auctionprice_lv_item, null);
			holder.regdate = (TextView) convertView.findViewById(R.id.price_tv_date);
			holder.userid = (TextView) convertView.findViewById(R.id.price_tv_name);
			holder.price = (TextView) convertView.findViewById(R.id.price_tv_price);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.regdate.setText(priceLists.get(position).getRegdate());
		// 11位的用户名按手机号处理，隐藏中间四位
		String hideCellNo;
		// An 11-character ID is treated as a phone number: the first three and last four
		// characters are kept, e.g. "12345678901" becomes "123****8901"; other IDs are shown
		// unchanged.
		if (priceLists.get(position).getUserid().length() == 11) {
			String user = priceLists.get(position).getUserid();
			hideCellNo = user.substring(0, 3) + "****" + user.substring(7, 11);
		} else {
			hideCellNo = priceLists.get(position).getUserid();
		}
		holder.userid.setText(hideCellNo);
		holder.price.setText(priceLists.get(position).getPrice());
		return convertView;
	}

	class ViewHolder {
		private TextView regdate;// 2015-10-10 09:55:48
		private TextView userid;
		private TextView price;// ￥88.88
	}
}
