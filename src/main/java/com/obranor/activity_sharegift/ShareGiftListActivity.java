/*
 * Shows a two-column staggered grid of share-gift items, filled page by page from one of two
 * server requests: a category list with an order type, or a keyword search. onCreate reads the
 * intent to pick the starting mode. The sort bar callbacks, the search box, pull-to-refresh and
 * scrolling to the bottom all reset or advance the same shared state: flag for the mode, page for
 * the next page to fetch, ismaxpage and isLoading. Each request goes through CreateJson, and its
 * reply is parsed with Gson and passed to h or h2, which append to cacheList, advance page and
 * refresh the adapter. Search history is kept as one comma-joined string in shared preferences.
 */
package com.obranor.activity_sharegift;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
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

import com.bravenia.cc.http.CreateJson;
import com.bravenia.cc.http.DefineCode;
import com.google.gson.Gson;
import com.obranor.R;
import com.obranor.activity_goods.GetGoodsLikeListReturnBean;
import com.obranor.activity_goods.PageBean;
import com.obranor.activity_goods.Search;
import com.obranor.activity_sharegift.sharelistbean.ShareGiftBean;
import com.obranor.activity_sharegift.sharelistbean.ShareGiftItemBean;
import com.obranor.consts.ConstData;
import com.obranor.impl.SortSelectedListener;
import com.obranor.interfaces.IRecyclerViewListener;
import com.obranor.interfaces.OnRcvScrollListener;
import com.obranor.util.LogUtil;
import com.obranor.view.GoodsListSort;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Also serves as the sort bar's listener, the item click listener and the recycler view's refresh
 * and load-more listener, so every one of those callbacks drives the same paging fields below.
 */
@SuppressLint("CutPasteId")
public class ShareGiftListActivity extends Activity implements SortSelectedListener, AdapterView.OnItemClickListener, IRecyclerViewListener {

    /**
     * log tag
     */
    protected static final String TAG = "ShareGiftListActivity";

    /**
     * view cache
     */
    public static List<View> viewCache = new ArrayList<View>();

    /**
     * Captured at construction and used for the progress dialogs, the history dropdown adapter,
     * the toast and the animation.
     */
    private Context context = ShareGiftListActivity.this;

    private GoodsListSort listSort = null;

    /**
     * array adapter
     */
    private ArrayAdapter<String> adapter_history;
    private LinearLayout ll_sort_layout;
    private Animation anim;
    private ProgressDialog pd;
    private InputMethodManager imm;
    private ImageView searchView;
    private ImageView searchCleanView;
    private ImageButton goods_list_back;
    /**
     * search input field
     */
    private AutoCompleteTextView tv_keyword;//搜索框

    /**
     * Every item shown in the grid. It is only cleared and appended to, never reassigned, and a
     * new sort or search clears it before page 1 is requested.
     */
    private List<ShareGiftItemBean> cacheList = new ArrayList<ShareGiftItemBean>();
    private LinearLayout ll;

    private ShareGiftListAdapter goodsItemAdapter = null;
    /**
     * Holds the most recent page from a category request as handed over by h; its items are copied
     * into cacheList and it is cleared along with it.
     */
    List<ShareGiftItemBean> list = new ArrayList<ShareGiftItemBean>();
    /**
     * Category id from the intent extra "id", or -1 when the extra is absent.
     */
    private int ids = 0;
    private int id = 0;
    private int page = 1;// 当前页，默认为1
    private int flag = 0;// 表示哪种排序方式，5=关键字搜索
    /**
     * True once the last fetched page reached maxpage; addGoods then stops requesting and shows
     * the end-of-data toast instead.
     */
    private boolean ismaxpage = false;
    /**
     * Total page count reported by the last successful reply.
     */
    private int maxpage = 1;
    /**
     * Sent with every search request, including later pages and refreshes, so it must stay set
     * while flag is 5.
     */
    private String keyword = "";
    /**
     * Mode selectors read from the intent in onCreate; -1 means the extra was absent.
     */
    private int istent = 0;
    private int isfirstpage = 0;
    private int twiceType = -1;
    private String twiceid = "0";

    PageBean pageBean = null;
    SwipeRefreshLayout swipe_refresh_widget = null;
    RecyclerView recyclerView = null;
    /**
     * isOnRefresh is set when a pull starts and cleared by h2. isLoadMore is set once the end has
     * been reported and blocks the delayed bottom-of-list load. isLoading is true from a request's
     * start until its reply is handled.
     */
    private boolean isOnRefresh = false;
    private boolean isLoadMore = false;
    private boolean isLoading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /** get the data of Intent **/
        ids = getIntent().getIntExtra("id", -1);
        // Published in ConstData so that the initial request in initMethod reads the same category
        // id.
        ConstData.goodTypeId = ids;
        setContentView(R.layout.activity_sharegiftlist);

        // Must run before any mode below, because those modes use ll_sort_layout, the recycler
        // view and the handler that initView creates.
        initView();
        // id keeps the category from the intent. Later code may change ConstData.goodTypeId, but
        // sorting and paging in addGoods still use this value.
        id = ConstData.goodTypeId;
        // 获取二级分类的类型
        twiceType = getIntent().getIntExtra("twiceType", -1);
        // 如果twicetype为0,则进入对应的分类
        if (twiceType == 0) {
            // 以二级分类的名称作为关键字
            keyword = getIntent().getStringExtra("twiceKind");
            twiceid = getIntent().getStringExtra("twiceid");
            // twiceid must be a decimal integer string, since parseInt throws otherwise. The
            // result replaces the global category id, while id keeps the one from the intent.
            ConstData.goodTypeId = Integer.parseInt(twiceid);
            // The subcategory name is run as a keyword search from page 1. The sort bar is hidden
            // because its buttons would switch to category requests.
            SortByLike();
            ll_sort_layout.setVisibility(View.GONE);
        } else {
            isfirstpage = getIntent().getIntExtra("isfirstpage", -1);
            if (isfirstpage == 1) {
                // Only puts the screen in search mode with an empty list. No request is sent here,
                // so the grid stays empty until a later refresh, load-more or search.
                SortByFirstLike();
                ll_sort_layout.setVisibility(View.GONE);
            } else {
                istent = getIntent().getIntExtra("istent", -1);
                if (istent == 1) {
                    keyword = getIntent().getStringExtra("keyword");
                    // A keyword search that keeps the sort bar visible; choosing a sort then
                    // leaves search mode and requests the category list for id.
                    SortByLike();
                } else {
                    // Default path: the category list in the first order type, page 1. flag stays
                    // 0, which matches that order, so refresh and load-more continue it.
                    initMethod();
                    ll_sort_layout.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Drops the pending two-second refresh and load-more runnables so they cannot run after
        // the activity is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void initView() {
        listSort = (GoodsListSort) findViewById(R.id.gls_sort_mode);
        /** 没有数据的时候的视图 **/
        ll = (LinearLayout) findViewById(R.id.goodslist_view);
        swipe_refresh_widget = (SwipeRefreshLayout) this.findViewById(R.id.swipe_refresh_widget);
        if (!isOnRefresh) {
            swipe_refresh_widget.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    isLoadMore = false;
                    isOnRefresh = true;
                    // The reload starts 2000 ms after the pull; the spinner is then stopped and
                    // the current mode is rerun from page 1.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            swipe_refresh_widget.setRefreshing(false);
                            switch (flag) {
                                case 0:
                                    // Setting flag to -1 first defeats the "flag != 0" guard in
                                    // SortBySales, so the same order is requested again instead of
                                    // being ignored. Cases 1 to 4 do the same. Case 5 needs no
                                    // reset because SortByLike has no guard.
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
            });
        }
        recyclerView = (RecyclerView) this.findViewById(R.id.activity_main_vertical_recyclerview);
        // Two columns of varying height, stacked vertically.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setOnScrollListener(new OnRcvScrollListener() {
            @Override
            public void onBottom() {
                super.onBottom();
                // isLoadMore turns true once the last page has been reached. A pull-to-refresh
                // or a new sort or search clears it, so scrolling to the bottom stops asking for
                // more until then.
                if (!isLoadMore) {
                    // addGoods runs 2000 ms after the bottom is reached and checks ismaxpage and
                    // isLoading only at that point.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            addGoods();
                        }
                    }, 2000);
                }
            }
        });
        /** 排序的回调 接口监听回调方式 **/
        listSort.setSortSelectedListener(this);

        // Created here rather than at declaration; the refresh listener above reads it only when a
        // pull happens, after initView has returned.
        handler = new Handler();

        ll_sort_layout = (LinearLayout) findViewById(R.id.ll_sort_layout);

        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        tv_keyword = (AutoCompleteTextView) findViewById(R.id.et_goods_searchbar);
        searchView = (ImageView) findViewById(R.id.search_btn);
        searchCleanView = (ImageView) findViewById(R.id.iv_searchbar_clean);

        /**
         * 触摸搜索框时显示搜索历史
         */
        tv_keyword.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                tv_keyword.setThreshold(0);

                // History is a single comma-joined string under key "history"; an empty store
                // splits into one empty entry.
                SharedPreferences sharedPreferences = getSharedPreferences("history_strs", Context.MODE_PRIVATE);
                String history = sharedPreferences.getString("history", "");
                String[] hisArrays = history.split(",");

                adapter_history = new ArrayAdapter<String>(context,
                        android.R.layout.simple_dropdown_item_1line,
                        hisArrays);
                tv_keyword.setAdapter(adapter_history);

                // Returning false below lets the touch still reach the text view, so focus and the
                // cursor behave as usual.
                tv_keyword.showDropDown();

                return false;
            }
        });
        /**
         * 回车键触发搜索
         */
        tv_keyword.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_DOWN is handled, so one Enter press starts one search. Returning
                // true consumes the key, so the text view does not also handle it.
                if (keyCode == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_DOWN) {
                    searchView.performClick();
                    return true;
                }
                return false;
            }
        });

        /**
         * 点击搜索按钮时
         */
        searchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // save reads the untrimmed text, so history can keep surrounding spaces while the
                // search itself uses the trimmed keyword.
                save();// 将搜索框内容保存到历史搜索中

                keyword = tv_keyword.getText().toString().trim();
                // Always restarts the search from page 1, even when the keyword is unchanged.
                SortByLike();
            }
        });

        /**
         * 清空搜索框
         */
        searchCleanView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only empties the box; the grid keeps the current results.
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
     * 将搜索框内容保存到搜索历史
     */
    private void save() {
        String text = tv_keyword.getText().toString();
        SharedPreferences sp = getSharedPreferences("history_strs",
                Context.MODE_PRIVATE);
        String save_Str = sp.getString("history", "");
        // split drops trailing empty strings, so a stored "shoe," reads back as the single entry
        // "shoe".
        String[] hisArrays = save_Str.split(",");

        for (int i = 0; i < hisArrays.length; i++) {
            // An exact match anywhere leaves the history unchanged, so a repeated search does not
            // move to the front.
            if (hisArrays[i].equals(text)) {
                return;
            }
        }

        String history = null;
        // With 10 or more entries, the new text and the first nine old ones are kept, newest
        // first. For "k" over "a" to "j", the result is "k,a,b,c,d,e,f,g,h,i".
        if (10 <= hisArrays.length) {// 只保留最近10条
            history = text + "," + hisArrays[0] + "," + hisArrays[1] + ","
                    + hisArrays[2] + "," + hisArrays[3] + "," + hisArrays[4]
                    + "," + hisArrays[5] + "," + hisArrays[6] + ","
                    + hisArrays[7] + "," + hisArrays[8];
        } else {
            // With fewer than ten entries the new text is prepended. On an empty store this yields
            // "shoe,", whose trailing comma split ignores.
            history = text + "," + save_Str;
        }

        // commit writes synchronously, so the history is stored before the search request starts.
        sp.edit().putString("history", history).commit();
    }

    /**
     * 最初的一个方法来初始化网络请求
     */
    private void initMethod() {

        // Uses ConstData.goodTypeId and param0 with the current page, which is 1 on a fresh start.
        getGoodsList(ConstData.goodTypeId, ConstData.param0, page);
    }

    /**
     * Copies values between two beans by reflection. For each field declared on the source class,
     * it calls the public getter get<Name>. If the destination declares a field of the same name
     * and type, it then calls set<Name> with that value; for a String field title this means
     * getTitle() then setTitle(String). Inherited fields take no part. Because the loop sits
     * inside one try, the first missing method or failed call ends the copy, and d is returned
     * with only the fields copied so far.
     */
    public static <S, D> D copyPropertys(S s, D d) {
        // A null source or destination returns d unchanged, which is null when d is null.
        if (null == s || null == d) {
            return d;
        }

        Field[] sfields = s.getClass().getDeclaredFields();
        Field[] dfields = d.getClass().getDeclaredFields();

        Class scls = s.getClass();
        Class dcls = d.getClass();
        try {
            for (Field sfield : sfields) {
                String sName = sfield.getName();
                Class sType = sfield.getType();
                String sfieldName = sName.substring(0, 1).toUpperCase() + sName.substring(1);
                Method sGetMethod = scls.getMethod("get" + sfieldName);

                Object value = sGetMethod.invoke(s);
                for (Field dfield : dfields) {
                    String dName = dfield.getName();
                    Class<?> dType = dfield.getType();

                    // Types are compared by their string form, so a field whose name matches but
                    // whose type differs is skipped. The setter is looked up with the source type.
                    if (dName.equals(sName) && (sType.toString().equals(dType.toString()))) {
                        Method dSetMethod = dcls.getMethod("set" + sfieldName, sType);
                        dSetMethod.invoke(d, value);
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

        return d;
    }

    /**
     * 搜索查询方法
     *
     * @param keyword 搜索关键字
     * @param page    当前页，从1开始
     */
    protected void getSearchData(String keyword, int page) {
        /**
         * 设置文本
         */
        pd = ProgressDialog.show(context, "", "请稍等，正在加载数据...", true, true);

        Map<String, String> map = new HashMap<>();
        // Stays true until h2 or the default branch below handles the reply, which keeps addGoods
        // from sending a second request for the same page.
        isLoading = true;
        CreateJson createJson = new CreateJson();
        /**
         * 键值对
         */
        map.put("keyword", keyword);
        // page is 1-based. Sort calls pass 1, and addGoods passes the already advanced field.
        map.put("page", "" + page);
        createJson.sendData(map, DefineCode.code_search, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Codes 3 and 4 both carry the reply body as a String in msg.obj; any other code
                // only clears isLoading.
                switch (msg.what) {
                    case 3:
                    case 4:
                        try {
                            String s = (String) msg.obj;
                            LogUtil.d("ShareGiftListActivity", "" + s);
                            parseSearchData(s);
                        } catch (Exception e) {
                            // An exception here is reported through h, the category handler, with
                            // code 2.
                            h.sendEmptyMessage(2);
                            LogUtil.e(TAG, "", e);
                        }
                        break;

                    default:
                        isLoading = false;
                        break;
                }
            }

            private void parseSearchData(String json) {
                try {
                    Gson gson = new Gson();
                    /**    检索页面的解析监听	**/
                    GetGoodsLikeListReturnBean r = gson.fromJson(json, GetGoodsLikeListReturnBean.class);
                    LogUtil.d(TAG, "result code:" + r.getRecode());

                    // A reply counts as a success only when recode is exactly "1". Success sends
                    // the parsed bean to h2 as code 0, another recode sends code 1, and a parse
                    // failure sends code 2.
                    if (!TextUtils.isEmpty(r.getRecode()) && "1".equals(r.getRecode())) {
                        h2.sendMessage(Message.obtain(h2, 0, r));
                    } else {
                        h2.sendEmptyMessage(1);
                        LogUtil.d(TAG, "server returned error.");
                    }
                } catch (Exception e) {
                    h2.sendEmptyMessage(2);
                    LogUtil.e(TAG, "", e);
                }
            }
        });
    }

    /**
     * 处理搜索结果的handler
     */
    final Handler h2 = new Handler() {
        // Receives search outcomes on the main thread. Every code cancels the dialog and clears
        // isLoading and isOnRefresh. Codes 0, 3 and 4 expect a GetGoodsLikeListReturnBean in
        // msg.obj.
        @Override
        public void handleMessage(Message msg) {
            pd.cancel();
            isLoading = false;
            isOnRefresh = false;
            switch (msg.what) {
                case 0:
                case 3:
                case 4:
                    GetGoodsLikeListReturnBean r = (GetGoodsLikeListReturnBean) msg.obj;
                    List<Search> list1 = new ArrayList<Search>();
                    list1 = r.getSearch().getSearch();
                    // Each result is converted field by field into a ShareGiftItemBean and
                    // appended, so later pages follow earlier ones.
                    for (Search search1 : list1) {
                        ShareGiftItemBean pbean = new ShareGiftItemBean();
                        pbean = copyPropertys(search1, pbean);
                        cacheList.add(pbean);
                    }
                    // 获取总页数
                    maxpage = r.getSearch().getPage().getMaxpage();
                    // page advances only after a success, so it names the next page to request.
                    // Example: page 1 with maxpage 3 becomes 2. A reply for page 3 leaves page at
                    // 3 and sets ismaxpage, so the next addGoods shows the end-of-data toast.
                    if (page < maxpage) {
                        page++;
                        ismaxpage = false;
                    } else {
                        ismaxpage = true;
                    }
                    break;
                case 1:
                    LogUtil.d(TAG, "msg 1, server returned error.");
                    break;
                case 2:
                    LogUtil.d(TAG, "msg 2, parse error");
                    break;
                default:
                    break;
            }


            // When nothing has been loaded, the empty-state view replaces the grid, including
            // after a failure on page 1.
            if (cacheList != null && cacheList.size() > 0) {
                Log.d(TAG, "3333333");
                recyclerView.setVisibility(View.VISIBLE);
                ll.setVisibility(View.GONE);
            } else {
                Log.d(TAG, "4");
                recyclerView.setVisibility(View.GONE);
                ll.setVisibility(View.VISIBLE);
            }

            // Called whatever the outcome, so a cleared list also reaches the adapter.
            loadDate();
        }
    };

    /**
     * 商品列表的请求
     *
     * @param id   the kind id
     * @param page the page
     */
    protected void getGoodsList(int id, String order_type, int page) {
        // A new dialog opens unless one is already showing.
        if ((pd == null || !(pd.isShowing()))) {
            pd = ProgressDialog.show(context, "", "请稍等，正在加载数据...", true, true);
        }
        Map<String, String> map = new HashMap<String, String>();
        // Cleared by h for every code it receives, or by the default branch below.
        isLoading = true;

        CreateJson createJson = new CreateJson();
        // order_type is one of ConstData.param0 to param4, chosen by flag.
        map.put("category_id", "" + id);
        map.put("order_type", "" + order_type);
        map.put("page", "" + page);
        createJson.sendData(map, DefineCode.code_share_gift, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Code 3 has no break, so after printing it falls through to the same parsing as
                // code 4.
                switch (msg.what) {
                    case 3:
                        System.out.println("OK");
                    case 4:
                        try {
                            String s = (String) msg.obj;
                            LogUtil.d(TAG, "" + s);
                            System.out.println("FAIL");
                            System.out.println(s);
                            parseData(s);
                        } catch (Exception e) {
                            h.sendEmptyMessage(2);
                            LogUtil.e(TAG, "", e);
                        }
                        break;
                    default:
                        isLoading = false;
                        System.out.println("OTHERS");
                        break;
                }
            }

            /**
             * 解析分享礼品列表数据
             *
             * @param json
             */
            private void parseData(String json) {
                try {
                    Gson gson = new Gson();
                    ShareGiftBean r = gson.fromJson(json, ShareGiftBean.class);
                    LogUtil.d(TAG, "result code:" + r.getRecode());
                    // Success needs recode exactly "1" and sends the bean to h as code 0. Another
                    // recode sends 1, and any exception while parsing or logging sends 2.
                    if (!TextUtils.isEmpty(r.getRecode()) && "1".equals(r.getRecode())) {
                        LogUtil.d(TAG, "parse data success, 0.content:"
                                + r.getExchangelist().getList().get(0).getContent());
                        h.sendMessage(Message.obtain(h, 0, r));
                    } else {
                        h.sendEmptyMessage(1);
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
     * ITEM的点击事件跳转页面
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // position is used directly as an index into cacheList.
        String uid = cacheList.get(position).getExchange_id();
        String uname = cacheList.get(position).getTitle();
        if (TextUtils.isEmpty(uname)) {
            uname = "";
        }
        // Appending "" turns the product id into a String whatever its type, so a null becomes
        // "null".
        String product_id = cacheList.get(position).getProduct_id() + "";

        Intent intent = new Intent(this, ShareGiftDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("code", DefineCode.code_share_gift_detail);
        bundle.putString("id", uid);
        bundle.putString("name", cacheList.get(position).getTitle());
        intent.putExtra("name", uname);
        intent.putExtra("exchange_id", uid);
        intent.putExtra("product_id", product_id);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 回退
     *
     * @param v
     */
    public void cancel(View v) {
        finish();
        // finish does not end this method, so the animation is still loaded and set on the pressed
        // view.
        anim = AnimationUtils.loadAnimation(context, R.anim.alpha_action);
        v.setAnimation(anim);
    }

    /**
     * Resets to search mode at page 1 with empty lists, but sends no request and does not refresh
     * the adapter.
     */
    public void SortByFirstLike() {
        this.flag = 5;
        this.ismaxpage = false;
        page = 1;
        cacheList.clear();
        list.clear();
    }

    /**
     * 按关键字搜索
     */
    public void SortByLike() {
        // Unlike the sort methods, there is no check of the current flag, so every call clears the
        // list and requests page 1 again.
        this.flag = 5;
        this.ismaxpage = false;
        isLoadMore = false;
        page = 1;
        cacheList.clear();
        list.clear();
        // The adapter is refreshed with the emptied list before the request is sent, so old
        // results go away at once.
        loadDate();
        getSearchData(keyword, page);
    }

    @Override
    public void SortBySales() {
        // Ignored when this order is already active; refresh sets flag to -1 first to force a
        // reload. The other four sort methods follow the same steps with their own flag value and
        // order type.
        if (flag != 0) {
            flag = 0;
            this.ismaxpage = false;
            isLoadMore = false;
            page = 1;
            cacheList.clear();
            list.clear();
            loadDate();
            // Page 1 is passed directly; h then advances the page field to 2 if more pages exist.
            getGoodsList(id, ConstData.param0, 1);
        }
    }

    @Override
    public void SortByPriceUp() {
        if (flag != 1) {
            // flag 1 pairs with ConstData.param1, and addGoods uses the same pairing for later
            // pages.
            flag = 1;
            this.ismaxpage = false;
            isLoadMore = false;
            page = 1;
            this.cacheList.clear();
            list.clear();
            loadDate();
            getGoodsList(id, ConstData.param1, 1);
        }
    }

    @Override
    public void SortByPriceDown() {
        if (flag != 2) {
            // flag 2 pairs with ConstData.param2 here and in addGoods.
            flag = 2;
            this.ismaxpage = false;
            isLoadMore = false;
            page = 1;
            this.cacheList.clear();
            list.clear();
            loadDate();
            getGoodsList(id, ConstData.param2, 1);
        }
    }

    @Override
    public void SortByFocus() {
        if (flag != 3) {
            // flag 3 pairs with ConstData.param3 here and in addGoods.
            flag = 3;
            this.ismaxpage = false;
            isLoadMore = false;
            page = 1;
            this.cacheList.clear();
            list.clear();
            loadDate();
            getGoodsList(id, ConstData.param3, 1);
        }
    }

    @Override
    public void SortByPutime() {
        if (flag != 4) {
            // flag 4 pairs with ConstData.param4 here and in addGoods.
            flag = 4;
            this.ismaxpage = false;
            isLoadMore = false;
            page = 1;
            this.cacheList.clear();
            list.clear();
            loadDate();
            getGoodsList(id, ConstData.param4, 1);
        }
    }

    /**
     * 加载数据到适配器
     */
    private void loadDate() {
        Log.d(TAG, "" + cacheList.size());
        System.out.println(cacheList.toString());
        // The adapter is created once with cacheList; later calls only notify it that cacheList
        // changed.
        if (goodsItemAdapter == null) {
            goodsItemAdapter = new ShareGiftListAdapter(this, cacheList);
            recyclerView.setAdapter(goodsItemAdapter);

        } else {
            goodsItemAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Main-thread handler for the two-second refresh and load-more delays; it is assigned in
     * initView and cleared in onDestroy.
     */
    private Handler handler;

    // 下拉刷新
    @Override
    public void onRefresh() {
        // Same delayed rerun as the swipe listener in initView, but without stopping the spinner.
        // flag is reset to -1 for cases 0 to 4 so the matching sort method does not skip the
        // reload.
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
                    default:
                        break;
                }
            }
        }, 2000);
    }

    // 上拉加载
    @Override
    public void onLoadMore() {
        // Runs immediately, without the two-second delay used by the scroll listener.
        addGoods();
    }


    /**
     * 处理上拉加载数据
     */
    private void addGoods() {
        // ismaxpage is checked first, so the end-of-data toast shows even while a request is
        // running.
        if (!ismaxpage) {
            // A request is already out and page has not advanced yet, so sending now would fetch
            // the same page twice.
            if (isLoading) {
                return;
            }
            // flag selects the request, and page is the next page after the previous reply. A flag
            // of -1 or any other value sends nothing.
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
                case 5:
                    getSearchData(keyword, page);
                    break;
                default:
                    break;
            }
        } else {//数据已经全部加载完毕
            // Blocks the delayed bottom-of-list load until a refresh, sort or search clears
            // isLoadMore again.
            isLoadMore = true;
            Toast toast = Toast.makeText(context, "数据已全部加载完毕！", Toast.LENGTH_SHORT);
            // Centers the toast, using half of its default offsets.
            toast.setGravity(Gravity.CENTER, toast.getXOffset() / 2, toast.getYOffset() / 2);
            toast.show();
        }
    }


    /**
     * Receives category-list outcomes on the main thread, both from parseData and from exceptions
     * in the search callback. Every code cancels a showing dialog and clears isLoading, and only
     * code 0 carries a ShareGiftBean in msg.obj.
     */
    private Handler h = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if ((pd != null && pd.isShowing())) {
                pd.cancel();
            }
            isLoading = false;
            switch (msg.what) {
                case 0: // 正常解析
                    ShareGiftBean r = (ShareGiftBean) msg.obj;
                    // list is replaced by this page's items, which are appended to cacheList after
                    // the page counter is updated.
                    list = r.getExchangelist().getList();
                    /**
                     * 获取总页数
                     */
                    maxpage = r.getExchangelist().getPage().getMaxpage();
                    // Same page rule as h2. With maxpage 2, a reply for page 1 sets page to 2, and
                    // the reply for page 2 sets ismaxpage.
                    if (page < maxpage) {
                        page++;
                        ismaxpage = false;
                    } else {
                        ismaxpage = true;
                    }
                    cacheList.addAll(list);
                    break;
                case 1: // 提示服务器错误
                    LogUtil.d(TAG, "服务器错误");
                    break;
                case 2:
                    LogUtil.d(TAG, "初始数据为空时，服务器返回非预期结果");
                    break;
                case 3:
                    LogUtil.d(TAG, "出现异常");
                    break;
                case 4: //上拉加载返回的数据为空
                    LogUtil.d(TAG, "上拉加载返回的数据为空");
                    break;
                default:
                    break;
            }

            // Unlike h2, the adapter is refreshed only when there are items; an empty result just
            // shows the empty-state view.
            if (cacheList != null && cacheList.size() > 0) {
                Log.d(TAG, "3333333");
                recyclerView.setVisibility(View.VISIBLE);
                ll.setVisibility(View.GONE);
                loadDate();
            } else {
                Log.d(TAG, "4");
                recyclerView.setVisibility(View.GONE);
                ll.setVisibility(View.VISIBLE);
            }
            return false;
        }
    });
}
