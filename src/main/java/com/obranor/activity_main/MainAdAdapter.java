/*
 * Feeds a grid of MainGoodsBean items. Each cell shows a name and a thumbnail that is a third of
 * the screen width tall, and a click opens GoodInfoWebActivity with code, typeName and the goods
 * id. setData swaps the list and triggers a redraw. getView chooses the name field and the
 * category from the type string stamped on each item.
 */
package com.obranor.activity_main;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravenia.cc.set.DefineData;
import com.obranor.R;
import com.obranor.activity.GoodInfoWebActivity;
import com.obranor.core.GScreen;
import com.image.ImageLoader;
import com.obranor.util.LogUtil;

import java.util.List;

public class MainAdAdapter extends BaseAdapter {

	/**
	 * typeName and code are adapter-wide fields that each getView call overwrites, and the click
	 * listener reads them when the click happens.
	 */
	String typeName = "goods";
	private Context context;
	private List<MainGoodsBean> cates;
	private ImageLoader loader;
	private final static String TAG = "MainAdAdapter";
	private MainAdAdapter.ViewHolder holder;
	private int code = 0;

	class ViewHolder {

		private TextView name;
		private ImageView icon;
		private LinearLayout layout;
	}

	public MainAdAdapter(Context context) {
		this.context = context;
		loader = new ImageLoader(context);
	}

	public void setData(List<MainGoodsBean> cates) {
		this.cates = cates;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return cates == null ? 0 : cates.size();
	}

	@Override
	public MainGoodsBean getItem(int position) {
		// When cates is null, getCount is 0, so getView never reaches this null.
		return cates == null ? null : cates.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Only a freshly inflated view gets its holder filled; a recycled view brings back the
		// holder kept in its tag.
		holder = new ViewHolder();
		if (convertView == null) {
			convertView = View.inflate(parent.getContext(),
					R.layout.item_gv_obranor, null);

			holder.icon = (ImageView) convertView.findViewById(R.id.typeicon);
			holder.name = (TextView) convertView.findViewById(R.id.typename);
			holder.layout = (LinearLayout) convertView
					.findViewById(R.id.typelayout);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// With GScreen w of 1080, the icon becomes 360 px tall.
		int width = GScreen.getInstance().w / 3;

		ViewGroup.LayoutParams lp = holder.icon.getLayoutParams();
		lp.height = width;
		holder.icon.setLayoutParams(lp);

		String name = "";
		code = 0;

		final MainGoodsBean g = getItem(position);

		// "11" uses act_name as goods; "22" uses group_name as groupbuy with code 1; "33" uses
		// limit_name as limitbuy; "55" uses goods_name as goods with code 1; "66" uses goods_name
		// as gift. Any other type keeps an empty name, goods and code 0.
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
		}else{
			typeName = "goods";
		}

		LogUtil.d(TAG, "goods name:" + name);
		
		holder.name.setText(name);
		try {
			// 去掉url中多余的"\/"和"/./"
			String url = DefineData.rootUrl + "/" + g.getThumbnail100();
			// For example, a thumbnail "up\/img/./a.jpg" becomes rootUrl + "/up/img/a.jpg".
			url = url.replace("\\/", "/");
			url = url.replace("/./", "/");
			loader.DisplayImage(url, context, holder.icon);
		} catch (Exception e) {
			// A bad image URL only drops the picture, and the name set above still shows.
			LogUtil.e(TAG, "", e);
		}

		holder.layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// 进入商品详情页面
				Intent intent = new Intent(context,
						GoodInfoWebActivity.class);
				intent.putExtra("code", code);
				intent.putExtra("typeName", typeName);
				intent.putExtra("id", g.getGoods_id());
				context.startActivity(intent);

			}
		});
		return convertView;
	}
}
