/*
 * Shows a list of MyEval records. Each row has a picture loaded by ImageLoader plus name, content,
 * date and price text. Views are recycled through a ViewHolder stored as the row tag. All five row
 * views are rewritten on each bind, so no old values stay in a reused row. getItem and getItemId
 * return fixed values, so callers must read envas themselves.
 */
package com.bravenia.cc.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravenia.cc.entity.MyEval;
import com.image.ImageLoader;
import com.obranor.R;

import java.util.List;

public class MyEvalAdapter extends BaseAdapter {
	private Context context;
	private List<MyEval> envas;
	private ImageLoader loader;
	
	public MyEvalAdapter(Context context,List<MyEval> envas){
		this.context = context;
		this.envas = envas;
		loader = new ImageLoader(context);
	}

	@Override
	public int getCount() {
		return envas.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if(convertView == null){
			viewHolder = new ViewHolder();
			// Inflated with no parent, so the root size attributes of the layout are not applied
			// through a parent.
			convertView = View.inflate(context, R.layout.myenva_lv_item, null);
			viewHolder.enva_iv_img = (ImageView) convertView.findViewById(R.id.envas_iv_img);
			viewHolder.enva_tv_name = (TextView) convertView.findViewById(R.id.envas_tv_name);
			viewHolder.enva_tv_enva = (TextView) convertView.findViewById(R.id.envas_tv_enva);
			viewHolder.enva_tv_date = (TextView) convertView.findViewById(R.id.envas_tv_date);
			viewHolder.enva_tv_price = (TextView) convertView.findViewById(R.id.envas_tv_price);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		loader.DisplayImage(envas.get(position).getPic(), context, viewHolder.enva_iv_img);
		viewHolder.enva_tv_name.setText(envas.get(position).getName());
		viewHolder.enva_tv_enva.setText(envas.get(position).getContent());
		viewHolder.enva_tv_date.setText(envas.get(position).getDate());
		// A price of 12 shows as "￥  12", with two spaces after the sign.
		viewHolder.enva_tv_price.setText("￥  "+envas.get(position).getPrice());
		
		return convertView;
	}
	private class ViewHolder{
		private ImageView enva_iv_img;
		private TextView enva_tv_name;
		private TextView enva_tv_enva;
		private TextView enva_tv_date;
		private TextView enva_tv_price;
	}
}
