/*
 * Builds the ten fixed rows of a sticky-header home list: a looping image banner, shortcut
 * entries, a gift grid, brand tiles, a category block, exchange tiles, an auction grid, a divider,
 * a bargain grid and a paged recommendation grid. getView and getHeaderView build each row or
 * header once, move its int flag from 1 to 2, and afterwards return the view kept in viewCache or
 * viewCache_header. Three handlers on the creating thread repeat work: mHandler pages the banner,
 * handler refreshes bargain countdowns, and h receives recommendation pages fetched by
 * getGoodsList. Click listeners read the data lists by fixed index and start screens with intent
 * extras.
 */
package com.bravenia.cc.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bravenia.cc.Collect_Activity;
import com.bravenia.cc.Goodinfo_Group_Activity;
import com.bravenia.cc.IntegralMall_Exchange_Activity;
import com.bravenia.cc.IntegralMall_Group_Activity;
import com.bravenia.cc.IntegralMall_Snatch_Activity;
import com.bravenia.cc.MakeIntegral_Activity;
import com.bravenia.cc.Order_Activity;
import com.bravenia.cc.Shopinfo_Activity;
import com.bravenia.cc.Shoplist_Activity;
import com.bravenia.cc.entity.ClassOfMain;
import com.bravenia.cc.http.CreateJson;
import com.image.ImageLoader;
import com.bravenia.cc.http.DefineCode;
import com.bravenia.cc.set.DefineData;
import com.bravenia.cc.ui.StickyListHeadersAdapter;
import com.bravenia.cc.ui.StickyListHeadersListView;
import com.google.gson.Gson;
import com.itau.jingdong.widgets.jazzviewpager.JazzyViewPager;
import com.itau.jingdong.widgets.jazzviewpager.OutlineContainer;
import com.obranor.R;
import com.obranor.activity_bargain.BargainDetailActivity;
import com.obranor.activity_bargain.BargainListActivity;
import com.obranor.activity_category.GoodsListActivity2;
import com.obranor.activity_greenfood.GoodskindsActivity2;
import com.obranor.activity_login.LoginResultBean;
import com.obranor.activity_login.Login_Activity;
import com.obranor.activity_recommend.MyGridLayoutManager;
import com.obranor.activity_recommend.RecommendListAdapter;
import com.obranor.activity_recommend.recommendlistbean.RecommendListBean;
import com.obranor.activity_recommend.recommendlistbean.RecommendListItemBean;
import com.obranor.activity_sharegift.ShareGiftDetailActivity;
import com.obranor.activity_sharegift.ShareGiftListActivity;
import com.obranor.consts.ConstData;
import com.obranor.fragment.pullfragment.Goodinfo_Exchange_New_Activity;
import com.obranor.fragment.pullfragment.Goodinfo_Snatch_NewActivity;
import com.obranor.fragment.pullfragment.SnatchDetailWebActivity;
import com.obranor.interfaces.OnRcvScrollListener;
import com.obranor.ui.DHApplication;
import com.obranor.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every list position is both a row and its own section, because getHeaderId returns the position
 * itself; getView and getHeaderView therefore share the same numbering from 0 to 9.
 */
public class MainNewAdapter extends BaseAdapter implements
		StickyListHeadersAdapter {

	/**
	 * Used as the available width in pixels for every size computed in getView; it is read once
	 * when the adapter object is created, so later changes to DefineData.WhoSW do not resize rows
	 * that are built afterwards.
	 */
	int screenW = DefineData.WhoSW;
	private LayoutInflater inflater;
	private ImageLoader loader;
	private Context context;

	/**
	 * Maps a category title to its shop-list id; LocalOnClickListener and HeaderOnClickListener
	 * look it up with the same title string they send as the screen title, so keys must match
	 * those titles exactly.
	 */
	private Map<String, String> locals;
	/**
	 * Banner entries with image, url and shopid keys; initViewPager reads them once, when row 0 is
	 * first built with a non-empty list.
	 */
	private ArrayList<Map<String, String>> list_banner;
	/**
	 * Needs at least nine entries when row 5 is built: the tiles read indices 0 to 8 and the last
	 * tile shows entry 0 again. list_exchange_big on the next line needs two entries for the large
	 * tiles.
	 */
	private ArrayList<Map<String, String>> list_exchange = new ArrayList<Map<String, String>>();
	private ArrayList<Map<String, String>> list_exchange_big = new ArrayList<Map<String, String>>();
	private ArrayList<Map<String, String>> list_snatch = new ArrayList<Map<String, String>>();

	/**
	 * Row 3 reads list_brand[0], list_brands_right_top[0] and list_brands_right_down[0] and [1];
	 * ShopOnClickListener also reads list_brands_left[0]. Shorter lists throw
	 * IndexOutOfBoundsException when the row is built or a tile is tapped.
	 */
	private ArrayList<Map<String, String>> list_brand = new ArrayList<Map<String, String>>();
	private ArrayList<Map<String, String>> list_brands_left = new ArrayList<Map<String, String>>();
	private ArrayList<Map<String, String>> list_brands_right_top = new ArrayList<Map<String, String>>();
	private ArrayList<Map<String, String>> list_brands_right_down = new ArrayList<Map<String, String>>();

	/**
	 * list_jingpin[0] feeds the category banner of row 4, and the top and down lists feed its two
	 * grids; every id that is tapped is parsed with Integer.parseInt, so ids must be decimal
	 * integer strings.
	 */
	private ArrayList<Map<String, String>> list_jingpin = new ArrayList<Map<String, String>>();
	private ArrayList<Map<String, String>> list_jingpin_top = new ArrayList<Map<String, String>>();
	private ArrayList<Map<String, String>> list_jingpin_down = new ArrayList<Map<String, String>>();

	private List<View> views = new ArrayList<View>();

	/**
	 * The host list view; tapping the local header scrolls it so that position 2 sits at the top.
	 */
	private StickyListHeadersListView list;
	private boolean flag = false;
	/**
	 * One progress dialog shared by all page loads: getGoodsList creates a new one only when none
	 * is showing, and h cancels it when any page result arrives.
	 */
	private ProgressDialog pd;

	private String title_text = "云币介绍";
	private String content_text = "一、云币是什么？\n"
			+ "云币是会员在云族网联盟商家消费所获得的奖励。云币用EP表示。\n"
			+ "二、如何获得云币？\n"
			+ "1、 消费 \n"
			+ "会员在云族网联盟商家消费（包括线下消费，线上消费）可获得相对应云币。（如：消费100元可获得50-100EP）\n"
			+ "2、 额外赠送\n" + "会员积极参加云族网相关活动，可获得相对应云币。\n"
			+ "3、储值赠送\n" + "充值100-299元 赠送充值金额10%云币\n" + "充值300-500元 赠送充值金额15%云币\n"
			+ "充值500元以上 赠送充值金额20%云币\n" + "注：会员用储值卡支付时享受同等待遇。\n" + "三、云币用途\n"
			+ "1、换购：指用云币直接兑换商品。如用100EP直接兑换价值100元的商品。\n"
			+ "2、换现：指在指定条件下，用云币兑换现金或者现金券。（如：100EP兑换100元现金券。）\n"
			+ "3、竞拍：在规定时间内，用云币参与商品的竞拍，出云币最高者获得商品。\n"
			+ "4、抵现：是指会员在云族网购物时，可根据情况，用云币抵付一部分现金。（如：某商品的商城价为100元，可用20EP抵20元现金，会员只需支付80元现金。）";

	private RelativeLayout header_exchange, header_snatch,
			header_bargain;
	private LinearLayout header_group;
	private ImageView header_exchange_click, header_snatch_click,
			header_group_click, header_bargain_click;
	private Dialog dialog;
	private Boolean twobtn = false;

	/**
	 * Read only by GroupOnClickListener: each child list needs four entries, each floor list
	 * three, and list_group_big one entry that carries three items under the keys id1 to id3 and
	 * name1 to name3.
	 */
	private ArrayList<Map<String, String>> list_child1 = new ArrayList<Map<String, String>>();
	private ArrayList<Map<String, String>> list_child2 = new ArrayList<Map<String, String>>();
	private ArrayList<Map<String, String>> list_child3 = new ArrayList<Map<String, String>>();
	private ArrayList<Map<String, String>> list_group_big = new ArrayList<Map<String, String>>();
	private ArrayList<Map<String, String>> list_group_floor1 = new ArrayList<Map<String, String>>();
	private ArrayList<Map<String, String>> list_group_floor2 = new ArrayList<Map<String, String>>();
	private ArrayList<Map<String, String>> list_group_floor3 = new ArrayList<Map<String, String>>();

	/**
	 * Replaced by setShareGiftList only when the new list is non-empty; the gift grid's item click
	 * indexes it by grid position.
	 */
	private ArrayList<Map<String, String>> list_gift = new ArrayList<Map<String, String>>();
	/**
	 * Read only when row 2 is first built; if it is false then, the inflated row is cached but
	 * hidden, and later changes to the flag do not show it.
	 */
	boolean is_gift_show = true;

	private ArrayList<Map<String, String>> list_bargain = new ArrayList<Map<String, String>>();

	// 1 = row not yet built, 2 = row built and cached
	int flag_vpaper = 1;
	int flag_local = 1;
	int flag_exchange = 1;
	int flag_snatch = 1;
	int flag_group = 1;
	int flag_shop = 1;
	int flag_agriculture = 1;
	int flag_recommend = 1;
	int flag_share = 1;
	int flag_bargain = 1;

	int flag_vpaper_header = 1;
	int flag_local_header = 1;
	int flag_exchange_header = 1;
	int flag_snatch_header = 1;
	int flag_group_header = 1;
	int flag_share_header = 1;
	int flag_bargain_header = 1;
	int flag_recommend_header = 1;

	/**
	 * Each holder is filled once, when its row is built; h uses holder_recommend, which row 9
	 * assigns before its first call to addGoods.
	 */
	private ClassOfMain.ViewHolder_ObraNor holder_obranor;
	private ClassOfMain.ViewHolder_Local_Header holder_local_header;
	private ClassOfMain.ViewHolder_Local holder_local;
	private ClassOfMain.ViewHolder_Exchange holder_exchange;
	private ClassOfMain.ViewHolder_Snatch holder_snatch;
	private ClassOfMain.ViewHolder_Group holder_group;
	private ClassOfMain.ViewHolder_Shop holder_shop;
	private ClassOfMain.ViewHolder_Agriculture holder_agriculture;
	private ClassOfMain.ViewHolder_Recommend holder_recommend;
	private ClassOfMain.ViewHolder_Gift holder_gift;
	private ClassOfMain.ViewHolder_Bargain holder_bargain;
	/**
	 * Built row views indexed by position. getView stores new rows with add(position, view), which
	 * ArrayList accepts only while position is at most the current size, so rows must first be
	 * requested in order from 0; rows 0 and 5 replace their slot with set on a rebuild.
	 */
	private List<View> viewCache = new ArrayList<View>();
	/**
	 * Same scheme for headers, filled only by the add at the end of getHeaderView.
	 */
	private List<View> viewCache_header = new ArrayList<View>();
	/**
	 * Adapter for the gift grid; row 2 replaces it with a fresh instance when built, and
	 * setShareGiftList feeds whichever instance the field holds at that moment.
	 */
	private ShareGiftAdapter gv_adapter;
	MainBargainAdapter adapter_bargain;
	protected Handler mHandler = null;

	/**
	 * Message code for the banner tick; initViewPager also multiplies by it, as a factor of 1,
	 * when it picks the starting page.
	 */
	private static final int MSG_CHANGE_PHOTO = 1;
	private static final int PHOTO_CHANGE_TIME = 3000; // 页面切换间隔时间ms.

	private static final String TAG = "MainNewAdapter";
	/**
	 * Fixed row count returned by getCount; getView and getHeaderView handle positions 0 to 9, so
	 * this value has to change together with their switch cases.
	 */
	private static final int SIZE = 10;
	/**
	 * Becomes true once addGoods finds the last page loaded; from then on onBottom requests
	 * nothing more.
	 */
	private boolean isLoadMore = false;
	/**
	 * Turns true in h when a loaded page number reaches the server's maxpage, after which addGoods
	 * shows a done toast instead of fetching.
	 */
	private boolean ismaxpage = false;
	private int maxpage = 5;
	/**
	 * page is the next page to request, starting at 1 and advanced by h after each successful
	 * load; maxpage is overwritten from every successful response.
	 */
	private int page = 1;
	/**
	 * list_Recommend holds only the most recently received page, while cacheList accumulates every
	 * page and is the list handed to RecommendListAdapter.
	 */
	private List<RecommendListItemBean> list_Recommend = new ArrayList<RecommendListItemBean>();
	private List<RecommendListItemBean> cacheList = new ArrayList<RecommendListItemBean>();
	private RecommendListAdapter goodsItemAdapter = null;
	/**
	 * Handler() binds to the Looper of the thread that constructs the adapter, as do handler and
	 * h, so the adapter must be created on a thread with a Looper, normally the main thread.
	 */
	private Handler recommendhandler = new Handler();
	/**
	 * Guards against overlapping requests: addGoods sets it before sending, and it is cleared in h
	 * or when the request callback reports any code other than 3 or 4.
	 */
	private boolean isLoading = false;

	/**
	 * Leaves gv_adapter null and list_gift and list_bargain as the empty lists from their
	 * initializers; row 2 creates its own gift adapter and row 8 hands the empty list_bargain to
	 * MainBargainAdapter.
	 */
	public MainNewAdapter(Context context, StickyListHeadersListView list,
			List<View> views, ArrayList<Map<String, String>> list_banner,
			Map<String, String> locals,
			ArrayList<Map<String, String>> list_exchange,
			ArrayList<Map<String, String>> list_snatch,
			ArrayList<Map<String, String>> list_exchange_big,
			ArrayList<Map<String, String>> list_child1,
			ArrayList<Map<String, String>> list_child2,
			ArrayList<Map<String, String>> list_child3,
			ArrayList<Map<String, String>> list_group_floor1,
			ArrayList<Map<String, String>> list_group_floor2,
			ArrayList<Map<String, String>> list_group_floor3,
			ArrayList<Map<String, String>> list_group_big,
			ArrayList<Map<String, String>> list_brand,
			ArrayList<Map<String, String>> list_brands_left,
			ArrayList<Map<String, String>> list_brands_right_top,
			ArrayList<Map<String, String>> list_brands_right_down,
			ArrayList<Map<String, String>> list_jingpin,
			ArrayList<Map<String, String>> list_jingpin_top,
			ArrayList<Map<String, String>> list_jingpin_down) {

		init(context, list, views, list_banner, locals, list_exchange,
				list_snatch, list_exchange_big, list_child1, list_child2,
				list_child3, list_group_floor1, list_group_floor2,
				list_group_floor3, list_group_big, list_brand,
				list_brands_left, list_brands_right_top,
				list_brands_right_down, list_jingpin, list_jingpin_top,
				list_jingpin_down);
	}

	public MainNewAdapter(Context context, StickyListHeadersListView list,
			List<View> views, ArrayList<Map<String, String>> list_banner,
			Map<String, String> locals,
			ArrayList<Map<String, String>> list_exchange,
			ArrayList<Map<String, String>> list_snatch,
			ArrayList<Map<String, String>> list_exchange_big,
			ArrayList<Map<String, String>> list_child1,
			ArrayList<Map<String, String>> list_child2,
			ArrayList<Map<String, String>> list_child3,
			ArrayList<Map<String, String>> list_group_floor1,
			ArrayList<Map<String, String>> list_group_floor2,
			ArrayList<Map<String, String>> list_group_floor3,
			ArrayList<Map<String, String>> list_group_big,
			ArrayList<Map<String, String>> gift_list,
			ArrayList<Map<String, String>> list_bargain,
			ArrayList<Map<String, String>> list_brand,
			ArrayList<Map<String, String>> list_brands_left,
			ArrayList<Map<String, String>> list_brands_right_top,
			ArrayList<Map<String, String>> list_brands_right_down,
			ArrayList<Map<String, String>> list_jingpin,
			ArrayList<Map<String, String>> list_jingpin_top,
			ArrayList<Map<String, String>> list_jingpin_down) {
		this.list_bargain = list_bargain;
		// The gift adapter has to exist before setShareGiftList runs below, because a non-empty
		// gift list is passed straight to it.
		this.gv_adapter = new ShareGiftAdapter();
		init(context, list, views, list_banner, locals, list_exchange,
				list_snatch, list_exchange_big, list_child1, list_child2,
				list_child3, list_group_floor1, list_group_floor2,
				list_group_floor3, list_group_big, list_brand,
				list_brands_left, list_brands_right_top,
				list_brands_right_down, list_jingpin, list_jingpin_top,
				list_jingpin_down);
		// Runs after init, so a null or empty gift list sets is_gift_show to false before row 2
		// can be built and the row is then created hidden.
		setShareGiftList(gift_list);
		
	}

	/**
	 * Any exception during the update is logged and swallowed rather than passed to the caller;
	 * visibility set here only matters if row 2 has not been built yet.
	 */
	public void setShareGiftList(ArrayList<Map<String, String>> list_gift) {
		try {
			if (list_gift == null || list_gift.size() == 0) {
				LogUtil.d(TAG, "get data failed");
				is_gift_show = false;
			} else {
				LogUtil.d(TAG, "get data success");
				this.list_gift = list_gift;
				gv_adapter.setData(list_gift);
				is_gift_show = true;
			}
		} catch (Exception e) {
			LogUtil.e(TAG, "", e);
		}

	}

	/**
	 * Shared by both constructors; the lists are stored by reference, so entries the caller adds
	 * to them later are seen whenever a row is first built or a tile is tapped.
	 */
	private void init(final Context context, StickyListHeadersListView list,
			List<View> views, ArrayList<Map<String, String>> list_banner,
			Map<String, String> locals,
			ArrayList<Map<String, String>> list_exchange,
			ArrayList<Map<String, String>> list_snatch,
			ArrayList<Map<String, String>> list_exchange_big,
			ArrayList<Map<String, String>> list_child1,
			ArrayList<Map<String, String>> list_child2,
			ArrayList<Map<String, String>> list_child3,
			ArrayList<Map<String, String>> list_group_floor1,
			ArrayList<Map<String, String>> list_group_floor2,
			ArrayList<Map<String, String>> list_group_floor3,
			ArrayList<Map<String, String>> list_group_big,
			ArrayList<Map<String, String>> list_brand,
			ArrayList<Map<String, String>> list_brands_left,
			ArrayList<Map<String, String>> list_brands_right_top,
			ArrayList<Map<String, String>> list_brands_right_down,
			ArrayList<Map<String, String>> list_jingpin,
			ArrayList<Map<String, String>> list_jingpin_top,
			ArrayList<Map<String, String>> list_jingpin_down) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		// Per-adapter loader used by the tile rows; the banner pages load through the universal
		// image loader singleton in MyAdapter instead.
		loader = new ImageLoader(context);
		this.views = views;
		this.list_banner = list_banner;
		this.locals = locals;
		this.list_exchange = list_exchange;
		this.list_snatch = list_snatch;
		this.list_exchange_big = list_exchange_big;
		this.list_child1 = list_child1;
		this.list_child2 = list_child2;
		this.list_child3 = list_child3;
		this.list_group_floor1 = list_group_floor1;
		this.list_group_floor2 = list_group_floor2;
		this.list_group_floor3 = list_group_floor3;
		this.list_group_big = list_group_big;
		this.list = list;
		this.list_brand = list_brand;
		this.list_brands_left = list_brands_left;
		this.list_brands_right_top = list_brands_right_top;
		this.list_brands_right_down = list_brands_right_down;
		this.list_jingpin = list_jingpin;
		this.list_jingpin_top = list_jingpin_top;
		this.list_jingpin_down = list_jingpin_down;

		// advances the banner one page every PHOTO_CHANGE_TIME ms
		mHandler = new Handler(context.getMainLooper()) {
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case MSG_CHANGE_PHOTO:
					// Once the activity is finishing the case breaks without rescheduling, which
					// ends the chain of delayed messages.
					if (context instanceof Activity && ((Activity) context).isFinishing())
						break;
					// Moving to index + 1 never needs wrapping, since MyAdapter reports
					// Integer.MAX_VALUE pages and the pager starts at a large multiple of the
					// image count.
					int index = mViewPager.getCurrentItem();
					mViewPager.setCurrentItem(index + 1);

					// Each tick schedules the next one, so the initial send in initViewPager
					// starts a chain that repeats every 3000 ms until the finishing check stops
					// it.
					mHandler.sendEmptyMessageDelayed(MSG_CHANGE_PHOTO,
							PHOTO_CHANGE_TIME);
					break;
				}
			}
		};
	}

	private JazzyViewPager mViewPager = null;
	private List<String> mImageUrls = new ArrayList<String>();
	private LinearLayout mIndicator = null;

	/**
	 * Needs mViewPager and mIndicator already taken from the row 0 layout; getView assigns both
	 * right before calling this. It fills mImageUrls, urls and ids in banner order, so index i in
	 * each refers to the same banner entry.
	 */
	private void initViewPager() {
		for (Map<String, String> m : list_banner) {
			// A missing image key becomes an empty string so the chain of replace calls below
			// cannot throw on it.
			String img_url = m.get("image") == null ? "" : m.get("image");
			// Rewrites older host names to the current image host and collapses JSON-escaped
			// slashes and /./ segments into plain slashes before the URL is stored.
			img_url=img_url.replace("legacy-shop.example", "www.cdn-site.example").replace("\\/\\.\\/","/").replace("\\/", "/").replace("/./", "/").replace("www.prior-site.example", "www.cdn-site.example");
			LogUtil.d("gj--","ad_img in ViewPager:"+img_url);
			mImageUrls.add(img_url);
			// url may be null; the banner click then throws inside its try block, the failure is
			// logged, and that banner opens nothing.
			urls.add(m.get("url"));
			// A missing shopid becomes an empty string, which the click passes on as the id extra.
			String s1 = m.get("shopid") == null ? "" : m.get("shopid");
			ids.add(s1);
		}

		// One indicator dot per banner image; with a single image the strip is hidden because
		// there is nothing to page between.
		mIndicators = new ImageView[mImageUrls.size()];
		if (mImageUrls.size() <= 1) {
			mIndicator.setVisibility(View.GONE);
		}
		for (int i = 0; i < mIndicators.length; i++) {
			ImageView imageView = new ImageView(context);
			// Width 0 with weight 1 makes the dots share the strip equally; four dots in a 400 px
			// strip, with three 5 px left margins, get (400 - 15) / 4, about 96 px each.
			LayoutParams params = new LayoutParams(0, -2, 1.0f); // 单位为像素
			if (i != 0) {
				params.leftMargin = 5;
			}

			imageView.setLayoutParams(params);
			mIndicators[i] = imageView;

			// The first dot starts selected, matching the starting page, whose index modulo the
			// image count is 0.
			if (i == 0) {
				mIndicators[i]
						.setBackgroundResource(R.drawable.android_activities_cur);
			} else {
				mIndicators[i]
						.setBackgroundResource(R.drawable.android_activities_bg);
			}

			mIndicator.addView(imageView);
		}

		mImageViews = new ImageView[mImageUrls.size()];
		for (int i = 0; i < mImageViews.length; i++) {
			// The loop index is copied into a final local so the listener can use it to pick the
			// matching entries from urls and ids.
			final int index = i;
			ImageView imageView = new ImageView(context);
			imageView.setScaleType(ScaleType.FIT_XY);
			imageView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						// Only the url decides whether the tap does anything: an empty url after
						// unescaping is ignored, and a null one fails inside the try.
						String url = urls.get(index).replace("\\/", "/");
						if (!TextUtils.isEmpty(url)) {
							Intent intent = new Intent(context,
									Shopinfo_Activity.class);
							// The shop id comes from the banner's shopid entry, not from the url;
							// a short toast shows that id as the shop screen opens.
							intent.putExtra("id", ids.get(index));
							Toast.makeText(context,
									String.valueOf(ids.get(index)),
									Toast.LENGTH_SHORT).show();
							context.startActivity(intent);
						}
					} catch (Exception e) {
						LogUtil.e(TAG, "", e);
					}
				}
			});
			mImageViews[i] = imageView;
		}

		mViewPager
				.setTransitionEffect(JazzyViewPager.TransitionEffect.Standard);
		// First banner tick; the handler reschedules itself afterwards. This method runs once per
		// adapter, because row 0's flag moves to 2 after it is called.
		mHandler.sendEmptyMessageDelayed(MSG_CHANGE_PHOTO, PHOTO_CHANGE_TIME);
		mViewPager.setAdapter(new MyAdapter());
		// MSG_CHANGE_PHOTO is 1, so this is image count times 100: with 4 images the pager starts
		// at page 400, and 400 % 4 = 0 shows the first image while leaving room to swipe backward.
		mViewPager.setCurrentItem(mImageViews.length * MSG_CHANGE_PHOTO * 100);
		mViewPager.setOnPageChangeListener(new MyPageChangeListener());
	}

	/**
	 * One ImageView per banner image, reused for every virtual page whose index maps to it modulo
	 * the image count.
	 */
	private ImageView[] mImageViews;
	private ImageView[] mIndicators;
	private ImageView ad_l, ad_c, ad_r;
	private LinearLayout layout_ad;
	/**
	 * Tap targets parallel to mImageUrls, filled in the same loop in initViewPager so the same
	 * index selects the same banner.
	 */
	List<String> urls = new ArrayList<String>();
	List<String> ids = new ArrayList<String>();

	/**
	 * Replaces the exchange tile data and resets flag_exchange, so the next getView for row 5
	 * rebuilds that row and overwrites its viewCache slot; the new list needs the same nine
	 * entries row 5 reads.
	 */
	public void setBrandAds(ArrayList<Map<String, String>> list_point) {
		list_exchange = list_point;
		flag_exchange = 1;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return SIZE;
	}

	@Override
	public Object getItem(int position) {
		return viewCache.get(position);
	}

	@Override
	public long getItemId(int position) {
		LogUtil.d(TAG, "getItemId" + position);
		// The position doubles as the id because the ten rows never move or change count.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		switch (position) {
		case 0:
			// With no banner data the row is a blank View and flag_vpaper stays 1, so a later call
			// after list_banner has been filled builds the real banner and replaces the blank view
			// through viewCache.set.
			if (flag_vpaper == 1 && list_banner.size() != 0) {
				convertView = inflater.inflate(R.layout.item_main_ad, null);
				mViewPager = (JazzyViewPager) convertView
						.findViewById(R.id.index_product_images_container);
				mIndicator = (LinearLayout) convertView
						.findViewById(R.id.index_product_images_indicator);

				ViewGroup.LayoutParams params = mViewPager.getLayoutParams();
				// Banner height is 42 percent of the width: a 720 px width gives 720 × 42 / 100 =
				// 302 px.
				params.height = screenW * 42 / 100;
				mViewPager.setLayoutParams(params);

				initViewPager();

				mViewPager.setAdapter(new MyAdapter());
				mViewPager
						.setCurrentItem(mImageViews.length * MSG_CHANGE_PHOTO
								* 100);
				flag_vpaper = 2;
				// On the very first call the slot does not exist yet, so set is skipped and the
				// add after the switch stores the view; on a rebuild set overwrites the blank
				// placeholder.
				if (viewCache.size() > position)
					viewCache.set(position, convertView);
			} else if (flag_vpaper == 1) {
				convertView = new View(context);
			} else {
				if (viewCache.size() > position) {
					View cached = viewCache.get(position);
					if (cached != null)
						return cached;
				}
			}
			break;
		case 1:
			// Builds four shortcut entries that share ObraNorOnClickListener, which switches on
			// the tapped view's id.
			if (flag_local == 1) {
				holder_obranor = new ClassOfMain.ViewHolder_ObraNor();
				convertView = inflater.inflate(R.layout.activity_local, null);

				holder_obranor.main_ll_newlocal_lssp = (LinearLayout) convertView
						.findViewById(R.id.main_ll_newlocal_lssp);
				holder_obranor.main_ll_newlocal_fx = (LinearLayout) convertView
						.findViewById(R.id.main_ll_newlocal_fx);
				holder_obranor.main_ll_newlocal_gwc = (LinearLayout) convertView
						.findViewById(R.id.main_ll_newlocal_gwc);
				holder_obranor.main_ll_newlocal_sc = (LinearLayout) convertView
						.findViewById(R.id.main_ll_newlocal_sc);
				
				holder_obranor.main_ll_newlocal_lssp
						.setOnClickListener(new ObraNorOnClickListener());
				holder_obranor.main_ll_newlocal_fx
						.setOnClickListener(new ObraNorOnClickListener());
				holder_obranor.main_ll_newlocal_gwc
						.setOnClickListener(new ObraNorOnClickListener());
				holder_obranor.main_ll_newlocal_sc
						.setOnClickListener(new ObraNorOnClickListener());

				flag_local = 2;
			} else {
				if (viewCache.size() > position) {
					View cached = viewCache.get(position);
					if (cached != null)
						return cached;
				}
			}
			break;		
		case 2:
			if (flag_share == 1) {
				holder_gift = new ClassOfMain.ViewHolder_Gift();
				convertView = inflater.inflate(R.layout.ly_main_gift, null);
				// Without gifts the row is still inflated and cached, only hidden, so it keeps
				// position 2 and the rows after it keep theirs.
				if (is_gift_show) {
					holder_gift.main_gv_gift = (GridView) convertView
							.findViewById(R.id.gv_gift);
					// A fresh adapter replaces any the constructor made; setShareGiftList later
					// feeds this instance because it reads the field.
					gv_adapter = new ShareGiftAdapter();
					holder_gift.main_gv_gift
							.setOnItemClickListener(new AdapterView.OnItemClickListener() {

								@Override
								public void onItemClick(AdapterView<?> parent,
										View view, int position, long id) {

									Intent intent = new Intent(
											parent.getContext(),
											ShareGiftDetailActivity.class);
									// The clicked grid position indexes list_gift directly, so the
									// grid must show the gifts in list order for the right item to
									// open.
									String uid = list_gift.get(position).get(
											"id");
									// The same id string is sent to the detail screen both as id
									// and as exchange_id.
									String exchange_id = "" + uid;
									uid = exchange_id;
									if (TextUtils.isEmpty(uid)) {
										Toast.makeText(parent.getContext(),
												"暂无此商品详情", Toast.LENGTH_SHORT)
												.show();
									} else {
										String uname = list_gift.get(position)
												.get("name");
										if (TextUtils.isEmpty(uname)) {
											// Missing names and prices are sent as empty strings
											// rather than null.
											uname = "";
										}
										String uprice = list_gift
												.get(position).get("price");
										if (TextUtils.isEmpty(uprice)) {
											uprice = "";
										}
										String product_id = ""
												+ list_gift.get(position).get(
														"product_id");

										LogUtil.d(TAG, "id:" + uid + ",name:"
												+ uname + ",exchange_id"
												+ exchange_id
												+ ",product_id:" + product_id);
										intent.putExtra("id", uid);
										intent.putExtra("name", uname);
										intent.putExtra("exchange_id",
												exchange_id);
										intent.putExtra("product_id",
												product_id);
										intent.putExtra("price", uprice);
										parent.getContext().startActivity(
												intent);
									}
								}
							});
					gv_adapter.setData(list_gift);
					holder_gift.main_gv_gift.setAdapter(gv_adapter);
				} else {
					convertView.setVisibility(View.GONE);
				}

				flag_share = 2;
			} else {
				if (viewCache.size() > position) {
					View cached = viewCache.get(position);
					if (cached != null)
						return cached;
				}
			}
			break;
		case 3:

			if (flag_shop == 1) {
				holder_shop = new ClassOfMain.ViewHolder_Shop();

				convertView = inflater.inflate(R.layout.item_main_shop, null);

				holder_shop.shop_ll_a0 = (LinearLayout) convertView
						.findViewById(R.id.shop_ll_a0);
				holder_shop.shop_iv_banner = (ImageView) convertView
						.findViewById(R.id.shop_iv_banner);

				holder_shop.shop_ll_a1 = (LinearLayout) convertView
						.findViewById(R.id.shop_ll_a1);
				holder_shop.shop_iv_a1 = (ImageView) convertView
						.findViewById(R.id.shop_iv_a1);

				holder_shop.shop_ll_a2 = (LinearLayout) convertView
						.findViewById(R.id.shop_ll_a2);
				holder_shop.shop_iv_a2 = (ImageView) convertView
						.findViewById(R.id.shop_iv_a2);

				holder_shop.shop_iv_a3 = (ImageView) convertView
						.findViewById(R.id.shop_iv_a3);
				holder_shop.shop_iv_a4 = (ImageView) convertView
						.findViewById(R.id.shop_iv_a4);

				LinearLayout.LayoutParams para_shop_a = (LinearLayout.LayoutParams) holder_shop.shop_ll_a0
						.getLayoutParams();
				// With a 720 px width: title strip 720 × 60, left block 360 × 428, upper right
				// tile 360 × 214, and two lower right tiles 180 × 214 each, so the right column's
				// two rows add up to the left block's 428 px height.
				para_shop_a.height = screenW / 12;
				para_shop_a.width = screenW;

				LinearLayout.LayoutParams para_shop_b = (LinearLayout.LayoutParams) holder_shop.shop_ll_a1
						.getLayoutParams();
				para_shop_b.height = (screenW * 428) / 720;
				para_shop_b.width = screenW / 2;

				LinearLayout.LayoutParams para_shop_c = (LinearLayout.LayoutParams) holder_shop.shop_iv_a3
						.getLayoutParams();
				para_shop_c.height = (screenW * 214) / 720;
				para_shop_c.width = screenW / 4;

				LinearLayout.LayoutParams para_shop_d = (LinearLayout.LayoutParams) holder_shop.shop_iv_a2
						.getLayoutParams();
				para_shop_d.height = (screenW * 214) / 720;
				para_shop_d.width = screenW / 2;

				// One LayoutParams object is applied to both lower right tiles; since the view
				// keeps the object it is given, changing it later would resize both.
				holder_shop.shop_ll_a0.setLayoutParams(para_shop_a);

				holder_shop.shop_ll_a1.setLayoutParams(para_shop_b);

				holder_shop.shop_iv_a3.setLayoutParams(para_shop_c);
				holder_shop.shop_iv_a4.setLayoutParams(para_shop_c);

				holder_shop.shop_iv_a2.setLayoutParams(para_shop_d);

				// The left tile shows a fixed drawable; the other four images come from list
				// entries, which must exist before the row is built.
				loader.DisplayImages(list_brand.get(0).get("image"), context,
						holder_shop.shop_iv_banner);
				holder_shop.shop_iv_a1.setBackgroundResource(R.drawable.sk2);
				loader.DisplayImages(list_brands_right_top.get(0).get("image"),
						context, holder_shop.shop_iv_a2);
				loader.DisplayImages(
						list_brands_right_down.get(0).get("image"), context,
						holder_shop.shop_iv_a3);
				loader.DisplayImages(
						list_brands_right_down.get(1).get("image"), context,
						holder_shop.shop_iv_a4);

				// One listener class serves all five tiles and decides the target by the tapped
				// view's id.
				holder_shop.shop_iv_banner
						.setOnClickListener(new ShopOnClickListener());
				holder_shop.shop_iv_a1.setOnClickListener(new ShopOnClickListener());
				holder_shop.shop_iv_a2
						.setOnClickListener(new ShopOnClickListener());
				holder_shop.shop_iv_a3
						.setOnClickListener(new ShopOnClickListener());
				holder_shop.shop_iv_a4
						.setOnClickListener(new ShopOnClickListener());
				flag_shop = 2;
			} else {
				if (viewCache.size() > position) {
					View cached = viewCache.get(position);
					if (cached != null)
						return cached;
				}
			}
			break;
		case 4:

			if (flag_agriculture == 1) {
				holder_agriculture = new ClassOfMain.ViewHolder_Agriculture();
				convertView = inflater.inflate(R.layout.item_main_agriculture,
						null);
				holder_agriculture.agriculture_iv_banner = (ImageView) convertView
						.findViewById(R.id.agriculture_iv_banner);

				// list_jingpin[0] must exist when the row is built; its id is only parsed when the
				// banner is tapped.
				loader.DisplayImages(list_jingpin.get(0).get("image"), context,
						holder_agriculture.agriculture_iv_banner);
				holder_agriculture.agriculture_iv_banner
						.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								Intent intent = new Intent(context,
										GoodsListActivity2.class);
								// The id is parsed into an int, so the list screen receives it as
								// an int extra together with is_agriculture set to 1.
								int category_id = Integer.parseInt(list_jingpin
										.get(0).get("id"));
								intent.putExtra("id", category_id);
								intent.putExtra("is_agriculture", 1);
								context.startActivity(intent);
							}
						});
				holder_agriculture.main_gv_agriculture = (GridView) convertView
						.findViewById(R.id.main_gv_agriculture);
				holder_agriculture.main_gv2_agriculture = (GridView) convertView
						.findViewById(R.id.main_gv2_agriculture);

				holder_agriculture.main_gv_agriculture
						.setOnItemClickListener(new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
								Intent intent = new Intent(context,
										GoodsListActivity2.class);
								int category_id = Integer
										.parseInt(list_jingpin_top
												.get(position).get("id"));
								intent.putExtra("id", category_id);
								intent.putExtra("is_agriculture", 1);
								context.startActivity(intent);
							}
						});
				holder_agriculture.main_gv2_agriculture
						.setOnItemClickListener(new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
								Intent intent = new Intent(context,
										GoodsListActivity2.class);
								int category_id = Integer
										.parseInt(list_jingpin_down.get(
												position).get("id"));
								intent.putExtra("id", category_id);
								intent.putExtra("is_agriculture", 1);
								context.startActivity(intent);
							}
						});

				// Each grid's adapter gets the same list its click listener indexes, which keeps
				// grid positions and list indices aligned.
				MainAgricultureAdapter adapter_agriculture = new MainAgricultureAdapter(
						context, list_jingpin_top);
				MainAgricultureAdapterSecond adapterSecond_agriculture = new MainAgricultureAdapterSecond(
						context, list_jingpin_down);

				holder_agriculture.main_gv_agriculture
						.setAdapter(adapter_agriculture);
				holder_agriculture.main_gv2_agriculture
						.setAdapter(adapterSecond_agriculture);
				flag_agriculture = 2;
			} else {
				if (viewCache.size() > position) {
					View cached = viewCache.get(position);
					if (cached != null)
						return cached;
				}
			}
			break;
		case 5:

			if (flag_exchange == 1) {
				holder_exchange = new ClassOfMain.ViewHolder_Exchange();
				convertView = inflater
						.inflate(R.layout.item_main_exchange, null);
				holder_exchange.convert_ll_a1 = (LinearLayout) convertView
						.findViewById(R.id.convert_ll_a1);
				holder_exchange.convert_ll_a2 = (LinearLayout) convertView
						.findViewById(R.id.convert_ll_a2);
				holder_exchange.convert_ll_a3 = (LinearLayout) convertView
						.findViewById(R.id.convert_ll_a3);
				holder_exchange.convert_iv_a2 = (ImageView) convertView
						.findViewById(R.id.convert_iv_a2);
				holder_exchange.convert_iv_a3 = (ImageView) convertView
						.findViewById(R.id.convert_iv_a3);

				holder_exchange.convert_ll_b1 = (LinearLayout) convertView
						.findViewById(R.id.convert_ll_b1);
				holder_exchange.convert_ll_b2 = (LinearLayout) convertView
						.findViewById(R.id.convert_ll_b2);
				holder_exchange.convert_ll_b3 = (LinearLayout) convertView
						.findViewById(R.id.convert_ll_b3);
				holder_exchange.convert_iv_b1 = (ImageView) convertView
						.findViewById(R.id.convert_iv_b1);
				holder_exchange.convert_iv_b2 = (ImageView) convertView
						.findViewById(R.id.convert_iv_b2);
				holder_exchange.convert_iv_b3 = (ImageView) convertView
						.findViewById(R.id.convert_iv_b3);

				holder_exchange.convert_ll_c1 = (LinearLayout) convertView
						.findViewById(R.id.convert_ll_c1);
				holder_exchange.convert_ll_c2 = (LinearLayout) convertView
						.findViewById(R.id.convert_ll_c2);
				holder_exchange.convert_ll_c3 = (LinearLayout) convertView
						.findViewById(R.id.convert_ll_c3);
				holder_exchange.convert_iv_c2 = (ImageView) convertView
						.findViewById(R.id.convert_iv_c2);
				holder_exchange.convert_iv_c3 = (ImageView) convertView
						.findViewById(R.id.convert_iv_c3);

				holder_exchange.convert_ll_d1 = (LinearLayout) convertView
						.findViewById(R.id.convert_ll_d1);
				holder_exchange.convert_ll_d2 = (LinearLayout) convertView
						.findViewById(R.id.convert_ll_d2);
				holder_exchange.convert_ll_d3 = (LinearLayout) convertView
						.findViewById(R.id.convert_ll_d3);

				holder_exchange.convert_iv_d1 = (ImageView) convertView
						.findViewById(R.id.convert_iv_d1);
				holder_exchange.convert_iv_d2 = (ImageView) convertView
						.findViewById(R.id.convert_iv_d2);
				holder_exchange.convert_iv_d3 = (ImageView) convertView
						.findViewById(R.id.convert_iv_d3);

				holder_exchange.convert_iv_a1 = (ImageView) convertView
						.findViewById(R.id.convert_iv_a1);
				holder_exchange.convert_iv_c1 = (ImageView) convertView
						.findViewById(R.id.convert_iv_c1);

				holder_exchange.convert_tv_a21 = (TextView) convertView
						.findViewById(R.id.convert_tv_a21);
				holder_exchange.convert_tv_a31 = (TextView) convertView
						.findViewById(R.id.convert_tv_a31);

				holder_exchange.convert_tv_b11 = (TextView) convertView
						.findViewById(R.id.convert_tv_b11);
				holder_exchange.convert_tv_b21 = (TextView) convertView
						.findViewById(R.id.convert_tv_b21);
				holder_exchange.convert_tv_b31 = (TextView) convertView
						.findViewById(R.id.convert_tv_b31);

				holder_exchange.convert_tv_c21 = (TextView) convertView
						.findViewById(R.id.convert_tv_c21);
				holder_exchange.convert_tv_c31 = (TextView) convertView
						.findViewById(R.id.convert_tv_c31);

				holder_exchange.convert_tv_d11 = (TextView) convertView
						.findViewById(R.id.convert_tv_d11);
				holder_exchange.convert_tv_d21 = (TextView) convertView
						.findViewById(R.id.convert_tv_d21);
				holder_exchange.convert_tv_d31 = (TextView) convertView
						.findViewById(R.id.convert_tv_d31);

				// All name labels are hidden even though their text is set further down, so only
				// images show in this row.
				holder_exchange.convert_tv_a21.setVisibility(View.GONE);
				holder_exchange.convert_tv_a31.setVisibility(View.GONE);
				holder_exchange.convert_tv_b11.setVisibility(View.GONE);
				holder_exchange.convert_tv_b21.setVisibility(View.GONE);
				holder_exchange.convert_tv_b31.setVisibility(View.GONE);
				holder_exchange.convert_tv_c21.setVisibility(View.GONE);
				holder_exchange.convert_tv_c31.setVisibility(View.GONE);
				holder_exchange.convert_tv_d11.setVisibility(View.GONE);
				holder_exchange.convert_tv_d21.setVisibility(View.GONE);
				holder_exchange.convert_tv_d31.setVisibility(View.GONE);

				LinearLayout.LayoutParams para_convert_a = (LinearLayout.LayoutParams) holder_exchange.convert_ll_a1
						.getLayoutParams();
				// With a 720 px width the large tiles get 480 + 5 = 485 px height and ((720 - 10)
				// × 2) / 3 + 5 = 478 px width; small cells get 236 × 240 and their images 240 ×
				// 240.
				para_convert_a.height = (screenW * 2) / 3 + 5;
				para_convert_a.width = ((screenW - 10) * 2) / 3 + 5;

				LinearLayout.LayoutParams para_convert_b = (LinearLayout.LayoutParams) holder_exchange.convert_ll_a2
						.getLayoutParams();
				para_convert_b.height = screenW / 3;
				para_convert_b.width = (screenW - 10) / 3;

				LinearLayout.LayoutParams para_convert_c = (LinearLayout.LayoutParams) holder_exchange.convert_iv_a2
						.getLayoutParams();
				para_convert_c.height = screenW / 3;
				para_convert_c.width = screenW / 3;

				// Several views share each of these LayoutParams objects, so a change made to one
				// object later affects every view holding it.
				holder_exchange.convert_ll_a1.setLayoutParams(para_convert_a);

				holder_exchange.convert_ll_a2.setLayoutParams(para_convert_b);
				holder_exchange.convert_ll_a3.setLayoutParams(para_convert_b);

				holder_exchange.convert_iv_a2.setLayoutParams(para_convert_c);
				holder_exchange.convert_iv_a3.setLayoutParams(para_convert_c);

				holder_exchange.convert_ll_b1.setLayoutParams(para_convert_b);
				holder_exchange.convert_ll_b2.setLayoutParams(para_convert_b);
				holder_exchange.convert_ll_b3.setLayoutParams(para_convert_b);

				holder_exchange.convert_iv_b1.setLayoutParams(para_convert_c);
				holder_exchange.convert_iv_b2.setLayoutParams(para_convert_c);
				holder_exchange.convert_iv_b3.setLayoutParams(para_convert_c);

				holder_exchange.convert_ll_c1.setLayoutParams(para_convert_a);

				holder_exchange.convert_ll_c2.setLayoutParams(para_convert_b);
				holder_exchange.convert_ll_c3.setLayoutParams(para_convert_b);
				holder_exchange.convert_iv_c2.setLayoutParams(para_convert_c);
				holder_exchange.convert_iv_c3.setLayoutParams(para_convert_c);

				holder_exchange.convert_ll_d1.setLayoutParams(para_convert_b);
				holder_exchange.convert_ll_d2.setLayoutParams(para_convert_b);
				holder_exchange.convert_ll_d3.setLayoutParams(para_convert_b);

				holder_exchange.convert_iv_d1.setLayoutParams(para_convert_c);
				holder_exchange.convert_iv_d2.setLayoutParams(para_convert_c);
				holder_exchange.convert_iv_d3.setLayoutParams(para_convert_c);

				// Tiles a2 to d2 show entries 0 to 8 in order and d3 shows entry 0 again;
				// ExchangeOnClickListener uses the same mapping, so both must change together.
				loader.DisplayImages(list_exchange.get(0).get("image"),
						context, holder_exchange.convert_iv_a2);
				loader.DisplayImages(list_exchange.get(1).get("image"),
						context, holder_exchange.convert_iv_a3);
				loader.DisplayImages(list_exchange.get(2).get("image"),
						context, holder_exchange.convert_iv_b1);
				loader.DisplayImages(list_exchange.get(3).get("image"),
						context, holder_exchange.convert_iv_b2);
				loader.DisplayImages(list_exchange.get(4).get("image"),
						context, holder_exchange.convert_iv_b3);
				loader.DisplayImages(list_exchange.get(5).get("image"),
						context, holder_exchange.convert_iv_c2);
				loader.DisplayImages(list_exchange.get(6).get("image"),
						context, holder_exchange.convert_iv_c3);
				loader.DisplayImages(list_exchange.get(7).get("image"),
						context, holder_exchange.convert_iv_d1);
				loader.DisplayImages(list_exchange.get(8).get("image"),
						context, holder_exchange.convert_iv_d2);
				loader.DisplayImages(list_exchange.get(0).get("image"),
						context, holder_exchange.convert_iv_d3);

				// The two large tiles take entries 0 and 1 of list_exchange_big.
				loader.DisplayImages(list_exchange_big.get(0).get("image"),
						context, holder_exchange.convert_iv_a1);
				loader.DisplayImages(list_exchange_big.get(1).get("image"),
						context, holder_exchange.convert_iv_c1);

				holder_exchange.convert_tv_a21.setText(list_exchange.get(0)
						.get("name"));
				holder_exchange.convert_tv_a31.setText(list_exchange.get(1)
						.get("name"));

				holder_exchange.convert_tv_b11.setText(list_exchange.get(2)
						.get("name"));
				holder_exchange.convert_tv_b21.setText(list_exchange.get(3)
						.get("name"));
				holder_exchange.convert_tv_b31.setText(list_exchange.get(4)
						.get("name"));

				holder_exchange.convert_tv_c21.setText(list_exchange.get(5)
						.get("name"));
				holder_exchange.convert_tv_c31.setText(list_exchange.get(6)
						.get("name"));

				holder_exchange.convert_tv_d11.setText(list_exchange.get(7)
						.get("name"));
				holder_exchange.convert_tv_d21.setText(list_exchange.get(8)
						.get("name"));
				holder_exchange.convert_tv_d31.setText(list_exchange.get(0)
						.get("name"));

				holder_exchange.convert_iv_a1
						.setOnClickListener(new ExchangeOnClickListener());
				holder_exchange.convert_iv_a2
						.setOnClickListener(new ExchangeOnClickListener());
				holder_exchange.convert_iv_a3
						.setOnClickListener(new ExchangeOnClickListener());
				holder_exchange.convert_iv_b1
						.setOnClickListener(new ExchangeOnClickListener());
				holder_exchange.convert_iv_b2
						.setOnClickListener(new ExchangeOnClickListener());
				holder_exchange.convert_iv_b3
						.setOnClickListener(new ExchangeOnClickListener());

				holder_exchange.convert_iv_c1
						.setOnClickListener(new ExchangeOnClickListener());
				holder_exchange.convert_iv_c2
						.setOnClickListener(new ExchangeOnClickListener());
				holder_exchange.convert_iv_c3
						.setOnClickListener(new ExchangeOnClickListener());

				holder_exchange.convert_iv_d1
						.setOnClickListener(new ExchangeOnClickListener());
				holder_exchange.convert_iv_d2
						.setOnClickListener(new ExchangeOnClickListener());
				holder_exchange.convert_iv_d3
						.setOnClickListener(new ExchangeOnClickListener());
				flag_exchange = 2;
				// setBrandAds can reset flag_exchange, so a rebuild overwrites the cached view
				// here; the first build is stored by the add after the switch.
				if (viewCache.size() > position)
					viewCache.set(position, convertView);
			} else {
				if (viewCache.size() > position) {
					View cached = viewCache.get(position);
					if (cached != null)
						return cached;
				}
			}
			break;

		case 6:

			if (flag_snatch == 1) {
				holder_snatch = new ClassOfMain.ViewHolder_Snatch();
				convertView = inflater.inflate(R.layout.item_main_snatch, null);

				holder_snatch.main_gv_snatch = (GridView) convertView
						.findViewById(R.id.main_gv_snatch);
				holder_snatch.main_gv_snatch
						.setOnItemClickListener(new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
								Intent intentss = new Intent(context,
										Goodinfo_Snatch_NewActivity.class);
								Bundle bundle = new Bundle();
								// A tapped auction opens its detail screen with the entry's id,
								// name and the auction detail request code.
								bundle.putString("id", list_snatch
										.get(position).get("id"));
								bundle.putString("name", list_snatch
										.get(position).get("name"));
								bundle.putString("code",
										DefineCode.code_auctiondetail);
								intentss.putExtras(bundle);
								context.startActivity(intentss);
							}
						});

				// The grid height fits four rows of one third of the width plus three 5 px gaps:
				// 720 px gives 240 × 4 + 15 = 975 px, with three fixed 240 px columns.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						screenW, (screenW / 3) * 4 + 15);
				holder_snatch.main_gv_snatch.setLayoutParams(params);
				holder_snatch.main_gv_snatch.setColumnWidth(screenW / 3);
				holder_snatch.main_gv_snatch.setHorizontalSpacing(5);
				holder_snatch.main_gv_snatch.setVerticalSpacing(5);
				holder_snatch.main_gv_snatch
						.setStretchMode(GridView.NO_STRETCH);
				holder_snatch.main_gv_snatch.setNumColumns(3);

				MainSnatchAdapter adapter_snatch = new MainSnatchAdapter(
						context, list_snatch);
				holder_snatch.main_gv_snatch.setAdapter(adapter_snatch);
				flag_snatch = 2;
			} else {
				if (viewCache.size() > position) {
					View cached = viewCache.get(position);
					if (cached != null)
						return cached;
				}
			}
			break;

		case 7:

			if (flag_group == 1) {
				// Row 7 is only the divider layout; its header supplies the clickable section
				// title.
				convertView = inflater.inflate(R.layout.activity_line, null);

				flag_group = 2;
			} else {
				if (viewCache.size() > position) {
					View cached = viewCache.get(position);
					if (cached != null)
						return cached;
				}
			}
			break;
		case 8:

			if (flag_bargain == 1) {
				holder_bargain = new ClassOfMain.ViewHolder_Bargain();
				convertView = inflater.inflate(R.layout.item_main_bargain, null);

				holder_bargain.main_gv_bargain = (GridView) convertView
						.findViewById(R.id.main_gv_bargain);
				holder_bargain.main_gv_bargain
						.setOnItemClickListener(new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
								Intent intentss = new Intent(context,
										BargainDetailActivity.class);
								Bundle bundle = new Bundle();
								bundle.putString("id", list_bargain
										.get(position).get("id"));
								bundle.putString("name", list_bargain
										.get(position).get("name"));
								// Every bargain detail is opened with active_type 21, the same
								// value HeaderOnClickListener sends to the bargain list.
								bundle.putString("active_type", "21");
								bundle.putString("code",
										DefineCode.code_auctiondetail);
								intentss.putExtras(bundle);
								context.startActivity(intentss);
							}
						});

				adapter_bargain = new MainBargainAdapter(context, list_bargain);
				holder_bargain.main_gv_bargain.setAdapter(adapter_bargain);
				// Starts the once-per-second countdown refresh, which keeps running until the
				// activity finishes.
				handler.sendEmptyMessage(1);
				flag_bargain = 2;
			} else {
				if (viewCache.size() > position) {
					View cached = viewCache.get(position);
					if (cached != null)
						return cached;
				}
			}
			break;
		case 9:

			if (flag_recommend == 1) {
				holder_recommend = new ClassOfMain.ViewHolder_Recommend();
				System.out.println("-1");
				convertView = inflater.inflate(R.layout.item_main_recommend,
						null);
				System.out.println("000");
				holder_recommend.activity_main_vertical_recyclerview = (RecyclerView) convertView
						.findViewById(R.id.activity_main_vertical_recyclerview);
				// MyGridLayoutManager lays the recommendations out in two vertical columns.
				holder_recommend.activity_main_vertical_recyclerview
						.setLayoutManager(new MyGridLayoutManager(context, 2,
								GridLayoutManager.VERTICAL, false));
				System.out.println("111");
				// Requests the first page now and calls again at 2, 4, 6 and 8 seconds; calls that
				// land while a request is pending return early on isLoading, so these five calls
				// load at most five pages, fewer once maxpage is reached.
				addGoods();
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						addGoods();
					}
				}, 2000);
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						addGoods();
					}
				}, 4000);
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						addGoods();
					}
				}, 6000);
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						addGoods();
					}
				}, 8000);
				holder_recommend.activity_main_vertical_recyclerview
						.setOnScrollListener(new OnRcvScrollListener() {

							@Override
							public void onBottom() {
								super.onBottom();
								System.out.println("onBottom");
								// After the last page isLoadMore is true and reaching the bottom
								// does nothing; otherwise the next page is requested 10 ms later.
								if (!isLoadMore) {
									Toast.makeText(context, "下拉加载更多", Toast.LENGTH_SHORT);
									System.out.println("isLoadMore");
									recommendhandler.postDelayed(
											new Runnable() {
												@Override
												public void run() {
													System.out.println("addGoods");
													addGoods();
												}
											}, 10);
								}
							}
						});

				System.out.println("222");

				flag_recommend = 2;
			} else {
				if (viewCache.size() > position) {
					View cached = viewCache.get(position);
					if (cached != null)
						return cached;
				}
			}
			break;

		default:
			break;
		}
		// Stores a row only the first time its slot is reached; later rebuilds rely on the set
		// calls in rows 0 and 5 or keep the old cached view.
		if (viewCache.size() <= position) {
			viewCache.add(position, convertView);
		}
		return convertView;
	}
	
	// refreshes the bargain countdowns once per second
	final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// The countdown loop stops once the activity is finishing, because this case
				// breaks without scheduling another tick.
				if (context instanceof Activity && ((Activity) context).isFinishing())
					break;
				// Without a bargain adapter the loop keeps ticking but does no work, so a tick
				// sent before row 8 is ready does no harm.
				if (adapter_bargain == null) {
					handler.sendEmptyMessageDelayed(1, 1000);
				} else {
					adapter_bargain.calculateTimesLeft();
					handler.sendEmptyMessageDelayed(1, 1000);
				}
				break;

			default:
				break;
			}
		};
	};

	/**
	 * The intent is created before the switch; the banner tile returns without starting it, and
	 * each other tile adds the id from its list entry.
	 */
	class ShopOnClickListener implements OnClickListener {
		public void onClick(View v) {
			Intent intent = new Intent(context, Shopinfo_Activity.class);
			switch (v.getId()) {
			case R.id.shop_iv_banner:
				return;
			case R.id.shop_iv_a1:
				intent.putExtra("id", list_brands_left.get(0).get("id"));
				break;
			case R.id.shop_iv_a2:
				intent.putExtra("id", list_brands_right_top.get(0).get("id"));
				break;
			case R.id.shop_iv_a3:
				intent.putExtra("id", list_brands_right_down.get(0).get("id"));
				break;
			case R.id.shop_iv_a4:
				intent.putExtra("id", list_brands_right_down.get(1).get("id"));
				break;
			default:
				break;
			}
			context.startActivity(intent);
		}
	}

	/**
	 * Always sends request code 652 with the tapped tile's id and name; the tile-to-entry mapping
	 * mirrors the image assignment in row 5, including d3 reading entry 0.
	 */
	class ExchangeOnClickListener implements OnClickListener {
		public void onClick(View v) {
			Intent intent = new Intent(context, Goodinfo_Exchange_New_Activity.class);
			Bundle bundle = new Bundle();
			bundle.putString("code", "652");
			switch (v.getId()) {
			case R.id.convert_iv_a1:
				bundle.putString("id", list_exchange_big.get(0).get("id"));
				bundle.putString("name", list_exchange_big.get(0).get("name"));
				break;
			case R.id.convert_iv_a2:
				bundle.putString("id", list_exchange.get(0).get("id"));
				bundle.putString("name", list_exchange.get(0).get("name"));
				break;
			case R.id.convert_iv_a3:
				bundle.putString("id", list_exchange.get(1).get("id"));
				bundle.putString("name", list_exchange.get(1).get("name"));
				break;
			case R.id.convert_iv_b1:
				bundle.putString("id", list_exchange.get(2).get("id"));
				bundle.putString("name", list_exchange.get(2).get("name"));
				break;
			case R.id.convert_iv_b2:
				bundle.putString("id", list_exchange.get(3).get("id"));
				bundle.putString("name", list_exchange.get(3).get("name"));
				break;
			case R.id.convert_iv_b3:
				bundle.putString("id", list_exchange.get(4).get("id"));
				bundle.putString("name", list_exchange.get(4).get("name"));
				break;
			case R.id.convert_iv_c2:
				bundle.putString("id", list_exchange.get(5).get("id"));
				bundle.putString("name", list_exchange.get(5).get("name"));
				break;
			case R.id.convert_iv_c3:
				bundle.putString("id", list_exchange.get(6).get("id"));
				bundle.putString("name", list_exchange.get(6).get("name"));
				break;
			case R.id.convert_iv_c1:
				bundle.putString("id", list_exchange_big.get(1).get("id"));
				bundle.putString("name", list_exchange_big.get(1).get("name"));
				break;
			case R.id.convert_iv_d1:
				bundle.putString("id", list_exchange.get(7).get("id"));
				bundle.putString("name", list_exchange.get(7).get("name"));
				break;
			case R.id.convert_iv_d2:
				bundle.putString("id", list_exchange.get(8).get("id"));
				bundle.putString("name", list_exchange.get(8).get("name"));
				break;
			case R.id.convert_iv_d3:
				bundle.putString("id", list_exchange.get(0).get("id"));
				bundle.putString("name", list_exchange.get(0).get("name"));
				break;

			default:
				break;
			}
			intent.putExtras(bundle);
			context.startActivity(intent);
		}
	}

	/**
	 * Each branch opens the shop list with a category title and the id stored in locals under that
	 * same title, so a title missing from locals passes whatever the map returns for it.
	 */
	class LocalOnClickListener implements OnClickListener {
		public void onClick(View v) {
			Intent intent_eat;
			switch (v.getId()) {
			case R.id.main_local_iv_eat:
				intent_eat = new Intent(context, Shoplist_Activity.class);
				intent_eat.putExtra("title", "餐饮美食");
				intent_eat.putExtra("id", locals.get("餐饮美食"));
				context.startActivity(intent_eat);
				break;
			case R.id.main_local_iv_hotel:
				intent_eat = new Intent(context, Shoplist_Activity.class);
				intent_eat.putExtra("title", "酒店宾馆");
				intent_eat.putExtra("id", locals.get("酒店宾馆"));
				context.startActivity(intent_eat);
				break;
			case R.id.main_local_iv_fun:
				intent_eat = new Intent(context, Shoplist_Activity.class);
				intent_eat.putExtra("title", "休闲娱乐");
				intent_eat.putExtra("id", locals.get("休闲娱乐"));
				context.startActivity(intent_eat);
				break;
			case R.id.main_local_iv_health:
				intent_eat = new Intent(context, Shoplist_Activity.class);
				intent_eat.putExtra("title", "养生健身");
				intent_eat.putExtra("id", locals.get("养生健身"));
				context.startActivity(intent_eat);
				break;
			case R.id.main_local_iv_beauty:
				intent_eat = new Intent(context, Shoplist_Activity.class);
				intent_eat.putExtra("title", "美容美发");
				intent_eat.putExtra("id", locals.get("美容美发"));
				context.startActivity(intent_eat);
				break;
			case R.id.main_local_iv_wedding:
				intent_eat = new Intent(context, Shoplist_Activity.class);
				intent_eat.putExtra("title", "婚庆摄影");
				intent_eat.putExtra("id", locals.get("婚庆摄影"));
				context.startActivity(intent_eat);
				break;
			case R.id.main_local_iv_travel:
				intent_eat = new Intent(context, Shoplist_Activity.class);
				intent_eat.putExtra("title", "旅游名胜");
				intent_eat.putExtra("id", locals.get("旅游名胜"));
				context.startActivity(intent_eat);
				break;
			case R.id.main_local_iv_service:
				intent_eat = new Intent(context, Shoplist_Activity.class);
				intent_eat.putExtra("title", "便民服务");
				intent_eat.putExtra("id", locals.get("便民服务"));
				context.startActivity(intent_eat);
				break;
			case R.id.main_local_iv_edu:
				intent_eat = new Intent(context, Shoplist_Activity.class);
				intent_eat.putExtra("title", "教育培训");
				intent_eat.putExtra("id", locals.get("教育培训"));
				context.startActivity(intent_eat);
				break;
			case R.id.main_local_iv_decorate:
				intent_eat = new Intent(context, Shoplist_Activity.class);
				intent_eat.putExtra("title", "装饰装潢");
				intent_eat.putExtra("id", locals.get("装饰装潢"));
				context.startActivity(intent_eat);
				break;
			case R.id.main_local_iv_car:
				intent_eat = new Intent(context, Shoplist_Activity.class);
				intent_eat.putExtra("title", "爱车一族");
				intent_eat.putExtra("id", locals.get("爱车一族"));
				context.startActivity(intent_eat);
				break;
			case R.id.main_local_iv_baby:
				intent_eat = new Intent(context, Shoplist_Activity.class);
				intent_eat.putExtra("title", "母婴护理");
				intent_eat.putExtra("id", locals.get("母婴护理"));
				context.startActivity(intent_eat);
				break;

			default:
				break;
			}
		}
	}
	
	/**
	 * The two direct entries open their screens at once; the cart and favourites entries count the
	 * user as logged in only when the stored login model's result code is exactly 1, and otherwise
	 * open Login_Activity.
	 */
	class ObraNorOnClickListener implements OnClickListener {
		public void onClick(View v) {
			Intent intent;
			String code = null;
			LoginResultBean lr;
			switch (v.getId()) {
			case R.id.main_ll_newlocal_lssp:
				intent = new Intent(context, GoodskindsActivity2.class);
				context.startActivity(intent);
				break;
			case R.id.main_ll_newlocal_fx:
				intent = new Intent(context, MakeIntegral_Activity.class);
				context.startActivity(intent);
				break;
			case R.id.main_ll_newlocal_gwc:
				lr = DHApplication.getInstance().getLoginModel();
				if(lr != null) code = lr.getRecode();
				if(!TextUtils.isEmpty(code)&&TextUtils.equals(code, "1")){
					context.startActivity(new Intent(context, Order_Activity.class));
				} else {
					intent = new Intent(context, Login_Activity.class);
					context.startActivity(intent);
				}
				break;
			case R.id.main_ll_newlocal_sc:
				lr = DHApplication.getInstance().getLoginModel();
				if(lr == null) code = null; 
				else
					code = lr.getRecode();
				if(!TextUtils.isEmpty(code)&&TextUtils.equals(code, "1")){
					context.startActivity(new Intent(context, Collect_Activity.class));
				}else{
					intent = new Intent(context, Login_Activity.class);
					context.startActivity(intent);
				}
				break;

			default:
				break;
			}
		}
	}
	/**
	 * Starts from the group list screen and switches to the group goods detail for single-item
	 * tiles: item tiles send id, name and code 672, while category tiles keep the list screen and
	 * send cate_id plus a title extra.
	 */
	class GroupOnClickListener implements OnClickListener {
		public void onClick(View v) {
			Intent intent = new Intent(context,
					IntegralMall_Group_Activity.class);
			Bundle bundle = new Bundle();
			switch (v.getId()) {

			case R.id.group_ll_a1:
				intent = new Intent(context, Goodinfo_Group_Activity.class);
				// Entry 0 of list_group_big carries the three featured items; a1, c1 and e1 read
				// its keys with suffixes 1, 2 and 3.
				bundle.putString("id", list_group_big.get(0).get("id1"));
				bundle.putString("name", list_group_big.get(0).get("name1"));
				bundle.putString("code", "672");
				break;
			case R.id.group_ll_a2:
				bundle.putString("cate_id", list_child1.get(0).get("child_id"));
				intent.putExtra("title", list_child1.get(0).get("child_title"));
				break;
			case R.id.group_ll_a3:
				bundle.putString("cate_id", list_child1.get(1).get("child_id"));
				intent.putExtra("title", list_child1.get(1).get("child_title"));
				break;
			case R.id.group_ll_a4:
				bundle.putString("cate_id", list_child1.get(2).get("child_id"));
				intent.putExtra("title", list_child1.get(2).get("child_title"));
				break;
			case R.id.group_ll_a5:
				bundle.putString("cate_id", list_child1.get(3).get("child_id"));
				intent.putExtra("title", list_child1.get(3).get("child_title"));
				break;

			case R.id.group_ll_b1:
				intent = new Intent(context, Goodinfo_Group_Activity.class);
				bundle.putString("id", list_group_floor1.get(0).get("id"));
				bundle.putString("name", list_group_floor1.get(0).get("name"));
				bundle.putString("code", "672");
				break;
			case R.id.group_ll_b2:
				intent = new Intent(context, Goodinfo_Group_Activity.class);
				bundle.putString("id", list_group_floor1.get(1).get("id"));
				bundle.putString("name", list_group_floor1.get(1).get("name"));
				bundle.putString("code", "672");
				break;
			case R.id.group_ll_b3:
				intent = new Intent(context, Goodinfo_Group_Activity.class);
				bundle.putString("id", list_group_floor1.get(2).get("id"));
				bundle.putString("name", list_group_floor1.get(2).get("name"));
				bundle.putString("code", "672");
				break;

			case R.id.group_ll_c2:
				bundle.putString("cate_id", list_child2.get(0).get("child_id"));
				intent.putExtra("title", list_child2.get(0).get("child_title"));
				break;
			case R.id.group_ll_c3:
				bundle.putString("cate_id", list_child2.get(1).get("child_id"));
				intent.putExtra("title", list_child2.get(1).get("child_title"));
				break;
			case R.id.group_ll_c4:
				bundle.putString("cate_id", list_child2.get(2).get("child_id"));
				intent.putExtra("title", list_child2.get(2).get("child_title"));
				break;
			case R.id.group_ll_c5:
				bundle.putString("cate_id", list_child2.get(3).get("child_id"));
				intent.putExtra("title", list_child2.get(3).get("child_title"));
				break;

			case R.id.group_ll_c1:
				intent = new Intent(context, Goodinfo_Group_Activity.class);
				bundle.putString("id", list_group_big.get(0).get("id2"));
				bundle.putString("name", list_group_big.get(0).get("name2"));
				bundle.putString("code", "672");
				break;
			case R.id.group_ll_d1:
				intent = new Intent(context, Goodinfo_Group_Activity.class);
				bundle.putString("id", list_group_floor2.get(0).get("id"));
				bundle.putString("name", list_group_floor2.get(0).get("name"));
				bundle.putString("code", "672");
				break;
			case R.id.group_ll_d2:
				intent = new Intent(context, Goodinfo_Group_Activity.class);
				bundle.putString("id", list_group_floor2.get(1).get("id"));
				bundle.putString("name", list_group_floor2.get(1).get("name"));
				bundle.putString("code", "672");
				break;
			case R.id.group_ll_d3:
				intent = new Intent(context, Goodinfo_Group_Activity.class);
				bundle.putString("id", list_group_floor2.get(2).get("id"));
				bundle.putString("name", list_group_floor2.get(2).get("name"));
				bundle.putString("code", "672");
				break;

			case R.id.group_ll_e2:
				bundle.putString("cate_id", list_child3.get(0).get("child_id"));
				intent.putExtra("title", list_child3.get(0).get("child_title"));
				break;
			case R.id.group_ll_e3:
				bundle.putString("cate_id", list_child3.get(1).get("child_id"));
				intent.putExtra("title", list_child3.get(1).get("child_title"));
				break;
			case R.id.group_ll_e4:
				bundle.putString("cate_id", list_child3.get(2).get("child_id"));
				intent.putExtra("title", list_child3.get(2).get("child_title"));
				break;
			case R.id.group_ll_e5:
				bundle.putString("cate_id", list_child3.get(3).get("child_id"));
				intent.putExtra("title", list_child3.get(3).get("child_title"));
				break;

			case R.id.group_ll_e1:
				intent = new Intent(context, Goodinfo_Group_Activity.class);
				bundle.putString("id", list_group_big.get(0).get("id3"));
				bundle.putString("name", list_group_big.get(0).get("name3"));
				bundle.putString("code", "672");
				break;
			case R.id.group_ll_f1:
				intent = new Intent(context, Goodinfo_Group_Activity.class);
				bundle.putString("id", list_group_floor3.get(0).get("id"));
				bundle.putString("name", list_group_floor3.get(0).get("name"));
				bundle.putString("code", "672");
				break;
			case R.id.group_ll_f2:
				intent = new Intent(context, Goodinfo_Group_Activity.class);
				bundle.putString("id", list_group_floor3.get(1).get("id"));
				bundle.putString("name", list_group_floor3.get(1).get("name"));
				bundle.putString("code", "672");
				break;
			case R.id.group_ll_f3:
				intent = new Intent(context, Goodinfo_Group_Activity.class);
				bundle.putString("id", list_group_floor3.get(2).get("id"));
				bundle.putString("name", list_group_floor3.get(2).get("name"));
				bundle.putString("code", "672");
				break;

			default:
				break;
			}
			intent.putExtras(bundle);
			context.startActivity(intent);
		}
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		LogUtil.d(TAG, "headergetview<===fuck" + position);
		switch (position) {
		case 0:
			if (flag_vpaper_header == 1) {
				convertView = inflater.inflate(R.layout.header, null);
			} else {
				if (viewCache_header.size() > position) {
					View cached = viewCache_header.get(position);
					if (cached != null)
						return cached;
				}
			}
			flag_vpaper_header = 2;
			break;

		case 1:
			if (flag_local_header == 1) {
				convertView = inflater.inflate(R.layout.heard_local, null);
				// Tapping the local header scrolls the list instead of opening a screen, while the
				// more icon opens the first local category.
				convertView.findViewById(R.id.header_local).setOnClickListener(new HeaderOnClickListener());
				convertView.findViewById(R.id.main_iv_newlocal_more).setOnClickListener(new HeaderOnClickListener());
				flag_local_header = 2;
			} else {
				if (viewCache_header.size() > position) {
					View cached = viewCache_header.get(position);
					if (cached != null)
						return cached;
				}
			}
			flag_local_header = 2;
			break;
		case 2:
			if (flag_share_header == 1) {
				convertView = inflater.inflate(R.layout.head_gift, null);
				convertView.findViewById(R.id.header_gife_click).setOnClickListener(new HeaderOnClickListener());
			} else {
				if (viewCache_header.size() > position) {
					View cached = viewCache_header.get(position);
					if (cached != null)
						return cached;
				}
			}
			flag_share_header = 2;
			break;
		case 3:
			convertView = inflater.inflate(R.layout.activity_line, null);
			break;
		case 4:
			convertView = inflater.inflate(R.layout.activity_line, null);
			break;
		case 5:
			if (flag_exchange_header == 1) {
				convertView = inflater.inflate(R.layout.head_exchange, null);

				header_exchange = (RelativeLayout) convertView
						.findViewById(R.id.header_exchange);
				header_exchange_click = (ImageView) convertView
						.findViewById(R.id.header_exchange_click);

				header_exchange_click
						.setOnClickListener(new HeaderOnClickListener());

				TextView exchange_rule = (TextView) convertView
						.findViewById(R.id.exchange_rule);
				exchange_rule.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(v.getContext(), SnatchDetailWebActivity.class);
						// The rule page is taken from DefineData.rules by key; String.valueOf
						// keeps a missing entry from throwing here.
						intent.putExtra("html", String.valueOf(DefineData.rules.get("云币兑换")));
						intent.putExtra("title", "兑换规则");
						v.getContext().startActivity(intent);
					}
				});
				
				TextView exchange_more = (TextView) convertView
						.findViewById(R.id.exchange_more);
				exchange_more.setOnClickListener(new HeaderOnClickListener());

			} else {
				if (viewCache_header.size() > position) {
					View cached = viewCache_header.get(position);
					if (cached != null)
						return cached;
				}
			}
			flag_exchange_header = 2;
			break;

		case 6:
			if (flag_snatch_header == 1) {
				convertView = inflater.inflate(R.layout.head_snatch, null);

				header_snatch = (RelativeLayout) convertView
						.findViewById(R.id.header_snatch);
				header_snatch_click = (ImageView) convertView
						.findViewById(R.id.header_snatch_click);

				header_snatch_click
						.setOnClickListener(new HeaderOnClickListener());
				
				TextView snatch_rule = (TextView) convertView
						.findViewById(R.id.snatch_rule);
				snatch_rule.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(v.getContext(), SnatchDetailWebActivity.class);
						intent.putExtra("html", String.valueOf(DefineData.rules.get("云币夺宝")));
						intent.putExtra("title", "竞拍规则");
						v.getContext().startActivity(intent);
					}
				});

				TextView snatch_more = (TextView) convertView
						.findViewById(R.id.snatch_more);
				snatch_more.setOnClickListener(new HeaderOnClickListener());
			} else {
				if (viewCache_header.size() > position) {
					View cached = viewCache_header.get(position);
					if (cached != null)
						return cached;
				}
			}
			flag_snatch_header = 2;
			break;

		case 7:
			if (flag_group_header == 1) {
				convertView = inflater.inflate(R.layout.head_group, null);
				header_group = (LinearLayout) convertView.findViewById(R.id.header_group);
				header_group_click = (ImageView) convertView.findViewById(R.id.header_group_click);
				header_group.setOnClickListener(new HeaderOnClickListener());
				header_group_click.setOnClickListener(new HeaderOnClickListener());
			} else {
				if (viewCache_header.size() > position) {
					View cached = viewCache_header.get(position);
					if (cached != null)
						return cached;
				}
			}
			flag_group_header = 2;
			break;

		case 8:
			if (flag_bargain_header == 1) {
				convertView = inflater.inflate(R.layout.head_bargain, null);

				header_bargain = (RelativeLayout) convertView
						.findViewById(R.id.header_bargain);
				header_bargain_click = (ImageView) convertView
						.findViewById(R.id.header_bargain_click);

				header_bargain_click
						.setOnClickListener(new HeaderOnClickListener());
				
				TextView bargain_rule = (TextView) convertView
						.findViewById(R.id.bargain_rule);
				bargain_rule.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(v.getContext(), SnatchDetailWebActivity.class);
						intent.putExtra("html", String.valueOf(DefineData.rules.get("砍价大王")));
						intent.putExtra("title", "砍价规则");
						v.getContext().startActivity(intent);
					}
				});

				TextView bargain_more = (TextView) convertView
						.findViewById(R.id.bargain_more);
				bargain_more.setOnClickListener(new HeaderOnClickListener());
			} else {
				if (viewCache_header.size() > position) {
					View cached = viewCache_header.get(position);
					if (cached != null)
						return cached;
				}
			}
			flag_bargain_header = 2;
			break;
			
		case 9:
			if (flag_recommend_header == 1) {
				convertView = inflater.inflate(R.layout.activity_line, null);
				flag_recommend_header = 2;
			} else {
				if (viewCache_header.size() > position) {
					View cached = viewCache_header.get(position);
					if (cached != null)
						return cached;
				}
			}
			flag_recommend_header = 2;
			break;
		default:
			break;
		}
		if (viewCache_header.size() <= position) {
			viewCache_header.add(position, convertView);
		}
		return convertView;
	}

	@Override
	public long getHeaderId(int position1) {
		// Distinct ids per position give every row its own sticky header.
		LogUtil.d(TAG, "getHeaderId" + position1);
		return position1;
	}

	/**
	 * Maps header view ids to list screens, each sent with a title and an empty cate_id; the
	 * bargain click icon and more link also send active_type 21. Ids without a case do nothing.
	 */
	public class HeaderOnClickListener implements OnClickListener {
		public void onClick(View v) {

			LogUtil.d(TAG, "headerOnclick<===fuck");

			Intent intent;
			switch (v.getId()) {
			case R.id.main_iv_newlocal_more:
				intent = new Intent(context, Shoplist_Activity.class);
				intent.putExtra("title", "餐饮美食");
				intent.putExtra("id", locals.get("餐饮美食"));
				context.startActivity(intent);
				break;

			case R.id.header_bargain:
				Intent intentgbar = new Intent(context, BargainListActivity.class);
				intentgbar.putExtra("title", "砍价");
				intentgbar.putExtra("cate_id", "");
				context.startActivity(intentgbar);
				break;

			case R.id.header_bargain_click:
				Intent intentsbarc = new Intent(context, BargainListActivity.class);
				intentsbarc.putExtra("title", "砍价");
				intentsbarc.putExtra("cate_id", "");
				intentsbarc.putExtra("active_type", "21");
				context.startActivity(intentsbarc);
				break;
				
			case R.id.bargain_more:
				Intent intentsbard = new Intent(context, BargainListActivity.class);
				intentsbard.putExtra("title", "砍价");
				intentsbard.putExtra("cate_id", "");
				intentsbard.putExtra("active_type", "21");
				context.startActivity(intentsbard);
				break;

			case R.id.header_exchange:
				Intent intente2 = new Intent(context,
						IntegralMall_Exchange_Activity.class);
				intente2.putExtra("title", "云币兑换");
				intente2.putExtra("cate_id", "");
				context.startActivity(intente2);
				break;
			case R.id.header_exchange_click:
				Intent intente = new Intent(context,
						IntegralMall_Exchange_Activity.class);
				intente.putExtra("title", "云币兑换");
				intente.putExtra("cate_id", "");
				context.startActivity(intente);
				break;				

			case R.id.exchange_more:
				Intent intentes = new Intent(context,
						IntegralMall_Exchange_Activity.class);
				intentes.putExtra("title", "云币兑换");
				intentes.putExtra("cate_id", "");
				context.startActivity(intentes);
				break;
			
			case R.id.header_gife_click:
				Intent intente22 = new Intent(context,
						ShareGiftListActivity.class);
				intente22.putExtra("title", "红包专区");
				intente22.putExtra("cate_id", "");
				context.startActivity(intente22);
				break;	
			
			case R.id.header_group:
				Intent intentg2 = new Intent(context,
						IntegralMall_Group_Activity.class);
				intentg2.putExtra("title", "特卖汇");
				intentg2.putExtra("cate_id", "");
				context.startActivity(intentg2);
				break;
			
			case R.id.header_group_click:
				Intent intentg = new Intent(context,
						IntegralMall_Group_Activity.class);
				intentg.putExtra("title", "特卖汇");
				intentg.putExtra("cate_id", "");
				context.startActivity(intentg);
				break;
				
			case R.id.header_local:
				// Scrolls so that position 2 sits at the top of the list with no offset.
				list.smoothScrollToPositionFromTop(2,0);
				break;

			case R.id.header_snatch:
				Intent intents2 = new Intent(context,
						IntegralMall_Snatch_Activity.class);
				intents2.putExtra("title", "云币夺宝");
				intents2.putExtra("cate_id", "");
				context.startActivity(intents2);
				break;
			case R.id.header_snatch_click:
				Intent intents = new Intent(context,
						IntegralMall_Snatch_Activity.class);
				intents.putExtra("title", "竞拍");
				intents.putExtra("cate_id", "");
				context.startActivity(intents);
				break;

			case R.id.snatch_more:
				Intent intentss = new Intent(context,
						IntegralMall_Snatch_Activity.class);
				intentss.putExtra("title", "竞拍");
				intentss.putExtra("cate_id", "");
				context.startActivity(intentss);
				break;
			

			default:
				break;
			}
		}
	}

	

	/**
	 * context must be an Activity, since its layout inflater builds the dialog view. The size is
	 * applied after show(): width is the screen width minus 20 px and height half the screen
	 * height, e.g. 700 × 640 on a 720 × 1280 screen.
	 */
	protected void showUpdataDialog() {
		Builder builer = new Builder(context);
		// Back presses cannot dismiss the dialog; only the confirm button, whose listener does
		// nothing extra, closes it.
		builer.setCancelable(false);
		builer.setTitle("云币说明");
		View popupWindow_view = ((Activity) context).getLayoutInflater()
				.inflate(R.layout.dialog_view, null, false);
		builer.setView(popupWindow_view);
		builer.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		AlertDialog dialog = builer.create();
		dialog.show();
		WindowManager.LayoutParams layoutParams = dialog.getWindow()
				.getAttributes();
		layoutParams.width = DefineData.WhoSW - 20;
		layoutParams.height = DefineData.WhoSH / 2;
		dialog.getWindow().setAttributes(layoutParams);

	}

	/**
	 * Drops calls while a request is pending; otherwise it requests the current page, or, once
	 * ismaxpage is set, marks loading finished and shows a centred done toast.
	 */
	private void addGoods() {
		if (isLoading) {
			return;
		}
		if (!ismaxpage) {
			isLoading = true;
			System.out.println("page is " + page);
			getGoodsList(ConstData.param0, page);
		} else {
			isLoadMore = true;
			Toast toast = Toast.makeText(context, "数据已全部加载完毕！",
					Toast.LENGTH_SHORT);
			// Halves the toast's default offsets after centring it.
			toast.setGravity(Gravity.CENTER,
					toast.getXOffset() / 2, toast.getYOffset() / 2);
			toast.show();
		}
	}

	
	protected void getGoodsList(String s, int page) {
		// Reuses a dialog that is already showing rather than stacking one per request; the final
		// true makes it cancelable.
		if (pd == null || !pd.isShowing()) {
			pd = ProgressDialog.show(context, "", "请稍等，正在加载数据...", true,
					true);
		}
		Map<String, String> m = new HashMap<String, String>();
		CreateJson cj = new CreateJson();
		// The request map holds only the page number, sent as a decimal string under the
		// recommendation request code.
		m.put("page", "" + page);
		System.out.println(DefineCode.code_recommend_list + "   getGoodsList");
		cj.sendData(m, DefineCode.code_recommend_list, new Handler() {
			@Override
			public void handleMessage(Message msg) {
				System.out.println(msg);
				// Codes 3 and 4 carry the response text to parse; any other code only clears
				// isLoading so the next addGoods can try again.
				switch (msg.what) {
				case 3:	//返回正常数据
				case 4:
					try {
						String info = (String) msg.obj;
						LogUtil.d(TAG, "" + info);
						System.out.println(info);
						parseData(info);
					} catch (Exception e) {
						// parseData catches its own failures, so this catch only sees a msg.obj
						// that is not a String.
						h.sendEmptyMessage(2);// 响应数据有异常,
						LogUtil.e(TAG, "", e);
					}
					break;
				default:
					System.out.println("OTHERS");
					isLoading = false;
					break;
				}
			}

			// Result code 1 forwards the parsed bean to h as message 0, any other code sends 1,
			// and a parse failure or a missing goods list sends 2, because the size log throws
			// first.
			private void parseData(String json) {
				try {
					RecommendListBean r = new Gson().fromJson(json,
							RecommendListBean.class);
					LogUtil.d(TAG, "result code:" + r.getRecode());
					if (!TextUtils.isEmpty(r.getRecode())
							&& "1".equals(r.getRecode())) {
						LogUtil.d(TAG, "parse data success, size:"
								+ r.getGuessfavouritelist().getGoods_list()
										.size());
						h.sendMessage(Message.obtain(h, 0, r));
					} else {
						h.sendEmptyMessage(1); // 服务器返回错误
						LogUtil.d(TAG, "server returned error.");
					}

				} catch (Exception e) {
					h.sendEmptyMessage(2);
					LogUtil.e(TAG, "", e);
				}
			}
		});
	}

	/**
	 * Runs for every outcome: it clears isLoading and closes the dialog first, so loading can
	 * continue even after an error.
	 */
	private Handler h = new Handler(new Handler.Callback() {
		public boolean handleMessage(android.os.Message msg) {
			isLoading = false;
			if (pd != null && pd.isShowing()) {
				pd.cancel();
			}
			switch (msg.what) {
			case 0:// 解析到了数据
			{
				RecommendListBean r = (RecommendListBean) msg.obj;
				list_Recommend = r.getGuessfavouritelist().getGoods_list();
				// With maxpage 3: page 1 loads and page becomes 2, page 2 loads and page becomes
				// 3, page 3 loads and ismaxpage turns true, so the next addGoods shows the done
				// toast instead of fetching.
				maxpage = r.getGuessfavouritelist().getPage().getMaxpage();
				if (page < maxpage) {
					page++;
					ismaxpage = false;
				} else {
					ismaxpage = true;
				}
				// Pages accumulate in cacheList, the list the recommendation adapter was built
				// over.
				cacheList.addAll(list_Recommend);
			}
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
			// The grid stays hidden until at least one item has arrived, even when the first
			// result is an error.
			if (cacheList != null && cacheList.size() > 0) {
				Log.d(TAG, "3333333");
				holder_recommend.activity_main_vertical_recyclerview
						.setVisibility(View.VISIBLE);
				loadDate();
			} else {
				Log.d(TAG, "4");
				holder_recommend.activity_main_vertical_recyclerview
						.setVisibility(View.GONE);
			}
			return false;
		};
	});

	/**
	 * Creates the adapter over cacheList once and afterwards only notifies it, so new items appear
	 * only if the adapter reads that same list object.
	 */
	private void loadDate() {
		System.out.println("loadDate: " + cacheList.toString());
		if (goodsItemAdapter == null) {
			goodsItemAdapter = new RecommendListAdapter(context, cacheList);
			holder_recommend.activity_main_vertical_recyclerview
					.setAdapter(goodsItemAdapter);
		} else {
			goodsItemAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * With space 5 every item gets 5 px at left and right and 10 px below, and only the item at
	 * position 0 also gets 5 px above.
	 */
	@SuppressWarnings("unused")
	public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

		private int space;

		public SpacesItemDecoration(int space) {
			this.space = space;
		}

		@Override
		public void getItemOffsets(Rect outRect, View view,
				RecyclerView parent, RecyclerView.State state) {
			outRect.left = space;
			outRect.right = space;
			outRect.bottom = space * 2;

			// Add top margin only for the first item to avoid double space
			// between items
			if (parent.getChildPosition(view) == 0)
				outRect.top = space;
		}
	}

	
	/**
	 * Maps the pager's virtual page to a real image by modulo and marks that dot; e.g. page 401
	 * with 4 images selects dot 1.
	 */
	private class MyPageChangeListener implements OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int selectItems) {
			setImageBackground(selectItems % mImageViews.length);
		}

		/**
		 * 设置选中的tip的背景
		 *
		 * @param selectItemsIndex
		 */
		private void setImageBackground(int selectItemsIndex) {

			// Exactly one dot ends up with the selected drawable, the one at selectItemsIndex.
			for (int i = 0; i < mIndicators.length; i++) {
				if (i == selectItemsIndex) {
					mIndicators[i]
							.setBackgroundResource(R.drawable.android_activities_cur);
				} else {
					mIndicators[i]
							.setBackgroundResource(R.drawable.android_activities_bg);
				}
			}

		}

	}

	/**
	 * Reports Integer.MAX_VALUE pages so the banner can loop: every page index is reduced modulo
	 * the image count to pick one of the shared ImageViews.
	 */
	public class MyAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return Integer.MAX_VALUE;
		}

		@Override
		public boolean isViewFromObject(View view, Object obj) {
			// JazzyViewPager may wrap each page in an OutlineContainer, so the page object is
			// compared with the container's first child.
			if (view instanceof OutlineContainer) {
				return ((OutlineContainer) view).getChildAt(0) == obj;
			} else {
				return view == obj;
			}
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			View view;
			// The view is looked up by its real index, the same key instantiateItem registered
			// with setObjectForPosition.
			view = mViewPager.findViewFromObject(position
					% mImageViews.length);
			((ViewPager) container).removeView(view);
		}

		@Override
		public Object instantiateItem(View container, int position) {
			// Loads through the universal image loader singleton rather than the adapter's own
			// loader field.
			com.nostra13.universalimageloader.core.ImageLoader.getInstance()
			.displayImage(mImageUrls.get(position % mImageViews.length), mImageViews[position % mImageViews.length]);
			// The same ImageView serves every page with the same index modulo the count, so it is
			// detached from any previous parent first; adding a view that still has a parent
			// throws IllegalStateException.
			if (mImageViews[position % mImageViews.length].getParent() != null)
				((ViewGroup) mImageViews[position % mImageViews.length].getParent()).removeView(mImageViews[position % mImageViews.length]);
			((ViewPager) container).addView(mImageViews[position % mImageViews.length]);
			// Registers the view under its real index so the pager's transitions and destroyItem
			// can find it.
			mViewPager.setObjectForPosition(mImageViews[position % mImageViews.length], position % mImageViews.length);
			return mImageViews[position % mImageViews.length];
		}
	}

}
