/*
 * Shows a product list for one category, with a tappable side list of subcategories, sort modes,
 * pull-to-refresh and paged load-more. onCreate stores the category id in ConstData.goodTypeId and
 * id, then starts the category request (getData) and the first page request (getGoodsList).
 * Category replies pass through handler_greenfood_list to showToolsView, which builds one TextView
 * per subcategory and uses the category id as the view id. Product replies pass through h, which
 * advances page, appends rows to cacheList and refreshes the adapter. Sort callbacks, onRefresh
 * and onLoadMore all call getGoodsList with the order parameter that flag selects.
 */
package com.obranor.activity_category;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bravenia.cc.http.CreateJson;
import com.bravenia.cc.http.DefineCode;
import com.google.gson.Gson;
import com.obranor.R;
import com.obranor.activity_goods.GetGoodsListReturnBean;
import com.obranor.activity_goods.ProductBean;
import com.obranor.consts.ConstData;
import com.obranor.fragment.pullfragment.Goodinfo_Exchange_New_Activity;
import com.obranor.impl.SortSelectedListener;
import com.obranor.util.LogUtil;
import com.obranor.view.GoodsListSort;
import com.obranor.view.RefreshOrLoadListView;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("CutPasteId") 
public class GoodsListActivity3 extends Activity implements SortSelectedListener, 
		AdapterView.OnItemClickListener, RefreshOrLoadListView.IXListViewListener {

	private Context context = this;
	private static final String TAG = "GoodsListActivity3";
	private GoodsListSort listSort = null;
	private LinearLayout ll_sort_layout;
	/**
	 * This list is the adapter's backing list, since loadDate passes this same reference in. It
	 * must only be changed in place (clear/addAll), never reassigned, or the adapter would stop
	 * seeing updates.
	 */
	private List<ProductBean> cacheList = new ArrayList<ProductBean>(); // 显示列表源数据缓存
	/**
	 * Used only to post the 2-second delayed refresh and load-more runnables, so onDestroy can
	 * drop them.
	 */
	private Handler handler;
	private GoodsListItemAdapter goodsItemAdapter = null;
	private ProgressDialog pd;
	private RefreshOrLoadListView listView;
	private TextView goodslist_title;
	private ImageButton goods_list_back;
    
	/**
	 * Holds only the most recent page from the server. h reassigns it on each successful reply
	 * before copying it into cacheList.
	 */
	List<ProductBean> list = new ArrayList<ProductBean>();
	List<CategoryListBean> list4 = new ArrayList<CategoryListBean>();
	
	private Animation anim;
	
	
	private LinearLayout greenfood_list,ll;
	/**
	 * toolsTextViews and views hold the same TextViews at the same indexes, and both are sized to
	 * toolsList in showToolsView.
	 */
	private TextView[] toolsTextViews;
	private View[] views;
	/**
	 * Index i of toolsList (shortened title) pairs with index i of toolsListId (category id).
	 */
	private List<String> toolsList = new ArrayList<String>();
	private List<Integer> toolsListId = new ArrayList<Integer>();
	 private int ids = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		System.out.println("111");
		super.onCreate(savedInstanceState);
		
		 // Falls back to -1 when the starting Intent has no "id" extra.
		 ids = getIntent().getIntExtra("id", -1);
		System.out.println(ids);
		// Shared static state: later requests and the category click handler read and write
		// ConstData.goodTypeId.
		ConstData.goodTypeId=ids;
		
		setContentView(R.layout.activity_goods_list2);
		System.out.println("good1");
		initView();  // 初始化组件
		System.out.println("good2");
		// Starts the category request. The product request in initMethod follows at once, so the
		// two replies can arrive in either order.
		getData();
		// id must be set here, because the sort and load-more paths request with id rather than
		// ConstData.goodTypeId.
		id =ConstData.goodTypeId;
	    System.out.println("GoodsListActivity3");
		initMethod();
	}

	@Override
	protected void onDestroy() {
		// Removes pending delayed refresh/load-more runnables, so they don't fire after the
		// activity is gone. It clears only handler, not h or handler_greenfood_list.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	private void initView() {
		listSort = (GoodsListSort) findViewById(R.id.gls_sort_mode);
		ll = (LinearLayout) findViewById(R.id.goodslist_view2);
		
		listView = (RefreshOrLoadListView) findViewById(R.id.lv_goods_list2);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		// This activity receives onRefresh/onLoadMore from the list, onItemClick for rows, and the
		// sort callbacks from listSort.
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(this);
		listSort.setSortSelectedListener(this);
		handler = new Handler();
		ll_sort_layout = (LinearLayout) findViewById(R.id.ll_sort_layout);
		greenfood_list = (LinearLayout) findViewById(R.id.greenfood_list);
		goodslist_title = (TextView) findViewById(R.id.goodslist_title2);
		goods_list_back = (ImageButton) findViewById(R.id.goods_list_back2);
		goods_list_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	private void initMethod() {
		// The first load uses order param0 and page 1, which matches flag's initial value of 0.
		getGoodsList(ConstData.goodTypeId, ConstData.param0, page);
	}
	/**
	 * 拷贝对象属性，有相同的name和type都进行拷贝
	 * @param source 原对象来源
	 * @param dist 复制给
	 * @return 返回目标对象dist
	 */
	public static <S,D> D copyPropertys(S source, D dist){
		// If either argument is null, nothing is copied and dist is returned as given.
		if (source != null && dist != null) {
			// Only fields declared directly on each class are considered; inherited fields are
			// not.
			Field[] sourceFields = source.getClass().getDeclaredFields();
			Field[] distField = dist.getClass().getDeclaredFields();
			Class<?> sourceClass = source.getClass();
			Class<?> distClass = dist.getClass();
			try {
				for(Field sourceField : sourceFields){
					//源对象name
					String sName = sourceField.getName();
					//源对象类型
					Class<?> sType = sourceField.getType();
					
					// Builds the accessor suffix by upper-casing the first letter, so a field
					// named "price" looks up getPrice and setPrice.
					String sfieldName = sName.substring(0, 1).toUpperCase()+sName.substring(1);
					//获取字段值
					Method sGetMethod;
					try {
						sGetMethod = sourceClass.getMethod("get"+sfieldName);
					} catch (NoSuchMethodException e) {
						// Fields without a public getter are skipped rather than ending the copy.
						continue;
					}
					Object value = sGetMethod.invoke(source);
					for(Field distFd : distField){
						String dName = distFd.getName();
						Class<?> dType = distFd.getType();
						// A field is copied only when the names match and the type names match
						// exactly; for example, int and Integer do not match.
						if (dName.equals(sName) && sType.toString().equals(dType.toString())) {
							// If the setter is missing, the NoSuchMethodException reaches the
							// outer catch and ends copying of all remaining fields.
							Method dSetMethod = distClass.getMethod("set"+sfieldName,sType);
							dSetMethod.invoke(dist, value);
							break;
						}
					}
				}
			
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
		}
		return dist;
		
	}
	
	/**
	 * page is the next page to request. h increments it after each successful reply until it
	 * reaches maxpage.
	 */
	private int page = 1;
	/**
	 * flag records the current sort: 0–4 map to ConstData.param0–param4, 5 is the "like" mode, and
	 * onRefresh briefly sets it to -1.
	 */
	private int flag = 0;
	private boolean ismaxpage = false;
	private int maxpage = 1;
	private String keyword = "";

	protected void getGoodsList(int category_id, String order_type,
			int page) {
		// Cancels any dialog that is still showing (for example, the one from getData) before
		// opening a new one, so only the latest is kept in pd.
		if (pd != null) {
			pd.cancel();
		}
		pd = ProgressDialog.show(context, "", "请稍等，正在加载数据...", true, true);
		Map<String, String> map = new HashMap<String, String>();
		CreateJson createJson = new CreateJson();

		// 添加键值对到此 map 集合中
		map.put("category_id", category_id + "");
		map.put("order_type", order_type + "");
		// The page argument shadows the field, so callers decide which page is sent. The sort
		// methods pass 1 and addGoods passes the field.
		map.put("page", page + "");
		createJson.sendData(map, DefineCode.code_baselist, new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				// Message codes 3 and 4 from CreateJson both carry the response string in obj. Any
				// other code is ignored and sends nothing to h.
				case 3:
				case 4:
					try {
						String s = (String) msg.obj;
						LogUtil.d(TAG, "" + s);
						parseData(s);
					} catch (Exception e) {
						h.sendEmptyMessage(2);
						LogUtil.e(TAG, "", e);
					}
					break;
				}
			}

			private void parseData(String json) {
				try {
					GetGoodsListReturnBean r = new Gson().fromJson(json,
							GetGoodsListReturnBean.class);
					LogUtil.d(TAG, "result code:" + r.getRecode());
					// Only a recode of "1" counts as success. A success reply goes to h as what 0
					// with the parsed bean, any other recode as what 1, and a parse failure as
					// what 2.
					if (!TextUtils.isEmpty(r.getRecode())
							&& "1".equals(r.getRecode())) {
						// 服务器返回成功的消息
						h.sendMessage(Message.obtain(h, 0, r));
					} else {
						// 服务器返回失败的信息
						h.sendEmptyMessage(1);
						LogUtil.d(TAG, "server returned error.");
					}
				} catch (Exception e) {
					h.sendEmptyMessage(2); // 初始数据为空时，服务器返回非预期结果
					LogUtil.e(TAG, "", e);
				}
			}
		});
	}

	private Handler h = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			// Every reply path first closes the dialog and stops the list's refresh/load-more
			// animation through onLoad.
			pd.cancel();
			onLoad();
			switch (msg.what) {
			case 0: {
				GetGoodsListReturnBean r = (GetGoodsListReturnBean) msg.obj;
				list = r.getMarketproductlist().getList();
				maxpage = r.getMarketproductlist().getPage().getMaxpage();
				// For example, with page 1 and maxpage 3, page becomes 2 and the next load-more
				// asks for page 2. Once page equals 3, ismaxpage becomes true and addGoods stops
				// requesting.
				if (page < maxpage) {
					page++;
					ismaxpage = false;
					listView.setPullLoadEnable(true);
				} else {
					ismaxpage = true;
				}
				// New rows are appended, so load-more pages build up in cacheList. A sort or
				// refresh clears it first, so the result starts again from page 1.
				cacheList.addAll(list);
				break;
			}
			case 1: // 服务器错误
				LogUtil.d(TAG, "服务器错误");
				break;
			case 2: // 初始数据为空时，服务器返回非预期结果
				LogUtil.d(TAG, "初始数据为空时，服务器返回非预期结果");
				break;
			case 3: // 出现异常
				LogUtil.d(TAG, "出现异常");
				break;
			case 4: // 上拉加载返回的数据为空
				LogUtil.d(TAG, "上拉加载返回的数据为空");
				break;
			}
			// Whatever the message code, the list is shown when there are cached rows and the
			// empty view ll is shown otherwise.
			if (cacheList != null && cacheList.size() > 0) {
				Log.d(TAG, "3333333");
				listView.setVisibility(View.VISIBLE);
				ll.setVisibility(View.GONE);
				loadDate();
			} else {
				Log.d(TAG, "4");
				listView.setVisibility(View.GONE);
				ll.setVisibility(View.VISIBLE);
			}
			return false;
		}
	});

	/******************* 重写方法 ****************************/
	public void SortByFirstLike() {
		// Unlike SortByLike, this resets state without calling loadDate or sending a request.
		flag = 5;
		this.ismaxpage = false;
		this.page = 1;
		this.cacheList.clear();
		this.list.clear();
	}

	public void SortByLike() {
		flag = 5;
		this.ismaxpage = false;
		this.page = 1;
		this.cacheList.clear();
		this.list.clear();
		loadDate();
	}

	public void SortByTwice() {
		flag = 0;
		this.ismaxpage = false;
		this.page = 1;
		this.cacheList.clear();
		this.list.clear();
		loadDate();
		// Uses ConstData.goodTypeId, while the other sort methods use id; both are kept equal by
		// onCreate and the category click handler.
		getGoodsList(ConstData.goodTypeId, ConstData.param0, 1);
	}

	/**
	 * 销量排序
	 */
	@Override
	public void SortBySales() {
		// The flag guard turns a repeated tap on the current sort into a no-op. onRefresh sets
		// flag to -1 first to get past this check.
		if (flag != 0) {
			flag = 0;
			this.ismaxpage = false;
			this.page = 1;
			this.cacheList.clear();
			this.list.clear();
			// Calling loadDate right after clearing empties the visible list while the new page 1
			// loads.
			loadDate();

			getGoodsList(id, ConstData.param0, 1);
		}
	}

	/**
	 * 升序排
	 */
	@Override
	public void SortByPriceUp() {
		if (flag != 1) {
			flag = 1;
			this.ismaxpage = false;
			this.page = 1;
			this.cacheList.clear();
			this.list.clear();
			loadDate();
			getGoodsList(id, ConstData.param1, 1);
		}
	}

	/**
	 * 降序排
	 */
	@Override
	public void SortByPriceDown() {
		if (flag != 2) {
			flag = 2;
			this.ismaxpage = false;
			this.page = 1;
			this.cacheList.clear();
			this.list.clear();
			loadDate();
			getGoodsList(id, ConstData.param2, 1);
		}
	}

	/**
	 * 人气
	 */
	@Override
	public void SortByFocus() {
		if (flag != 3) {
			flag = 3;
			this.ismaxpage = false;
			this.page = 1;
			this.cacheList.clear();
			this.list.clear();
			loadDate();
			getGoodsList(id, ConstData.param3, 1);
		}
	}

	/**
	 * 时间排最新
	 */
	@Override
	public void SortByPutime() {
		if (flag != 4) {
			flag = 4;
			this.ismaxpage = false;
			this.page = 1;
			this.cacheList.clear();
			this.list.clear();
			loadDate();
			getGoodsList(id, ConstData.param4, 1);
		}
	}

	/******************* 数据加载Loads ****************************/
	private void loadDate() {
		Log.d(TAG, cacheList.size() + "");
		if (goodsItemAdapter == null) {
			goodsItemAdapter = new GoodsListItemAdapter(this, cacheList);
			listView.setAdapter(goodsItemAdapter);
		} else {
			goodsItemAdapter.notifyDataSetChanged();
		}
	}

	/******************* 以下重写ListView上拉刷新 ****************************/
	@Override
	public void onRefresh() {
		// Waits 2000 ms, then runs the current sort again from page 1. For flags 0–4, flag is set
		// to -1 first, so the sort method's "already selected" check passes.
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				switch (flag) {
				case 0:
					flag = -1;
					SortBySales();
					break;

				case 1:
					flag = -1;
					SortByPriceUp();
					break;

				case 2:
					flag = -1;
					SortByPriceDown();
					break;

				case 3:
					flag = -1;
					SortByFocus();
					break;

				case 4:
					flag = -1;
					SortByPutime();
					break;
					
				case 5:
					SortByLike();
					break;

				}

			}
		}, 2000);
	}

	@Override
	public void onLoadMore() {
		// Runs addGoods after 2000 ms on the main thread through handler.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				addGoods();
			}
		}, 2000);
	}

	/**
	 * 添加数据进cacheList
	 */
	private void addGoods() {
		// Requests here use the id field, which is set in onCreate from ConstData.goodTypeId.
		// Choosing a category updates both ConstData.goodTypeId and id.
		if (!ismaxpage) {
			// Flag 5 (and -1) has no case here, so load-more sends no request in those states.
			switch (flag) {
			case 0:
				getGoodsList(id, ConstData.param0, page);
				break;
			case 1:
				getGoodsList(id, ConstData.param1, page);
				break;
			case 2:
				getGoodsList(id, ConstData.param2, page);
				break;
			case 3:
				getGoodsList(id, ConstData.param3, page);
				break;
			case 4:
				getGoodsList(id, ConstData.param4, page);
				break;
			}
		} else {
			// Once the last page is reached, pull-to-load is turned off until a later load
			// finds more pages.
			listView.setPullLoadEnable(false);
			// The toast is centered, and its default offsets are halved.
			Toast toast = Toast.makeText(context, "数据已全部加载完毕！",
					Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER,
					toast.getXOffset() / 2, toast.getYOffset() / 2);
			toast.show();
		}
	}

	/**
	 * Called at the start of every h reply, so both pull indicators stop whether the request
	 * succeeded or failed.
	 */
	private void onLoad() {
		listView.stopRefresh();
		listView.stopLoadMore();

	}
    
    /**
     * Category id used by sort and load-more requests. The onItemClick parameter of the same name
     * shadows it there.
     */
    private int id=0;
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The detail screen gets the fixed code "652" plus the product id and name of the tapped
		// row.
		Intent intent = new Intent(this, Goodinfo_Exchange_New_Activity.class);
		Bundle bundle = new Bundle();
		bundle.putString("code", "652");
		// The list position is shifted down by one to index cacheList, so position 1 maps to
		// cacheList.get(0).
		bundle.putString("id", cacheList.get(position - 1).getProduct_id());
		bundle.putString("name", cacheList.get(position - 1).getProduct_name());
		intent.putExtras(bundle);

		startActivity(intent);
	
	}
	
	
	//退出
	public void cancel(View view){
		finish();
		// finish() is called first, then the fade animation from alpha_action is set on the tapped
		// view.
		anim = AnimationUtils.loadAnimation(context, R.anim.alpha_action);
		//设置组件的动画
		view.setAnimation(anim);
	
	}
	

	/**
	 * 获取分类数据
	 **/
	protected void getData() {
		pd = ProgressDialog.show(this, "", "请稍等，正在加载数据...", true, true);
		Map<String, String> map = new HashMap<String, String>();
		CreateJson createJson = new CreateJson();

		// 添加键值对到此 map 集合中
		map.put("catname", "all");
		createJson.sendData(map, DefineCode.code_baseindex, new Handler() {
			@Override
			public void handleMessage(Message msg) {
				try {
					String s = (String) msg.obj;
					LogUtil.d(TAG, "" + s);
					parseData(s);
				} catch (Exception e) {
					handler_greenfood_list.sendEmptyMessage(2);
					LogUtil.e(TAG, "", e);
				}
			}

			private void parseData(String json) {
				try {

					CategoryGroupsReply r = new Gson().fromJson(json, CategoryGroupsReply.class);
					LogUtil.d(TAG, "result code:" + r.getRecode());
					if (!TextUtils.isEmpty(r.getRecode())
							&& "1".equals(r.getRecode())) {
						// 服务器返回成功的消息
						LogUtil.d(TAG, "getData(), " + new Gson().toJson(r));
						handler_greenfood_list.sendMessage(Message.obtain(
								handler_greenfood_list, 0, r));
					} else {
						// 服务器返回失败的信息
						handler_greenfood_list.sendEmptyMessage(1);
						LogUtil.d(TAG, "server returned error.");
					}
				} catch (Exception e) {
					handler_greenfood_list.sendEmptyMessage(2); // 初始数据为空时，服务器返回非预期结果
					LogUtil.e(TAG, "", e);
				}
			}
		});
	}

	final Handler handler_greenfood_list = new Handler() {

		public void handleMessage(android.os.Message msg) {
			try {
				// pd may already point to the product-list dialog by now, since getGoodsList
				// replaces pd; cancelling it here closes whichever dialog is current.
				pd.cancel();
			} catch (Exception e) {
				LogUtil.e(TAG, "", e);
			}
			switch (msg.what) {
			case 0:
				try {
					LogUtil.d(TAG, "msg 0");
					CategoryGroupsReply r = (CategoryGroupsReply) msg.obj;
					// Only the children of the first category group are kept. Any exception here,
					// including a missing group, is caught and logged below.
					List<CategoryListBean> tmp = r.getCategorylist().getList4().get(0).getChild();

					
					// Wraps those children in one category entry with a fixed id and title, so
					// list4 always holds exactly one group after a successful reply.
					CategoryListBean cb = new CategoryListBean();
					cb.setCategory_id("15546");
					cb.setChild(tmp);
					cb.setCategory_title("农副产品");
					list4.clear();
					list4.add(cb);
					

					System.out.println("1");
					showToolsView();
					System.out.println("2");

				} catch (Exception e) {
					LogUtil.e(TAG, "", e);
				}
				break;
			case 1: // 服务器返回失败的信息
				LogUtil.d(TAG, "msg 1");
				break;
			case 2: // 初始数据为空时，服务器返回非预期结果
				LogUtil.d(TAG, "msg 2");
				break;
			default:
				break;
			}
		}
	};

	// 生成分类列表
	@SuppressLint("InflateParams")
	private void showToolsView() {
		pd.cancel();
		// With no group, the loops below add no views.
		if (list4 == null || list4.size() == 0) {
		} else {
			
			for (CategoryListBean cb : list4.get(0).getChild()) {

				// A non-numeric category id throws NumberFormatException here, and the caller's
				// catch in handler_greenfood_list logs it.
				toolsListId.add(Integer.parseInt(cb.getCategory_id()));
				String name = cb.getCategory_title();
				if (TextUtils.isEmpty(name)) {
					name = "未知分类";
				}
				int len = name.length();
				// Titles longer than four characters are cut, so "abcdefg" becomes "abcd".
				if (len > 4) {
					toolsList.add(name.substring(0, 4));
				} else {
					toolsList.add(name);
				}

			}
		}
		
		System.out.println(toolsList);
		greenfood_list = (LinearLayout) findViewById(R.id.greenfood_list);
		
		
		toolsTextViews = new TextView[toolsList.size()];
		views = new View[toolsList.size()];
		
		for (int i = 0; i < toolsList.size(); i++) {
			TextView tv = new TextView(this);
			tv.setText("   "+toolsList.get(i));
			// 设置Id，将这个点击事件和分类一一对应
			tv.setId(toolsListId.get(i));
			// px2dip turns 39 into a number that setTextSize reads as sp. At density 3.0, 39 / 3 +
			// 0.5 = 13.5, which truncates to 13.
			tv.setTextSize(px2dip(this, 39));
			// 添加单击事件
			tv.setOnClickListener(toolsItemListener);
			// 添加进入父容器
			greenfood_list.addView(tv);
			// 为每一个TextView赋值
			toolsTextViews[i] = tv;
			views[i]=tv;

		}
	}
	
	/**
	 * Compares by reference and returns -1 when the view is not in the array.
	 */
	public static int indexOf(View[] array, View element) {
		for (int i = 0; i < array.length; i++) {
		 
			if (array[i] == element) {
				return i;
			}
		}
		return -1;
	}

	private View.OnClickListener toolsItemListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			System.out.println(v.getId());
			// Cached rows are dropped and paging state is reset before requesting page 1 of the
			// new category.
			cacheList.clear();
			// loadDate runs after clearing so the old category's rows vanish at once, before the
			// page-1 request for the new category returns.
			loadDate();
			page = 1;
			ismaxpage = false;
			flag = 0;
			// Both the shared ConstData.goodTypeId and id are updated, because the sort and
			// load-more paths read different ones of these.
			ConstData.goodTypeId=v.getId();
			id = v.getId();
		   
			getGoodsList(v.getId(), ConstData.param0, 1);
			// 改变文字颜色
			changeTextColor(indexOf(views, v));
			goodslist_title.setText(((TextView) v).getText());
		}

	};

	/**
	 * The argument is a position in toolsTextViews (as returned by indexOf), not a view id. Every
	 * other entry is reset to a transparent background and black text, then the chosen one gets
	 * the highlight colors.
	 */
	private void changeTextColor(int id) {
		// 循环得到所有分类的TextView
		for (int i = 0; i < toolsTextViews.length; i++) {
			// 如果ID不等于传过来的ID，则将TextView的背景设为无色，文字颜色设为黑色
			if (i != id) {
				toolsTextViews[i]
						.setBackgroundResource(android.R.color.transparent);
				toolsTextViews[i].setTextColor(Color.BLACK);
			}
		}
		// 为传过来的ID对应的TextView设置颜色
		toolsTextViews[id]
				.setBackgroundColor(0xfff0f0f0);
		toolsTextViews[id]
				.setTextColor(0xffff5d5e);
	}

	// 像素转换
	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Divides by screen density and rounds half up, for example 39 at density 2.0 gives
		// (int)(19.5 + 0.5) = 20.
		return (int) (pxValue / scale + 0.5f);
	}
}
