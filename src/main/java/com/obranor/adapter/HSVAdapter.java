/*
 * Supplies item views for a list of MainGoodsBean entries. Each view shows the entry's thumbnail,
 * fetched through ImageLoader, and a name chosen by the entry's type, and tapping the image opens
 * GoodInfoWebActivity for that entry. setData swaps in a new list and tells attached views to
 * refresh. getView reuses inflated rows through a ViewHolder stored in the view's tag, clearing it
 * before refilling. It works out a code and a type name in shared fields, then copies them into
 * per-item values for the click listener.
 */
package com.obranor.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravenia.cc.set.DefineData;
import com.obranor.R;
import com.obranor.activity.GoodInfoWebActivity;
import com.obranor.activity_main.MainGoodsBean;
import com.image.ImageLoader;

import java.util.List;

public class HSVAdapter extends BaseAdapter {

	private List<MainGoodsBean> dc;
	private Context c;
	private ImageLoader loader;
	/**
	 * typeName and code are scratch values that every getView call rewrites, so they only hold the
	 * last row's values; clicks read the per-item copies instead.
	 */
	String typeName = "goods";
	private int code = 0;

	public HSVAdapter(Context c) {
		this.c = c;
		this.loader = new ImageLoader(c);
	}

	public HSVAdapter(Context c, List<MainGoodsBean> dc) {
		this.c = c;
		this.dc = dc;
		this.loader = new ImageLoader(c);
	}

	public void setData(List<MainGoodsBean> cates) {
		this.dc = cates;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so no row is requested until setData or the two-argument
		// constructor supplies one.
		return dc == null ? 0 : dc.size();
	}

	@Override
	public MainGoodsBean getItem(int position) {
		return dc == null ? null : dc.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(c).inflate(
					R.layout.activity_scrollview_item, null);
			holder.image = (ImageView) convertView
					.findViewById(R.id.srcoll_image);
			holder.name = (TextView) convertView.findViewById(R.id.srcoll_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			resetViewHolder(holder);
		}
		String name = "";
		// Reset for each row so a previous row's code cannot carry over; only types "22" and "55"
		// set it to 1.
		code = 0;
		final MainGoodsBean g = getItem(position);
		// Any type outside the five listed leaves name as "", code as 0 and typeName as "goods".
		if ("11".equals(g.getType())) {
			name = g.getAct_name();
			typeName = "goods";
		} else if ("22".equals(g.getType())) {
			code = 1;
			name = g.getGroup_name();
			typeName = "groupbuy";
		} else if ("33".equals(g.getType())) {
			name = g.getLimit_name();
			typeName = "limitbuy";
		} else if ("55".equals(g.getType())) {
			code = 1;
			name = g.getGoods_name();
			typeName = "goods";
		} else if ("66".equals(g.getType())) {
			name = g.getGoods_name();
			typeName = "gift";
		} else
			typeName = "goods";

		// The thumbnail path is appended to the root, then escaped slashes and "/./" segments are
		// collapsed; for example a thumbnail of "./data\/a.jpg" gives rootUrl + "/data/a.jpg".
		String url = (DefineData.rootUrl + "/" + g.getThumbnail100()).replace(
				"\\/", "/").replace("/./", "/");
		loader.DisplayImage(url, c, holder.image);
		holder.name.setText(name);

		// keep the values of this item for its click
		final int itemCode = code;
		final String itemTypeName = typeName;
		holder.image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(c, GoodInfoWebActivity.class);
				intent.putExtra("code", itemCode);
				intent.putExtra("typeName", itemTypeName);
				intent.putExtra("id", g.getGoods_id());
				c.startActivity(intent);
			}
		});
		return convertView;
	}

	protected void resetViewHolder(ViewHolder viewHolder) {
		// Clears the recycled row's old picture and name before getView fills it with the new
		// item.
		viewHolder.image.setImageBitmap(null);
		viewHolder.name.setText("");
	}

	static class ViewHolder {
		private ImageView image;
		private TextView name;
	}
}
