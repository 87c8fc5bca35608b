/*
 * Binds detail records to reusable rows that each hold a hidden panel, and keeps that panel open
 * in at most one row. isVisibily toggles the tapped row, closes the one clicked before it, and
 * stores the open row's position in expandedPosition. getView then shows the panel only for that
 * position, so recycled views never carry another row's open panel.
 */
package com.bravenia.cc.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravenia.cc.entity.Detail;
import com.obranor.R;

import java.util.List;

public class DetailAdapter extends BaseAdapter {

	private Context context;
	private List<Detail> details;
	private ViewHolder holder;

	public DetailAdapter(Context context,List<Detail> details){
		this.context = context;
		this.details = details;
	}
	
	/**
	 * Swaps the list and rebinds; expandedPosition is left as is, so an open panel stays at the
	 * same index even if another record now sits there.
	 */
	public void setData(List<Detail> cates) {
		this.details = cates;
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return details.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		// All rows report id 0 and getItem returns null, so callers read from details.
		return 0;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		holder = new ViewHolder();
		if(convertView ==null){
			convertView = View.inflate(context, R.layout.detail_lv_item, null);
			holder.detail_ll = (LinearLayout) convertView.findViewById(R.id.detail_item_ll);
			holder.date = (TextView) convertView.findViewById(R.id.detail_tv_date);
			holder.add = (TextView) convertView.findViewById(R.id.detail_tv_add);
			holder.status = (TextView) convertView.findViewById(R.id.detail_tv_status);
			holder.left = (TextView) convertView.findViewById(R.id.detail_tv_left);
			holder.source = (TextView) convertView.findViewById(R.id.detail_tv_source);
			holder.order = (TextView) convertView.findViewById(R.id.detail_tv_order);
			
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		holder.date.setText(details.get(position).getDate());
		holder.add.setText(details.get(position).getIntegral());
		holder.status.setText(details.get(position).getStatus());
		holder.left.setText(details.get(position).getAfter());
		holder.source.setText(details.get(position).getSource());
		holder.order.setText(details.get(position).getOrder());
		// Records which position this possibly recycled view now shows; isVisibily reads it to set
		// expandedPosition.
		holder.position = position;
		// Visibility always comes from expandedPosition, overriding whatever state a recycled view
		// had.
		holder.detail_ll.setVisibility(position == expandedPosition ? View.VISIBLE : View.GONE);
		return convertView;
	}
	
	class ViewHolder {
		private LinearLayout detail_ll;
		private TextView date;
		private TextView add;
		private TextView status;
		private TextView left;
		private TextView source;
		private TextView order;
		private int position;

	}
	
	/**
	 * The row view last passed to isVisibily and the position it was clicked at; used to close
	 * that row's panel on the next click.
	 */
	private View myView;
	private int myPosition;
	/**
	 * -1 means no panel is open.
	 */
	private int expandedPosition = -1;
	/**
	 * view must come from getView so that its tag holds a ViewHolder. Example: clicking 2 opens it
	 * (expandedPosition 2), clicking 5 closes 2 and opens 5 (5), and clicking 5 again closes it
	 * (-1).
	 */
	public void isVisibily(View view,int position){
		//view是点击的view ，position是点击的位置
		ViewHolder viewHolder;
		// myView may have been recycled for another position; its panel is only open while it still
		// shows the expanded row, and the list is rebound below.
		if (myView != null) {
			if (myPosition != position) {
				viewHolder = (ViewHolder) myView.getTag();
				switch (viewHolder.detail_ll.getVisibility()) {
				case View.GONE:
					break;
				case View.VISIBLE:
					viewHolder.detail_ll.setVisibility(View.GONE);
					break;
				}
			}
		}
		myView = view;
		myPosition = position;
		viewHolder = (ViewHolder) view.getTag();
		switch (viewHolder.detail_ll.getVisibility()) {
		case View.GONE:
			viewHolder.detail_ll.setVisibility(View.VISIBLE);
			break;
		case View.VISIBLE:
			viewHolder.detail_ll.setVisibility(View.GONE);
			break;
		}
		// Uses the holder's bound position rather than the argument, so the stored index matches
		// what getView will bind.
		expandedPosition = viewHolder.detail_ll.getVisibility() == View.VISIBLE ? viewHolder.position : -1;
		// Rebinding makes every visible row match expandedPosition, correcting myView if it was
		// recycled for another position.
		notifyDataSetChanged();
	}
}
