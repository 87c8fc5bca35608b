/*
 * Builds four grid cells, each an image one quarter of DefineData.WhoSW wide with a 234:180 height
 * ratio, loading the "image" URL of the matching map through ImageLoader and putting its "name"
 * into a text view hidden at inflation. Position 0 is inflated only on its first request and
 * stored in viewCaches, so later requests for position 0 get back that same view without
 * rebinding. Other positions reuse the recycled convertView through the ViewHolder stored in its
 * tag. getCount is fixed at 4 and never checks the list, so the list must hold at least four maps.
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

public class MainAgricultureAdapterSecond extends BaseAdapter {

	private ArrayList<Map<String, String>> list;
	private ImageLoader loader;
	/**
	 * Read once at construction, so every size below comes from the screen width at that moment.
	 */
	private int screenWidth = DefineData.WhoSW;
	/**
	 * Shared field that each getView call overwrites, so it only refers to the holder of the view
	 * bound most recently.
	 */
	private ViewHolder holder;
	private Context context;
	/**
	 * Starts at 1 and becomes 2 after position 0 is first built; nothing resets it, so position 0
	 * is inflated once per adapter.
	 */
	private int flag = 1;
	/**
	 * Index 0 holds the cached position-0 view; no other position is stored.
	 */
	private List<View> viewCaches = new ArrayList<>();

	public MainAgricultureAdapterSecond(Context context,
			ArrayList<Map<String, String>> list_agriculture) {
		this.context = context;
		this.list = list_agriculture;
		this.loader = new ImageLoader(context);
	}

	@Override
	public int getCount() {
		return 4;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The first item is built once and then served from the cache
		if (position == 0) {
			// First request for position 0 takes this branch; every later request for it goes to
			// the cache lookup below.
			if (flag == 1) {
				convertView = LayoutInflater.from(context)
						.inflate(R.layout.main_snatch_gv_item, null);
				holder = new ViewHolder();

				holder.iv = (ImageView) convertView
						.findViewById(R.id.main_snatch_gv_img);
				holder.tv1 = (TextView) convertView
						.findViewById(R.id.main_snatch_gv_tv1);
				holder.tv2 = (TextView) convertView
						.findViewById(R.id.main_snatch_gv_tv2);

				convertView.setTag(holder);
				holder.tv1.setVisibility(View.GONE);
				holder.tv2.setVisibility(View.GONE);

				convertView.setTag(holder);
				
				// This cast requires the image's parent in main_snatch_gv_item to be a
				// LinearLayout; any other parent throws ClassCastException.
				LinearLayout.LayoutParams para_eats = (android.widget.LinearLayout.LayoutParams) holder.iv.getLayoutParams();
				para_eats.width = screenWidth / 4;
				// Multiplies before dividing to keep integer precision: a width of 1080 gives 270
				// wide and 270 * 234 / 180 = 351 tall.
				para_eats.height = (screenWidth / 4) * 234 / 180;

				holder.iv.setLayoutParams(para_eats);
				holder.tv1.setText(list.get(position).get("name"));

				loader.DisplayImage(list.get(position).get("image"),context, holder.iv);
			
				// Sizes the grid cell itself to the image size, so the cell has no padding around
				// the image.
				AbsListView.LayoutParams para_ttt = new AbsListView.LayoutParams(
						screenWidth / 4, (screenWidth / 4) * 234 / 180);
				convertView.setLayoutParams(para_ttt);

				flag++;
				// Only adds when index 0 is still empty, so the cache never gains a second entry
				// for position 0.
				if(viewCaches.size() <= position){
					viewCaches.add(position, convertView);
				}
				return convertView;
			}else{
				// If nothing is cached, control falls through to the general path with the
				// convertView the grid passed in.
				if (viewCaches.size() > position) {
					convertView = viewCaches.get(position);
					if (convertView != null) {
						return convertView;
					}
				}
			}
		}
		
		if (convertView == null) {
			convertView = LayoutInflater.from(context)
					.inflate(R.layout.main_snatch_gv_item, null);
			holder = new ViewHolder();

			holder.iv = (ImageView) convertView
					.findViewById(R.id.main_snatch_gv_img);
			holder.tv1 = (TextView) convertView
					.findViewById(R.id.main_snatch_gv_tv1);
			holder.tv2 = (TextView) convertView
					.findViewById(R.id.main_snatch_gv_tv2);

			holder.tv1.setVisibility(View.GONE);
			holder.tv2.setVisibility(View.GONE);

			convertView.setTag(holder);
		} else {
			// A recycled view carries its holder in its tag, set when it was inflated.
			holder = (ViewHolder) convertView.getTag();
		}

		LinearLayout.LayoutParams para_eat = (android.widget.LinearLayout.LayoutParams) holder.iv.getLayoutParams();
		para_eat.height = (screenWidth / 4) * 234 / 180;
		para_eat.width = screenWidth / 4;

		holder.iv.setLayoutParams(para_eat);
		holder.tv1.setText(list.get(position).get("name"));
	
		loader.DisplayImage(list.get(position).get("image"),context,holder.iv);
		AbsListView.LayoutParams para_ttt = new AbsListView.LayoutParams(
				screenWidth / 4, (screenWidth / 4) * 234 / 180);
		convertView.setLayoutParams(para_ttt);
		return convertView;
 
	}

	class ViewHolder {
		ImageView iv;
		TextView tv1;
		TextView tv2;
	}

}
