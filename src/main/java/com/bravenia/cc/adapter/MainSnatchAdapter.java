/*
 * Supplies grid cells from a list of string maps, each cell a square a third of DefineData.WhoSW
 * wide that shows the "image" entry through ImageLoader, with both text views hidden. getCount
 * caps the grid at twelve cells and otherwise rounds down to a multiple of three, so rows stay
 * full. The first request for position 0 ignores convertView and inflates a new view, stores it in
 * viewCaches and sets flag to 2. Later requests for position 0 reuse that cached view. holder and
 * flag are fields shared by every call, so the result depends on call order.
 */
package com.bravenia.cc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.image.ImageLoader;
import com.bravenia.cc.set.DefineData;
import com.obranor.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MainSnatchAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<Map<String,String>> list;
	private ViewHolder holder;
	private ImageLoader loader;
	private int screenWidth = DefineData.WhoSW;
	private int flag = 1;//1表示第0条没有任何处理
	//添加一个LIST用作缓存
	private List<View> viewCaches = new ArrayList<View>();
	public MainSnatchAdapter(Context context,ArrayList<Map<String,String>> list_auction){
		this.context = context;
		this.list = list_auction;
		loader = new ImageLoader(context);
	}
	@Override
	public int getCount() {
		// Sizes below twelve round down to a multiple of three: 7 gives 6, 2 gives 0 and 0 gives
		// 0. Twelve or more gives 12.
		return list.size()<12?list.size()>0?list.size()/3*3:0:12;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only the very first bind of position 0 takes this branch, because flag becomes 2 below.
		if (position==0&&flag==1) {//第0条没有任何处理
			convertView = LayoutInflater.from(context).inflate(R.layout.main_snatch_gv_item, null);
			holder = new ViewHolder();
			holder.iv = (ImageView) convertView.findViewById(R.id.main_snatch_gv_img);
			holder.tv1 = (TextView) convertView.findViewById(R.id.main_snatch_gv_tv1);
			holder.tv2 = (TextView) convertView.findViewById(R.id.main_snatch_gv_tv2);
			convertView.setTag(holder);
			holder.tv1.setVisibility(View.GONE);
			holder.tv2.setVisibility(View.GONE);
			convertView.setTag(holder);
			LinearLayout.LayoutParams para_eats = (LinearLayout.LayoutParams) holder.iv.getLayoutParams();
			para_eats.height = screenWidth/3;
			para_eats.width = screenWidth/3;
			
			holder.iv.setLayoutParams(para_eats);
			
			// The name is set even though tv1 is gone, so it only shows if that visibility
			// changes.
			holder.tv1.setText(list.get(position).get("name"));
			loader.DisplayImage(list.get(position).get("image"), context, holder.iv);
			// With a width of 1080, both the cell and the image are 360 by 360.
			AbsListView.LayoutParams para_ttt = new AbsListView.LayoutParams(screenWidth/3, screenWidth/3);
			convertView.setLayoutParams(para_ttt);
			flag = 2;
			//加入缓存,如果缓存没数据就加，否则就不加
			if (viewCaches.size() <= position) {
				// Reached only while flag is 1 and position is 0, so at most one view is stored,
				// at index 0.
				viewCaches.add(position, convertView);
			}
			return convertView;
		}else{
			//第0条已处理过，优先返回缓存的视图
			if (position==0&&viewCaches.size()>position) {
				View cachedView = viewCaches.get(position);
				if (cachedView != null) {
					convertView = cachedView;
				}
			}
			
			// Every position other than the cached position 0 follows the usual recycle path:
			// inflate when nothing is passed in, otherwise reuse the tag.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.main_snatch_gv_item, null);
				holder = new ViewHolder();
				holder.iv = (ImageView) convertView.findViewById(R.id.main_snatch_gv_img);
				holder.tv1 = (TextView) convertView.findViewById(R.id.main_snatch_gv_tv1);
				holder.tv2 = (TextView) convertView.findViewById(R.id.main_snatch_gv_tv2);
				holder.tv1.setVisibility(View.GONE);
				holder.tv2.setVisibility(View.GONE);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			LinearLayout.LayoutParams para_eat = (LinearLayout.LayoutParams) holder.iv.getLayoutParams();
			para_eat.height = screenWidth/3;
			para_eat.width = screenWidth/3;
			
			holder.iv.setLayoutParams(para_eat);
			
			holder.tv1.setText(list.get(position).get("name"));
			loader.DisplayImage(list.get(position).get("image"), context, holder.iv);
			AbsListView.LayoutParams para_ttt = new AbsListView.LayoutParams(screenWidth/3, screenWidth/3);
			convertView.setLayoutParams(para_ttt);

			return convertView;
		}

	}
	
	class ViewHolder{
		public ImageView iv;
		public TextView tv1;
		public TextView tv2;
	}

}
