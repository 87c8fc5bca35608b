/*
 * Fills category grid cells, taking each cell's name and picture from the getName and getImage
 * hooks. By default these read a CategoryBean's name and give no picture. Subclasses override both
 * hooks for their own item types. A cell is inflated only when no recycled view is passed.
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
import com.obranor.api_57ol.category.CategoryBean;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * 分类页网格：每格一个下级分类的图片和名称；getItem 返回该分类本身。
 */
public class Pro_type_adapter extends BaseAdapter {
	private final Context context;
	private final List<?> list;

	public Pro_type_adapter(Context context, List<?> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the grid shows nothing instead of failing.
		return list == null ? 0 : list.size();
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
			convertView = LayoutInflater.from(context).inflate(R.layout.item_pro_type, parent, false);
		}
		((TextView) convertView.findViewById(R.id.pro_type_name)).setText(getName(getItem(position)));
		String image = getImage(getItem(position));
		if (!TextUtils.isEmpty(image)) {
			FinalBitmap.create(context).display((ImageView) convertView.findViewById(R.id.pro_type_icon), image);
		}
		return convertView;
	}

	protected String getName(Object item) {
		return ((CategoryBean) item).getCate_name();
	}

	/**
	 * Null means no picture, since getView loads an image only for a non-empty address.
	 */
	protected String getImage(Object item) {
		return null;
	}
}
