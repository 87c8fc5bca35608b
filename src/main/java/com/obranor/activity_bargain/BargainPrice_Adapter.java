/*
 * Binds a list of bid records to rows showing each record's date and price. Recycled row views are
 * reused, with their two text views kept in a holder stored as the view tag.
 */
package com.obranor.activity_bargain;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bravenia.cc.entity.PriceList;
import com.obranor.R;

import java.util.List;

public class BargainPrice_Adapter extends BaseAdapter {
	private Context context;
	private List<PriceList> priceLists;
	private ViewHolder holder;

	public BargainPrice_Adapter(Context context, List<PriceList> priceLists) {
		this.context = context;
		this.priceLists = priceLists;
	}

	@Override
	public int getCount() {
		return priceLists.size();
	}

	@Override
	public PriceList getItem(int position) {
		// A null or empty list yields null; otherwise the list is indexed directly, so an
		// out-of-range position still throws.
		return priceLists == null || priceLists.size() == 0 ? null : priceLists
				.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The field is replaced on every call; when a recycled view exists, the fresh holder is
		// discarded in favour of the one from the tag.
		holder = new ViewHolder();
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.auctionprice_lv_item,
					null);
			holder.regdate = (TextView) convertView
					.findViewById(R.id.price_tv_date);
			holder.price = (TextView) convertView
					.findViewById(R.id.price_tv_price);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		PriceList priceList = getItem(position);
		// With a null record the row keeps whatever text a recycled view already held.
		if (priceList != null) {
			// Null date or price becomes empty text, so a recycled row does not show the previous
			// record's value.
			String date = priceList.getRegdate() == null ? "" : priceList
					.getRegdate();
			String price = priceList.getPrice() == null ? "" : (priceList
					.getPrice());

			holder.regdate.setText(date);
			holder.price.setText(price);
		}
		return convertView;
	}

	class ViewHolder {
		private TextView regdate;
		private TextView price;
	}

}
