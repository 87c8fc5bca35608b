/*
 * Builds a category screen from a CategoryListBean passed in the fragment arguments under "cb".
 * For every child category it adds a tappable title and, beneath it, a four-column grid of that
 * child's own subcategories. Both the title and the grid items open GoodsListActivity2, each with
 * different extras. When the bean or its child list is missing or empty, onCreateView returns
 * null, so the fragment shows no view.
 */
package com.obranor.activity_greenfood;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obranor.R;
import com.obranor.activity_category.GoodsListActivity2;
import com.obranor.api_57ol.category.CategoryBean;
import com.obranor.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class Fragment_pro_type2 extends Fragment{
	private Pro_type_adapter2 adapter;
	private ArrayList<CategoryBean> list;
	private int twiceType = -1;
	private ImageView hint_img;
	Intent intent ;
	private LinearLayout reLayout;
	private TextView tv;
	private ProgressBar progressBar;
	private MyGridView listView;
	CategoryListBean cb = new CategoryListBean();
	private String typename;
	private static final String TAG = "Fragment_pro_type2";
	List<CategoryListBean> listb = new ArrayList<CategoryListBean>();
	
	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_pro_type, null);
		hint_img = (ImageView) view.findViewById(R.id.hint_img);
		reLayout = (LinearLayout)view.findViewById(R.id.reLayout);
		
		// getArguments must be non-null and hold "cb" stored as a Serializable, which carries the
		// child tree that the Parcel form drops.
		cb = (CategoryListBean) getArguments().getSerializable("cb");
		if(cb == null){
			view = null;
		}else{
			listb = cb.getChild();
			if(listb == null || listb.size() ==0){
				view = null;
			}else{
				int j = listb.size();
				for(int i = 0;i<j;i++){
					typename = listb.get(i).getCategory_title();
					// Copied into final locals because the listeners run later, after the loop has
					// moved typename and the shared fields on; this way each header keeps its own
					// id and title.
					final String typeid = listb.get(i).getCategory_id();
					final String kindName = typename;
					
					tv = new TextView(getActivity());
					tv.setLayoutParams(
							new LinearLayout.LayoutParams(
									ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
					// Padding is given in pixels and the text size in scaled pixels.
					tv.setPadding(20, 25, 0, 25);
					tv.setTextSize(15);
					tv.setText(typename);
					reLayout.addView(tv);
					tv.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							//二级分类表头，去相应列表
							twiceType = 0;
							intent = new Intent(getActivity(),GoodsListActivity2.class);
							intent.putExtra("twiceKind",kindName);
							intent.putExtra("twiceid", typeid);
							// twiceType is set to 0 just before every header launch, so this extra
							// is always 0.
							intent.putExtra("twiceType", twiceType);
							startActivity(intent);
						}
					});

					listView = new MyGridView(getActivity());
					listView.setPaddingRelative(0, 0,0, 0);
					listView.setNumColumns(4);
					listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
					// Hides the static top header whenever at least one child category exists.
					view.findViewById(R.id.toptype).setVisibility(View.GONE);
					adapter = new Pro_type_adapter2(getActivity(), listb.get(i).getChild());
					
					listView.setAdapter(adapter);
					listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> arg0,
								View arg1, int arg2, long arg3) {
							int id;
							// Assumes the adapter's items are CategoryListBean; an empty id maps
							// to 0, and a non-numeric id makes parseInt throw
							// NumberFormatException.
							CategoryListBean cb = (CategoryListBean)arg0.getItemAtPosition(arg2);
							String idStr = cb.getCategory_id();
							if(TextUtils.isEmpty(idStr)){
								id = 0;
							}else{
								id = Integer.parseInt(idStr);
							}
							
							intent = new Intent(getActivity(), GoodsListActivity2.class);
							intent.putExtra("id",id);
							startActivity(intent);
						}
					});
					reLayout.addView(listView);
				}
			}
		}
		
		return view;
	}

}
