/*
 * Shows a paged list of goods for a category, re-sortable by a sort bar or searchable by keyword.
 * onCreate picks a starting mode from intent extras. Each sort or search then resets the shared
 * paging state (flag, page, ismaxpage, cacheList) and sends a request through ObranorAPIV1. The
 * request callbacks parse the JSON with Gson and post a numbered message to resultHandler, which
 * appends the results to cacheList and refreshes the adapter bound to that same list.
 * Pull-to-refresh replays the current mode and load-more fetches the next page, both after a
 * two-second delay on handler.
 */
package com.obranor.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.obranor.R;
import com.obranor.adapter.GoodsItemAdapter;
import com.obranor.api_57ol.ObranorAPIV1;
import com.obranor.api_57ol.goodsdetail.GoodsDetailBean;
import com.obranor.api_57ol.goodslist.GoodsListResultBean;
import com.obranor.consts.ConstData;
import com.obranor.framework.network.HttpRequestCompletedListener;
import com.obranor.framework.network.HttpResponseResultModel;
import com.obranor.impl.SortSelectedListener;
import com.obranor.util.LogUtil;
import com.obranor.view.GoodsListSort;
import com.obranor.view.RefreshOrLoadListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品列表页面
 */
@SuppressLint("CutPasteId")
public class GoodsListActivity extends Activity implements SortSelectedListener, AdapterView.OnItemClickListener,
		RefreshOrLoadListView.IXListViewListener {

	protected static final String TAG = "GoodsListActivity";
	private Context context = this;

	private GoodsListSort listSort = null;
	private ProgressDialog pd;

	private List<GoodsDetailBean> cacheList = new ArrayList<GoodsDetailBean>();

	// 缓存视图
	public static List<View> viewCache = new ArrayList<View>();
	private RefreshOrLoadListView listView;
	private GoodsItemAdapter goodsItemAdapter = null;
	private Handler handler;
	List<GoodsDetailBean> list = new ArrayList<GoodsDetailBean>();
	private int ids = 0;
	private int id = 0;
	private int page = 1;
	// 当前排序方式：0 销量，1 价格升序，2 价格降序，3 关注量，4 上架时间，5 关键字搜索
	private int flag = 0;
	private boolean ismaxpage = false;
	private LinearLayout ll;

	private LinearLayout ll_sort_layout; // 排序的布局
	private String keyword = "";

	private int istent = 0; // 值为1时按传入的关键字搜索

	private int isfirstpage = 0; // 值为1时只重置列表，不请求数据
	private int twiceType = -1;

	private InputMethodManager imm;
	private AutoCompleteTextView tv_keyword;
	private ImageView searchView, searchCleanView;

	private ArrayAdapter<String> adapter_history;

	private Animation anim;

	private ImageButton goods_list_back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Defaults to -1 when the caller passes no "id"; it is published to ConstData.goodTypeId,
		// which initMethod reads for the first request.
		ids = getIntent().getIntExtra("id", -1);
		ConstData.goodTypeId = ids;
		setContentView(R.layout.activity_goods_list);
		initView();
		// Sort, refresh and load-more requests use this copy, so a later change to
		// ConstData.goodTypeId by another screen does not affect this list.
		id = ConstData.goodTypeId;

		twiceType = getIntent().getIntExtra("twiceType", -1);
		// Modes are checked in this order: twiceType 0 is a keyword search with the sort bar
		// hidden, isfirstpage 1 is an empty keyword mode that sends no request, istent 1 is a
		// keyword search with the sort bar shown, and anything else loads the default sales
		// listing.
		if (twiceType == 0) {
			keyword = getIntent().getStringExtra("twiceKind");
			SortByLike();
			ll_sort_layout.setVisibility(View.GONE);
		} else {
			isfirstpage = getIntent().getIntExtra("isfirstpage", -1);
			if (isfirstpage == 1) {
				SortByFirstLike();
				ll_sort_layout.setVisibility(View.GONE);
			} else {
				istent = getIntent().getIntExtra("istent", -1);
				if (istent == 1) {
					keyword = getIntent().getStringExtra("keyword");
					SortByLike();
				} else {
					initMethod();
				}
			}
		}

	}

	@Override
	protected void onDestroy() {
		// Drops any refresh or load-more runnables still waiting out their delay, so they cannot
		// run against a destroyed activity.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		listSort = (GoodsListSort) findViewById(R.id.gls_sort_mode);

		ll = (LinearLayout) findViewById(R.id.goodslist_view);
		listView = (RefreshOrLoadListView) findViewById(R.id.lv_goods_list);

		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(this);
		listSort.setSortSelectedListener(this);
		handler = new Handler();

		ll_sort_layout = (LinearLayout) findViewById(R.id.ll_sort_layout);

		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		tv_keyword = (AutoCompleteTextView) findViewById(R.id.et_goods_searchbar);
		searchView = (ImageView) findViewById(R.id.search_btn);
		searchCleanView = (ImageView) findViewById(R.id.iv_searchbar_clean);

		tv_keyword.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				tv_keyword.setThreshold(0);
				SharedPreferences sp = getSharedPreferences("history_strs", 0);
				String save_Str = sp.getString("history", "");
				// An empty history splits into a single empty string, so the dropdown then offers
				// one blank row.
				String[] hisArrays = save_Str.split(",");

				adapter_history = new ArrayAdapter<String>(context, android.R.layout.simple_dropdown_item_1line,
						hisArrays);
				tv_keyword.setAdapter(adapter_history);
				tv_keyword.showDropDown();
				// Returning false lets the touch carry on to the text field, so it still takes
				// focus and places the cursor.
				return false;
			}
		});

		tv_keyword.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean noEnter = false;
				// Only the key-down half of Enter runs the search, so one press searches once;
				// that event is consumed.
				if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
					searchView.performClick();
					noEnter = true;
				}
				return noEnter;
			}
		});

		searchView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// History is saved from the raw text, while the search itself uses the trimmed
				// keyword.
				save();
				keyword = tv_keyword.getText().toString().trim();
				SortByLike();
			}
		});

		searchCleanView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				tv_keyword.setText("");
			}
		});

		goods_list_back = (ImageButton) findViewById(R.id.goods_list_back);
		goods_list_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * Keeps up to ten recent search terms, newest first, as one comma-joined string; an exact
	 * match already in the list leaves the history unchanged.
	 */
	private void save() {
		String text = tv_keyword.getText().toString();
		SharedPreferences sp = getSharedPreferences("history_strs", 0);
		String save_Str = sp.getString("history", "");
		String[] hisArrays = save_Str.split(",");

		for (int i = 0; i < hisArrays.length; i++) {
			if (hisArrays[i].equals(text)) {
				return;
			}
		}
		// With ten stored terms a..j, searching k stores "k,a,b,...,i", so j is dropped and the
		// count stays ten.
		if (10 <= hisArrays.length) {
			String history = text + "," + hisArrays[0] + "," + hisArrays[1] + "," + hisArrays[2] + "," + hisArrays[3]
					+ "," + hisArrays[4] + "," + hisArrays[5] + "," + hisArrays[6] + "," + hisArrays[7] + ","
					+ hisArrays[8];
			sp.edit().putString("history", history).commit();
		} else {
			// The first save on an empty history stores "text,"; split drops the trailing empty
			// entry, so it reads back as one term.
			String history = text + "," + save_Str;
			sp.edit().putString("history", history).commit();
		}

	}

	// 初始化方法
	private void initMethod() {

		// Page 1 with param0 matches flag's starting value 0, so a later refresh or load-more
		// continues in sales order.
		getGoodsList(ConstData.sell_type, ConstData.goodTypeId, ConstData.recommended1, 1, ConstData.param0);
	}

	/**
	 * Both request paths report here with one of five codes: 0 success, 1 request error or
	 * unparseable body, 2 no results on the first page, 3 parse exception, 4 load-more found
	 * nothing more. Whatever the code, the progress dialog is closed and the list or the empty
	 * view is shown.
	 */
	private Handler resultHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			pd.cancel();
			switch (msg.what) {
			// 请求结果返回
			case 0:
				GoodsListResultBean r = (GoodsListResultBean) msg.obj;
				list = r.getList();
				// page holds the next page to request, so after the first success load-more asks
				// for page 2.
				page++;
				// The adapter holds cacheList itself, so appending here is what makes the new rows
				// appear once loadDate notifies it.
				cacheList.addAll(list);
				listView.setPullLoadEnable(true);
				break;
			case 1:
				LogUtil.d(TAG, "服务器错误");
				break;
			case 2:
				LogUtil.d(TAG, "初始数据为空时，服务器返回非预期结果");
				break;
			case 3:
				LogUtil.d(TAG, "出现异常");
				break;
			case 4:
				LogUtil.d(TAG, "上拉加载返回的数据为空");
				break;

			default:
				break;
			}
			// Any code that leaves cacheList empty, including a failed first request, switches to
			// the ll layout in place of the list.
			if (cacheList == null || cacheList.size() <= 0) {

				Log.d(TAG, "4");
				listView.setVisibility(View.GONE);
				ll.setVisibility(View.VISIBLE);
			} else {
				Log.d(TAG, "3333333");
				listView.setVisibility(View.VISIBLE);
				ll.setVisibility(View.GONE);
				loadDate();
			}

			return false;
		}
	});

	private void getGoodsLikeList(int sell_type, String goods_name, int rem, int pag, String param) {
		ObranorAPIV1.getInstance().getGoodsLikeList(sell_type, goods_name, rem, pag, param,
				new HttpRequestCompletedListener() {

					@Override
					public void httprequestException(HttpResponseResultModel httpResponseResultModel) {
						LogUtil.d(TAG, "result: " + httpResponseResultModel.getResult());
						resultHandler.sendEmptyMessage(1);
					}

					@Override
					public void httprequestCompleted(HttpResponseResultModel httpResponseResultModel, boolean isStream) {
						final String result = httpResponseResultModel.getResult();
						LogUtil.d(TAG, "result: " + result);
						try {
							GoodsListResultBean r = new Gson().fromJson(result, GoodsListResultBean.class);
							if (r != null) {
								// Status "200" posts the parsed bean as code 0; "201" marks the
								// end of the data.
								if (!TextUtils.isEmpty(r.getStatus()) && "200".equals(r.getStatus())) {
									// 请求成功
									if (!TextUtils.isEmpty(r.getStatus()) && "200".equals(r.getStatus())) {
										Message msg = Message.obtain(resultHandler, 0, r);
										resultHandler.sendMessage(msg);
									}
								} else if ("201".equals(r.getStatus()) && page != 1) {
									// 没有数据了
									ismaxpage = true;
									resultHandler.sendEmptyMessage(4);
								} else if ("201".equals(r.getStatus()) && page == 1) {
									// 没有数据了
									ismaxpage = true;
									resultHandler.sendEmptyMessage(2);
								}
							} else {
								resultHandler.sendEmptyMessage(1);
							}

						} catch (Exception e) {
							LogUtil.e(TAG, "", e);
							resultHandler.sendEmptyMessage(3);
						}
					}
				});
		// The dialog is shown after the request is handed off and can be dismissed by the user;
		// resultHandler cancels it when any result arrives.
		pd = ProgressDialog.show(context, "", "请稍等，正在加载数据...", true, true);
	}

	/**
	 * Category version of getGoodsLikeList with the same status handling; the sort order is chosen
	 * by the param value each Sort method passes.
	 */
	private void getGoodsList(int sell_type, int cate_id, int recommended, final int pag, final String param) {
		ObranorAPIV1.getInstance().getGoodsList(sell_type, cate_id, recommended, pag, param,
				new HttpRequestCompletedListener() {

					@Override
					public void httprequestException(HttpResponseResultModel httpResponseResultModel) {
						resultHandler.sendEmptyMessage(1);
					}

					@Override
					public void httprequestCompleted(HttpResponseResultModel httpResponseResultModel, boolean isStream) {
						final String result = httpResponseResultModel.getResult();
						try {
							GoodsListResultBean r = new Gson().fromJson(result, GoodsListResultBean.class);
							if (r != null) {
								if (!TextUtils.isEmpty(r.getStatus()) && "200".equals(r.getStatus())) {
									// 请求成功
									if (!TextUtils.isEmpty(r.getStatus()) && "200".equals(r.getStatus())) {
										Message msg = Message.obtain(resultHandler, 0, r);
										resultHandler.sendMessage(msg);
									}
								} else if ("201".equals(r.getStatus()) && page != 1) {
									// 没有数据了
									ismaxpage = true;
									resultHandler.sendEmptyMessage(4);
								} else if ("201".equals(r.getStatus()) && page == 1) {
									// 没有数据了
									ismaxpage = true;
									resultHandler.sendEmptyMessage(2);
								}
							} else {
								resultHandler.sendEmptyMessage(1);
							}

						} catch (Exception e) {
							LogUtil.e(TAG, "", e);
							resultHandler.sendEmptyMessage(3);
						}
					}
				});
		pd = ProgressDialog.show(context, "", "请稍等，正在加载数据...", true, true);
	}

	// 切换到关键字模式并清空列表，不发起请求
	public void SortByFirstLike() {

		// Setting flag 5 without a request means a later pull-to-refresh runs a keyword search
		// with the current keyword.
		flag = 5;

		ismaxpage = false;
		page = 1;
		cacheList.clear();
		list.clear();

	}

	public void SortByLike() {

		flag = 5;

		ismaxpage = false;
		page = 1;
		cacheList.clear();
		list.clear();
		// Refreshing before the request shows the cleared list at once instead of the previous
		// results.
		loadDate();
		getGoodsLikeList(ConstData.sell_type, keyword, ConstData.recommended1, 1, "");
	}

	// 销量
	@Override
	public void SortBySales() {
		// Choosing the sort that is already active does nothing; onRefresh sets flag to -1 first
		// so this check lets the reload through.
		if (flag != 0) {
			flag = 0;

			ismaxpage = false;
			page = 1;
			cacheList.clear();
			list.clear();
			loadDate();
			getGoodsList(ConstData.sell_type, id, ConstData.recommended1, 1, ConstData.param0);
		}
	}

	// 价格升序
	@Override
	public void SortByPriceUp() {

		if (flag != 1) {
			flag = 1;
			ismaxpage = false;
			page = 1;
			cacheList.clear();
			list.clear();
			loadDate();
			getGoodsList(ConstData.sell_type, id, ConstData.recommended1, 1, ConstData.param1);
		}
	}

	// 价格降序
	@Override
	public void SortByPriceDown() {
		if (flag != 2) {
			flag = 2;
			ismaxpage = false;
			page = 1;
			cacheList.clear();
			list.clear();
			loadDate();

			getGoodsList(ConstData.sell_type, id, ConstData.recommended1, 1, ConstData.param2);
		}
	}

	// 关注量排序
	@Override
	public void SortByFocus() {

		if (flag != 3) {
			flag = 3;
			ismaxpage = false;
			page = 1;
			cacheList.clear();
			list.clear();
			loadDate();

			getGoodsList(ConstData.sell_type, id, ConstData.recommended1, 1, ConstData.param3);
		}
	}

	// 上架时间排序
	@Override
	public void SortByPutime() {
		if (flag != 4) {
			flag = 4;
			ismaxpage = false;
			page = 1;
			cacheList.clear();
			list.clear();
			loadDate();
			getGoodsList(ConstData.sell_type, id, ConstData.recommended1, 1, ConstData.param4);
		}
	}

	// 加载商品列表
	private void loadDate() {
		Log.d(TAG, "" + cacheList.size());
		// The adapter is created once over cacheList, and later calls only notify it. cacheList
		// must therefore be changed in place and never reassigned.
		if (goodsItemAdapter == null) {
			goodsItemAdapter = new GoodsItemAdapter(this, cacheList);
			listView.setAdapter(goodsItemAdapter);
		} else {
			goodsItemAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 下拉刷新
	 */
	@Override
	public void onRefresh() {

		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// With flag 2, it is set to -1 and SortByPriceDown then sees flag != 2, so page 1
				// of the price-descending list is reloaded. Case 5 has no guard and is called
				// directly.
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

				// The refresh and load indicators stop once the request is sent, not when its data
				// arrives.
				onLoad();
			}
		}, 2000);
	}

	/**
	 * 上拉加载更多
	 */
	@Override
	public void onLoadMore() {
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				addGoods();
				onLoad();
			}
		}, 2000);
	}

	// 加载更多的商品
	private void addGoods() {
		// Requests page, the next unseen page in the current mode. Once a "201" reply has set
		// ismaxpage, pull-load is turned off and a toast is shown instead.
		if (!ismaxpage) {

			switch (flag) {
			case 0:
				getGoodsList(ConstData.sell_type, id, ConstData.recommended1, page, ConstData.param0);
				break;
			case 1:
				getGoodsList(ConstData.sell_type, id, ConstData.recommended1, page, ConstData.param1);
				break;
			case 2:
				getGoodsList(ConstData.sell_type, id, ConstData.recommended1, page, ConstData.param2);
				break;
			case 3:
				getGoodsList(ConstData.sell_type, id, ConstData.recommended1, page, ConstData.param3);
				break;
			case 4:
				getGoodsList(ConstData.sell_type, id, ConstData.recommended1, page, ConstData.param4);
				break;
			case 5:
				getGoodsLikeList(ConstData.sell_type, keyword, ConstData.recommended1, page, "");
				break;
			}

		} else {
			listView.setPullLoadEnable(false);
			// 设置自定义Toast位置居中放置
			Toast toast = Toast.makeText(context, "数据已全部加载完毕！", Toast.LENGTH_SHORT);
			// Centres the toast, keeping half of its default offsets.
			toast.setGravity(Gravity.CENTER, toast.getXOffset() / 2, toast.getYOffset() / 2);
			toast.show();
		}
	}

	// 结束刷新和加载状态
	private void onLoad() {
		listView.stopRefresh();
		listView.stopLoadMore();
	}

	// 商品信息
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(GoodsListActivity.this, GoodInfoWebActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// List positions are one ahead of cacheList, so position 1 opens the first goods item. The
		// id parameter shadows the id field here.
		intent.putExtra("id", cacheList.get(position - 1).getGoods_id());
		startActivity(intent);
	}

	/**
	 * 关闭页面
	 */
	public void cancel(View view) {
		// finish is called before the animation is set on the tapped view; the animation only runs
		// if the view is still drawn while the activity closes.
		finish();
		anim = AnimationUtils.loadAnimation(context, R.anim.alpha_action);
		view.setAnimation(anim);
	}
}
