/*
 * Adapts a list of MainGoodsBean entries into gallery cells that show a thumbnail and a
 * type-dependent name. Tapping a cell's image starts GoodInfoWebActivity with the entry's code,
 * type name and goods id. getView inflates a cell only when none is recycled, and caches its two
 * child views in a ViewHolder kept in the tag. It derives code and typeName in instance fields,
 * then freezes them into final locals so each click sends the values of its own item. setData
 * replaces the list and triggers a redraw.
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

/*
 * 功能：画廊的适配器
 */
public class IndexGalleryAdapter extends BaseAdapter {
	Context context;
	List<MainGoodsBean> listData;
	private ImageLoader loader;
	String typeName = "goods";
	private int code = 0;

	public IndexGalleryAdapter(Context context, List<MainGoodsBean> listData) {
		this.context = context;
		this.listData = listData;
		this.loader = new ImageLoader(context);
	}
	
	public void setData(List<MainGoodsBean> cates) {
		this.listData = cates;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Both branches give the list size, so an empty list yields 0 either way; listData has to
		// be non-null because size() is called on it directly.
		return listData.size() == 0 ? 0 : listData.size();
	}

	@Override
	public Object getItem(int position) {
		// Declared as Object by BaseAdapter, so getView casts the result back to MainGoodsBean.
		return listData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder ;
		if(convertView==null){
			// Inflating against parent with attachToRoot false gives the cell the parent's layout
			// params while leaving the attaching to the gallery itself.
			convertView = ((LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
					R.layout.activity_index_gallery_item, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.imageView = (ImageView) convertView.findViewById(R.id.index_gallery_item_image);
			viewHolder.textView = (TextView) convertView.findViewById(R.id.index_gallery_item_text);
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (ViewHolder) convertView.getTag();
			resetViewHolder(viewHolder);
		}
		String name = "";
		// Starts each cell at code 0; types "22" and "55" raise it to 1, and every other type
		// keeps 0.
		code = 0;
		final MainGoodsBean g = (MainGoodsBean) getItem(position);
		// The type string picks both the name getter and the typeName sent on click; an unlisted
		// type shows an empty name and falls back to "goods".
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

		// Joins the root URL and thumbnail path, then turns "\/" into "/" and "/./" into "/";
		// "img\/p.png" becomes rootUrl + "/img/p.png".
		String url = (DefineData.rootUrl + "/" + g.getThumbnail100()).replace(
				"\\/", "/").replace("/./", "/");
		loader.DisplayImage(url, context, viewHolder.imageView);
		viewHolder.textView.setText(name);

		// keep the values of this item for its click
		final int itemCode = code;
		final String itemTypeName = typeName;
		viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, GoodInfoWebActivity.class);
				intent.putExtra("code", itemCode);
				intent.putExtra("typeName", itemTypeName);
				intent.putExtra("id", g.getGoods_id());
				context.startActivity(intent);
			}
		});
		
		return convertView;
	}

	protected void resetViewHolder(ViewHolder viewHolder) {
		// Wipes the bitmap and text a reused cell still shows from its previous item.
		viewHolder.imageView.setImageBitmap(null);
		viewHolder.textView.setText("");
	
	}

	static class ViewHolder {
		ImageView imageView;// 商品图片
		TextView textView;// 商品名字
	
	}
}
