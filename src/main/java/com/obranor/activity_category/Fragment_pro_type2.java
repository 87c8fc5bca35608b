/*
 * Builds a category page from the CategoryListBean passed under "cb" in the fragment arguments.
 * For each child it adds a clickable title and a three-column grid of that child's own children.
 * Tapping a title opens GoodsListActivity2 with the title text, the id looked up from a name-to-id
 * map, and twiceType 0; tapping a grid cell opens it with the cell's id as an int. When the bean
 * or its children are missing, no view is returned.
 */
package com.obranor.activity_category;

import android.annotation.SuppressLint;
import android.content.Intent;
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
import com.obranor.api_57ol.category.CategoryBean;
import com.obranor.view.MyGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Fragment_pro_type2 extends Fragment {
	private String typename;
	private String typeid;
	/**
	 * The id of the last tapped grid cell; 0 when that cell has no id.
	 */
	private int id = 0;
	private ArrayList<CategoryBean> list;

	private TextView tv;

	private MyGridView listView;

	private LinearLayout reLayout; // 商品分类二级布局

	private Pro_type_adapter2 adapter;
	Intent intent;
	private static final String TAG = null;

	CategoryListBean cb = new CategoryListBean();

	List<CategoryListBean> listb = new ArrayList<CategoryListBean>();
	
	/**
	 * Set to 0 just before the title-tap intent is sent.
	 */
	private int twiceType=-1;

	// 二级标题文字与分类id的对应
	private final Map<String, String> nameIdMap = new HashMap<String, String>();

	private ProgressBar progressBar;
	private ImageView hint_img;

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_pro_type, null);

		// 网络指示
		hint_img = (ImageView) view.findViewById(R.id.hint_img);
		// 分类
		reLayout = (LinearLayout) view.findViewById(R.id.reLayout);

		// 获取上一个界面传来的对象
		cb = (CategoryListBean) this.getArguments().getSerializable("cb");

		if (cb != null) {
			listb = cb.getChild();

			if (listb != null && listb.size() != 0) {
				final int j = listb.size();
				for (int i = 0; i < j; i++) {
					// 二级标题分类的名称
					typename = listb.get(i).getCategory_title();
					// 二级标题id
					typeid = listb.get(i).getCategory_id();
					// 添加标题
					tv = new TextView(getActivity());
					LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					tv.setLayoutParams(p);
					tv.setPadding(20, 10, 0, 10);
					tv.setTextSize(14);
					tv.setText(typename);

					//对应存储文字id
					nameIdMap.put(typename,typeid);

					// 二级菜单标题设置点击监听
					tv.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							TextView temp=(TextView)v;
							String name= (String) temp.getText();
							String twiceId=nameIdMap.get(name);
							twiceType = 0;
							intent = new Intent(getActivity(),GoodsListActivity2.class);
							intent.putExtra("twiceKind",name); // 商品分类
							intent.putExtra("twiceid", twiceId); //对应id
							intent.putExtra("twiceType", twiceType); // 0: 点击二级分类标题
							startActivity(intent);

						}
					});
					// 二级菜单
					reLayout.addView(tv);
					// 添加分类对应内容
					listView = new MyGridView(getActivity());
					listView.setNumColumns(3);
					listView.setSelector(new ColorDrawable(0));
					//隐藏标题
					view.findViewById(R.id.toptype).setVisibility(View.GONE);

					// Each grid gets its own adapter over that child's children; the adapter and
					// listView fields end up holding only the last child's.
					adapter = new Pro_type_adapter2(getActivity(), listb.get(i)
							.getChild());
					listView.setAdapter(adapter);
					// 点击gridview的监听
					listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent,
												View view, int position, long id) {
							// The cast needs the grid adapter's getItem to return a
							// CategoryListBean.
							CategoryListBean cb = (CategoryListBean) parent
									.getItemAtPosition(position);
							String idStr = cb.getCategory_id();
							if (TextUtils.isEmpty(idStr)) {
								Fragment_pro_type2.this.id = 0;
							} else {
								// An empty id becomes 0 first; "12" parses to 12, while
								// non-numeric text throws NumberFormatException.
								Fragment_pro_type2.this.id = Integer
										.parseInt(idStr);
							}
							intent = new Intent(getActivity(),
									GoodsListActivity2.class);
							intent.putExtra("id", Fragment_pro_type2.this.id);
							System.out.println(Fragment_pro_type2.this.id);
							startActivity(intent);
						}
					});
					// 分类添加
					reLayout.addView(listView);

				}
			} else { // 分类数据不存在
				// Returning null leaves the fragment with no view on screen.
				view = null;

			}
		} else { // 未传入分类对象

			view = null;

		}

		return view;
	}

}
