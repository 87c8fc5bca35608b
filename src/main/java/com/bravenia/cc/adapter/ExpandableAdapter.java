/*
 * Feeds an expandable list in which group i is the title group[i] with the image URL imgs[i], and
 * its children are the CategoryInfo array childs.get(i). getGroupView inflates a fresh group row
 * on every call, showing the image, the group title and a subtitle built from the first child
 * titles. getChildView builds each child row in code as a plain TextView. getGroupCount uses
 * group.length while children and images are read at the same index, so all three inputs must be
 * index-aligned and at least that long.
 */
package com.bravenia.cc.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravenia.cc.entity.CategoryInfo;
import com.image.ImageLoader;
import com.obranor.R;

import java.util.List;

public class ExpandableAdapter extends BaseExpandableListAdapter {

	private String[] group;
	private String[] imgs;
	/**
	 * One array per group; getChildrenCount returns its length, and a zero-length array gives a
	 * group with no children.
	 */
	List<CategoryInfo[]> childs;
	private Context context;
	/**
	 * Overwritten by every getGroupView call, so it only holds the subtitle of the group row built
	 * last.
	 */
	String title;
	private ImageLoader loader;
	public ExpandableAdapter(Context context, String[] group, List<CategoryInfo[]> childs,String[] imgs) {
		super();
		this.context=context;
		this.group=group;
		this.childs=childs;
		this.imgs=imgs;
	}

	@Override
	public int getGroupCount() {
		return group.length;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return childs.get(groupPosition).length;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return group[groupPosition];
	}
	
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return childs.get(groupPosition)[childPosition];
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are plain positions; with hasStableIds returning true, they stay stable only while
		// the arrays are not reordered.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		RelativeLayout linear = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.expandable_item, null);
		// The subtitle joins the first two child titles, shows the only one when a group has a
		// single child, and stays empty when it has none.
		CategoryInfo[] child=childs.get(groupPosition);
		// For child titles "A", "B", "C" this gives "A/B"; a single child "A" gives "A".
		title=child.length==0?"":child[0].getCategory_title()+(child.length>1?"/"+child[1].getCategory_title():"");
		// A new ImageLoader is created for each group row and replaces the field, so rows do not
		// share one loader.
		loader=new ImageLoader(context);
		loader.DisplayImage(imgs[groupPosition], context, (ImageView)linear.findViewById(R.id.expandable_img));
		((TextView)linear.findViewById(R.id.expandable_text)).setText(getGroup(groupPosition).toString());
		((TextView)linear.findViewById(R.id.list_text)).setText(title);
		return linear;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// Child rows ignore convertView and build a new TextView each time, with a fixed 50-pixel
		// height and a 120-pixel left indent.
		TextView textView = new TextView(context);
		
		AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, 50); // width,height
		textView.setLayoutParams(lp);
		textView.setBackgroundResource(R.drawable.child_back);
		textView.setTextColor(Color.WHITE);
		textView.setGravity(Gravity.CENTER_VERTICAL
				| Gravity.LEFT);
		// Sets the height a second time, matching the 50-pixel height already given in the layout
		// params.
		textView.setHeight(50);
		
		 textView.setText(childs.get(groupPosition)[childPosition].getCategory_title());
		textView.setPadding(120, 0, 20, 0);
		return textView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
