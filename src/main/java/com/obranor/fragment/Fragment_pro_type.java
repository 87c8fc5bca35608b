/*
 * Builds a category page from the CategoryBean passed in the arguments under "cb". For each
 * sub-category in its list, the fragment appends a clickable title and then a three-column grid of
 * that sub-category's own children to reLayout. Tapping a title opens GoodsListActivity with the
 * title as "twiceKind" and twiceType 0. Tapping a grid cell opens the same activity with that
 * cell's cate_id as "id". When the bean has no sub-categories, onCreateView returns null, so the
 * fragment has no view.
 */
package com.obranor.fragment;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obranor.R;
import com.obranor.activity.GoodsListActivity;
import com.obranor.adapter.Pro_type_adapter;
import com.obranor.api_57ol.category.CategoryBean;
import com.obranor.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class Fragment_pro_type extends Fragment {

	private ImageView hint_img;
	private LinearLayout reLayout;

	Intent intent;
	private Pro_type_adapter adapter;
	private ProgressBar progressBar;
	private MyGridView listView;
	private String typename; // 分类主表中的分类
	private ArrayList<CategoryBean> list;

	private int id=0; // 查看的分类id
	private TextView tv;

	CategoryBean cb=new CategoryBean();
	
	List<CategoryBean> listb=new ArrayList<CategoryBean>();
	
	private int twiceType=-1;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_pro_type, null);
		hint_img = (ImageView) view.findViewById(R.id.hint_img);
		reLayout=(LinearLayout) view.findViewById(R.id.reLayout);
		
		// Requires arguments that carry a CategoryBean under "cb".
		cb=(CategoryBean) getArguments().get("cb");
		
		listb=cb.getList();
		if(listb!=null&&listb.size()!=0){
			int j=listb.size();
			for(int i=0;i<j;i++){
				typename=listb.get(i).getCate_name();
				// The final copy gives each title listener its own name, because typename is
				// overwritten on the next pass of the loop.
				final String kindName=typename;
				tv=new TextView(getActivity());
				tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				tv.setPadding(20, 10, 0, 10);
				tv.setTextSize(14);
				tv.setText(typename);
				reLayout.addView(tv);
				tv.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						twiceType=0;
						intent = new Intent(getActivity(), GoodsListActivity.class);
						intent.putExtra("twiceKind", kindName);
						intent.putExtra("twiceType", twiceType);
						startActivity(intent);
					}
				});
				listView=new MyGridView(getActivity());
				listView.setNumColumns(3);
				// A transparent selector removes the default highlight on tapped cells.
				listView.setSelector(new ColorDrawable(0));
				
				// Hides toptype as soon as any sub-category exists; repeating this on later passes
				// has no further effect.
				view.findViewById(R.id.toptype).setVisibility(View.GONE);
				
				// Each grid gets its own adapter over that sub-category's children, while the
				// adapter field ends up holding only the last one.
				adapter = new Pro_type_adapter(getActivity(), listb.get(i).getList());
				listView.setAdapter(adapter);
				listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						
						// 界面跳转
						CategoryBean cb = (CategoryBean) parent.getItemAtPosition(position);
						// Inside this listener a bare id would mean the onItemClick parameter, so
						// the field is reached through Fragment_pro_type.this.
						Fragment_pro_type.this.id = cb.getCate_id();
						intent = new Intent(getActivity(), GoodsListActivity.class);
						intent.putExtra("id", Fragment_pro_type.this.id);
						startActivity(intent);
					}
				});
				reLayout.addView(listView);
			}
		}else{
			// With no sub-categories the fragment returns no view at all.
			view=null;
		}
		
		return view;
	}

	
}
