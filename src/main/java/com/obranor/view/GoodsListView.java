/*
 * Shows a searchable, sortable goods list. After inflation it binds its child views, requests the
 * goods for the current category and attaches an adapter to the list view. Each request goes
 * through getGoodsList, whose callback parses the JSON and posts a message to handler. The handler
 * closes the progress dialog and, on success, refills the shared list and notifies the adapter.
 * The adapter keeps the list object it was given, so the list is only cleared and refilled, never
 * replaced. Each sort callback sets code, refetches with a sort parameter and clears the list
 * again.
 */
package com.obranor.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bravenia.cc.set.ProgressDialogTool;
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
import com.obranor.model.Product;
import com.obranor.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

/*商品列表页面*/
@SuppressLint("NewApi")
public class GoodsListView extends LinearLayout implements SortSelectedListener {
	protected static final String TAG = "GoodsListView";
	private EditText et_search = null;
	private ImageView iv_clear = null;
	private TextView btn_search = null;
	private GoodsListSort listSort = null;
	private ListView productList = null;
	private GoodsItemAdapter goodsItemAdapter = null;
	private List<Product> products = new ArrayList<Product>();
	/**
	 * Shared with goodsItemAdapter, and handler refills it in place on each successful response.
	 */
	List<GoodsDetailBean> list = new ArrayList<GoodsDetailBean>();
	// 定义商品排序规则
	private int code = 0;
	/**
	 * Category id copied from ConstData.goodTypeId at inflation. Every request sends it as
	 * cate_id, and the sort requests also use it as the key into ConstData.pageMap.
	 */
	private int id = 0;

	public GoodsListView(Context context) {
		super(context);
	}

	public GoodsListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GoodsListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		et_search = (EditText) findViewById(R.id.et_goods_searchbar);
		iv_clear = (ImageView) findViewById(R.id.iv_searchbar_clean);
		btn_search = (TextView) findViewById(R.id.btn_search);
		listSort = (GoodsListSort) findViewById(R.id.gls_sort_mode);
		productList = (ListView) findViewById(R.id.lv_goods_list);
		iv_clear.setOnClickListener(clickListener);
		btn_search.setOnClickListener(clickListener);
		listSort.setSortSelectedListener(this);
		// id must be set before init, which sends it in the first request.
		id = ConstData.goodTypeId;
		init();
		// The handler belongs to this thread's looper, so its success case cannot run until this
		// method returns. By then loadDate has created the adapter that notifyDataSetChanged
		// needs.
		loadDate();
	}

	/**
	 * 初始化商品数据列表
	 */
	private void init() {
		// The first load always asks for page 0 in ascending price order, whatever code holds.
		getGoodsList(ConstData.sell_type, id, ConstData.recommended1, 0, "price_asc");
	}

	/**
	 * 获取分类商品数据
	 * 
	 * @param page
	 */
	private void getGoodsList(int sell_type, int cate_id, int recommended, int page, String param) {
		// 获取商家商品列表
		ObranorAPIV1.getInstance().getGoodsList(sell_type, cate_id, recommended, page, param,
				new HttpRequestCompletedListener() {
					// Message codes posted to handler: 1 for a request failure, 0 for success
					// carrying the parsed bean, 2 for a status other than "200", and 3 for any
					// parse or processing exception.
					@Override
					public void httprequestException(HttpResponseResultModel httpResponseResultModel) {
						LogUtil.d(TAG, "result: " + httpResponseResultModel.getResult()); // debug
						handler.sendEmptyMessage(1);
					}

					@Override
					public void httprequestCompleted(HttpResponseResultModel httpResponseResultModel, boolean isStream) {
						String result = httpResponseResultModel.getResult();
						LogUtil.d(TAG, "result: " + result); // debug

						try {
							GoodsListResultBean resultBean = new Gson().fromJson(result, GoodsListResultBean.class);
							// A null resultBean, as Gson returns for empty input, throws here and
							// is reported as code 3.
							if (!TextUtils.isEmpty(resultBean.getStatus()) && "200".equals(resultBean.getStatus())) { // 拉取成功
								Message msg = Message.obtain(handler, 0, resultBean);
								handler.sendMessage(msg);
								// The handler copies the goods into the list the adapter holds.
							} else { // 服务器返回业务原因错误
								handler.sendEmptyMessage(2);
							}
						} catch (Exception e) {
							LogUtil.e(TAG, "", e);
							handler.sendEmptyMessage(3); // 出现异常
						}
					}
				});
		// The dialog is shown after the request is issued, and handleMessage cancels it whatever
		// the outcome.
		ProgressDialogTool.show(getContext(), "加载中,请稍候....");
	}

	/**
	 * 商品列表排序监听事件
	 */

	@Override
	public void SortByPriceUp() {
		code = 1;
		// Requires pageMap to hold an entry for id, because the Integer it returns is unboxed to
		// int.
		getGoodsList(ConstData.sell_type, id, ConstData.recommended1, ConstData.pageMap.get(id), "price_asc");
		Toast.makeText(getContext(), "SortByPriceUp", Toast.LENGTH_SHORT).show();
		// loadDate clears the list at once, so the old goods disappear until the handler refills
		// the list from this request's response.
		loadDate();
	}

	@Override
	public void SortByPriceDown() {
		code = 2;
		getGoodsList(ConstData.sell_type, id, ConstData.recommended1, ConstData.pageMap.get(id), "price_desc");
		Toast.makeText(getContext(), "SortByPriceDown", Toast.LENGTH_SHORT).show();
		loadDate();
	}

	@Override
	public void SortBySales() {
		code = 3;
		// The sales, focus and publish-time sorts all send "time_desc", and only code tells them
		// apart.
		getGoodsList(ConstData.sell_type, id, ConstData.recommended1, ConstData.pageMap.get(id), "time_desc");
		Toast.makeText(getContext(), "SortBySales", Toast.LENGTH_SHORT).show();
		loadDate();
	}

	@Override
	public void SortByFocus() {
		code = 4;
		getGoodsList(ConstData.sell_type, id, ConstData.recommended1, ConstData.pageMap.get(id), "time_desc");
		Toast.makeText(getContext(), "SortByFocus", Toast.LENGTH_SHORT).show();
		loadDate();
	}

	@Override
	public void SortByPutime() {
		code = 5;
		getGoodsList(ConstData.sell_type, id, ConstData.recommended1, ConstData.pageMap.get(id), "time_desc");
		Toast.makeText(getContext(), "SortByPutime", Toast.LENGTH_SHORT).show();
		loadDate();
	}

	/**
	 * 清空商品数据并设置列表adapter
	 */
	private void loadDate() {
		// This clears the list, which may hold the goods from the last response.
		list.clear();
		// 商品adapter
		if (goodsItemAdapter == null) {
			// The adapter is made once and keeps the list object that the field points to.
			goodsItemAdapter = new GoodsItemAdapter(getContext(), list);
		}
		// Each sort sets the same adapter again and attaches the same item listener.
		productList.setAdapter(goodsItemAdapter);
		productList.setOnItemClickListener(itemClickListener);
	}

	Handler handler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {

			// Cancelling first closes the dialog for every message code, including unknown ones.
			ProgressDialogTool.cancel();

			switch (msg.what) {
			case 0: // 数据拉取成功

				GoodsListResultBean resultBean = (GoodsListResultBean) msg.obj;

				// debug
				LogUtil.d(TAG, "解析成功, status: " + resultBean.getStatus());
				// Logs the goods, copies them into the adapter's list and notifies the adapter.
				for (GoodsDetailBean goodsDetail : resultBean.getList()) {
					LogUtil.d(TAG, "goods id: " + goodsDetail.getGoods_id() + ", " 
					                + "goods name: " + goodsDetail.getGoods_name());
				}
				// The contents are replaced in place rather than by assigning a new list, because
				// the adapter holds this exact object.
				list.clear();
				list.addAll(resultBean.getList());
				goodsItemAdapter.notifyDataSetChanged();
				break;
			case 1:
				LogUtil.d(TAG, "服务器错误");
				break;
			case 2: // 服务器返回非预期的结果
				LogUtil.d(TAG, "服务器返回非预期结果");
				break;
			case 3:
				LogUtil.d(TAG, "出现异常");
				break;
			default:
				break;
			}

			// Returning false lets Handler also call its own handleMessage, which is the default
			// empty one here.
			return false;
		}
	});

	/**
	 * 搜索栏点击监听，点击清除按钮时清空搜索框
	 */
	OnClickListener clickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// Only the clear icon is handled, and taps on btn_search match no case and do nothing.
			case R.id.iv_searchbar_clean:
				et_search.setText(null);
				break;
			}
		}
	};

	/**
	 * Attached to the list in loadDate, and item taps are accepted but ignored.
	 */
	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		}
	};
}
