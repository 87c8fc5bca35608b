/*
 * Shows products in a two-column staggered grid and loads them page by page, either from a
 * category in one of five sort orders or from a keyword search. getGoodsList and getSearchData
 * each show a progress dialog, send a parameter map through CreateJson.sendData, parse the JSON
 * reply with Gson and pass a result code to handler h (category) or h2 (search). Those handlers
 * append the products to cacheList, advance page or set ismaxpage, switch between the grid and the
 * empty view, and refresh the adapter. The flag field holds the current mode, and pull-to-refresh
 * and load-more dispatch on it. Past search keywords are kept as one comma-joined string in
 * SharedPreferences.
 */
package com.obranor.activity_category;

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
import android.support.v7.widget.OrientationHelper;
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
import com.obranor.activity_goods.GetGoodsListReturnBean;
import com.obranor.activity_goods.PageBean;
import com.obranor.activity_goods.ProductBean;
import com.obranor.activity_goods.Search;
import com.obranor.consts.ConstData;
import com.obranor.fragment.pullfragment.Goodinfo_Exchange_New_Activity;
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
 * Acts as the sort bar's listener, the list item click listener and the recycler refresh and
 * load-more listener, and routes all of them into the same request methods.
 */
@SuppressLint("CutPasteId")
public class GoodsListNewActivity extends Activity implements SortSelectedListener, AdapterView.OnItemClickListener, IRecyclerViewListener {
    protected static final String TAG = "GoodsListActivity2";
    public static List<View> viewCache = new ArrayList<View>();
    private Context context = this;
    private GoodsListSort listSort = null;
    // 商品
    private List<ProductBean> cacheList = new ArrayList<ProductBean>();
    /**
     * Created lazily by loadDate over cacheList. The adapter keeps that list, so the code clears
     * cacheList and appends to it in place and never reassigns it.
     */
    private GoodsListItemNewAdapter goodsItemAdapter = null;
    /**
     * Holds only the products from the latest category reply. It is replaced on each reply, while
     * cacheList accumulates every page.
     */
    List<ProductBean> list = new ArrayList<ProductBean>();

    // 初始化参数
    private int ids = 0;
    /**
     * Category id used by the sort, refresh and load-more requests. It is set once in onCreate.
     */
    private int id = 0;
    /**
     * Next page to request. It starts at 1, each sort or search resets it to 1, and the reply
     * handlers raise it only while it is below maxpage.
     */
    private int page = 1;
    /**
     * Current mode: 0 to 4 select category requests with ConstData.param0 to param4, and 5 selects
     * keyword search. Refresh sets it to -1 for a moment so that the matching SortBy method does
     * not skip itself as already selected.
     */
    private int flag = 0;
    private boolean ismaxpage = false;// 某一种排序方式是否搜索完所有页面，默认为否！
    /**
     * Last page number reported by the server for the current query. It is overwritten on every
     * successful reply.
     */
    private int maxpage = 1;
    private String keyword = "";
    private int istent = 0;// 是否热搜
    private int isfirstpage = 0;// 是否首页
    /**
     * An intent value of 0 opens the screen as a keyword search on a sub-kind and hides the sort
     * bar. -1 is the default when the extra is absent.
     */
    private int twiceType = -1;
    private String twiceid = "0";

    // 下拉刷新组件
    private LinearLayout ll, ll_sort_layout;
    private ProgressDialog pd;
    PageBean pageBean = null;
    SwipeRefreshLayout swipe_refresh_widget = null;
    RecyclerView recyclerView = null;
    /**
     * Set by the swipe gesture and cleared only by the search handler h2.
     */
    private boolean isOnRefresh = false;
    /**
     * Once true, reaching the bottom of the list no longer schedules a page load. addGoods sets it
     * after the last page, and each sort, search or swipe refresh clears it.
     */
    private boolean isLoadMore = false;
    /**
     * True while a request is in flight. addGoods returns early while it is set, so repeated
     * bottom hits cannot stack duplicate requests for the same page.
     */
    private boolean isLoading = false;

    // 搜索栏
    private InputMethodManager imm;
    private AutoCompleteTextView tv_keyword;
    private ImageView searchView, searchCleanView;
    private ArrayAdapter<String> adapter_history;
    private Animation anim;

    // 返回按钮
    private ImageButton goods_list_back;

    /**
     * Assigned in initView and used only for the two-second delayed refresh and load-more
     * runnables.
     */
    private Handler handler = null;
    private Handler handler2;
    private Handler handler3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to -1 when the starting intent carries no id.
        ids = getIntent().getIntExtra("id", -1);
        ConstData.goodTypeId = ids;
        setContentView(R.layout.activity_goods_list_new);
        initView();
        // Sort, refresh and load-more requests use this id, which is read before any twiceid
        // override.
        id = ConstData.goodTypeId;
        System.out.println("GoodsListNewActivity");
        twiceType = getIntent().getIntExtra("twiceType", -1);
        // Picks one start path. twiceType 0 searches twiceKind, isfirstpage 1 only resets state,
        // istent 1 searches the passed keyword, and anything else loads the category sorted by
        // param0.
        if (twiceType == 0) {
            keyword = getIntent().getStringExtra("twiceKind");
            twiceid = getIntent().getStringExtra("twiceid");
            // The twiceid extra must be a decimal integer string, or Integer.parseInt throws and
            // onCreate fails.
            ConstData.goodTypeId = Integer.parseInt(twiceid);

            SortByLike();
            ll_sort_layout.setVisibility(View.GONE);
        } else {
            isfirstpage = getIntent().getIntExtra("isfirstpage", -1);
            if (isfirstpage == 1) {
                // SortByFirstLike sends no request and does not call loadDate, so this path leaves
                // the grid empty until the user searches.
                SortByFirstLike();
                ll_sort_layout.setVisibility(View.GONE);
            } else {
                istent = getIntent().getIntExtra("istent", -1);
                if (istent == 1) {
                    keyword = getIntent().getStringExtra("keyword");
                    SortByLike();
                } else {
                    // Leaves flag at its initial 0, so a later refresh or load-more in this path
                    // uses the param0 order.
                    initMethod();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // handler is always assigned here because onCreate calls initView. Removing its callbacks
        // keeps pending delayed refresh or load-more runnables from running after destruction.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void initView() {
        listSort = (GoodsListSort) findViewById(R.id.gls_sort_mode);
        ll = (LinearLayout) findViewById(R.id.goodslist_view);
        swipe_refresh_widget = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_widget);
        // initView runs only from onCreate, where isOnRefresh is still false, so the listener is
        // always registered.
        if (!isOnRefresh) {
            swipe_refresh_widget.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    isLoadMore = false;
                    isOnRefresh = true;
                    // handler is assigned further down in initView, but this code runs only after
                    // a user swipe, by which time the field is set.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            swipe_refresh_widget.setRefreshing(false);
                            // Resets flag to -1 before calling the SortBy method for the same
                            // mode, because each SortBy method returns without work when flag
                            // already equals its own value. Example: flag 2 becomes -1, then
                            // SortByPriceDown sets 2, clears the list and requests page 1 with
                            // param2. SortByLike has no such guard, so case 5 needs no reset, and
                            // a flag of -1 matches no case.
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
            });
        }

        recyclerView = (RecyclerView) findViewById(R.id.activity_main_vertical_recyclerview);
        // Two columns that scroll vertically. Items may differ in height.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, OrientationHelper.VERTICAL));
        recyclerView.setOnScrollListener(new OnRcvScrollListener() {
            @Override
            public void onBottom() {
                super.onBottom();
                // isLoadMore is set only after the last page has been reported, and
                // pull-to-refresh or a new sort or search clears it again. Until then, reaching the bottom schedules
                // another page load after two seconds.
                if (!isLoadMore) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            addGoods();
                        }
                    }, 2000);
                }
            }
        });


        listSort.setSortSelectedListener(this);

        handler = new Handler();

        ll_sort_layout = (LinearLayout) findViewById(R.id.ll_sort_layout);

        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        tv_keyword = (AutoCompleteTextView) findViewById(R.id.et_goods_searchbar);
        searchView = (ImageView) findViewById(R.id.search_btn);
        searchCleanView = (ImageView) findViewById(R.id.iv_searchbar_clean);
        tv_keyword.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Rebuilds the history dropdown from preferences on every touch. Returning false
                // lets the touch still reach the text field for focus and cursor placement.
                tv_keyword.setThreshold(0);
                SharedPreferences sp = getSharedPreferences("history_strs",
                        Context.MODE_PRIVATE);
                String save_Str = sp.getString("history", "");
                // An empty stored string splits into a single empty element, so with no history
                // the dropdown lists one blank entry.
                String[] hisArrays = save_Str.split(",");
                adapter_history = new ArrayAdapter<String>(context,
                        android.R.layout.simple_dropdown_item_1line, hisArrays);
                tv_keyword.setAdapter(adapter_history);
                tv_keyword.showDropDown();
                return false;
            }
        });
        tv_keyword.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean dealed = false;
                // Only the Enter key-down runs the search and is consumed. Enter key-up and all
                // other keys return false and are handled normally.
                if (keyCode == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_DOWN) {
                    searchView.performClick();
                    dealed = true;
                }
                return dealed;
            }
        });
        searchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // save reads the untrimmed text, while the search keyword is trimmed.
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

    // 保存历史记录
    private void save() {
        // Keeps at most ten keywords, newest first. A keyword already present returns early and
        // keeps its old position. With ten entries h0..h9, saving t stores t,h0..h8 and drops h9.
        // With fewer entries the text is prepended: from an empty store the result is "t,", which
        // later splits back to just "t" because trailing empty strings are dropped.
        String text = tv_keyword.getText().toString();
        SharedPreferences sp = getSharedPreferences("history_strs",
                Context.MODE_PRIVATE);
        String save_Str = sp.getString("history", "");
        String[] hisArrays = save_Str.split(",");
        for (int i = 0; i < hisArrays.length; i++) {
            if (hisArrays[i].equals(text)) {
                return;
            }
        }
        if (10 <= hisArrays.length) {
            save_Str = text + "," + hisArrays[0] + "," + hisArrays[1] + ","
                    + hisArrays[2] + "," + hisArrays[3] + "," + hisArrays[4]
                    + "," + hisArrays[5] + "," + hisArrays[6] + ","
                    + hisArrays[7] + "," + hisArrays[8];
        } else {
            save_Str = text + "," + save_Str;
        }
        // commit writes synchronously on the calling thread.
        sp.edit().putString("history", save_Str).commit();
    }

    private void initMethod() {
        // In this start path ConstData.goodTypeId still equals id, and page is still 1.
        getGoodsList(ConstData.goodTypeId, ConstData.param0, page);
    }

    // 复制同名同类型的属性
    public static <S, D> D copyPropertys(S s, D d) {
        if (s != null && d != null) {
            Field[] sfields = s.getClass().getDeclaredFields();
            Field[] dfields = d.getClass().getDeclaredFields();
            Class scls = s.getClass();
            Class dcls = d.getClass();
            try {
                //循环源对象的字段
                for (Field sfield : sfields) {
                    String sName = sfield.getName();//获取属性名字,如name
                    Class sType = sfield.getType();
                    String sfieldName = sName.substring(0, 1).toUpperCase() + sName.substring(1);//属性首字母大写,如Name
                    //执行源对象的get方法来获取属性值
                    Method sGetMethod = scls.getMethod("get" + sfieldName);
                    Object value = sGetMethod.invoke(s);
                    //循环目标对象的字段
                    for (Field dfield : dfields) {
                        String dName = dfield.getName();//获取属性名字,如name
                        Class<?> dType = dfield.getType();
                        //如果源对象字段名和类型与目标对象相同
                        if (dName.equals(sName) && sType.toString().equals(dType.toString())) {
                            //执行目标对象的set方法把value值设置进去
                            Method dSetMethod = dcls.getMethod("set" + sfieldName, sType);
                            dSetMethod.invoke(d, value);
                            break;// 找到匹配字段后跳出目标字段循环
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
        return d;
    }

    // 网络请求访问服务器，根据关键字搜索商品
    protected void getSearchData(String keyword, int page) {
        // The dialog is cancelable by the user. h2 cancels it when a parsed result arrives.
        pd = ProgressDialog.show(context, "", "请稍等，正在加载数据...", true, true);
        isLoading = true;
        Map<String, String> map = new HashMap<String, String>();
        CreateJson createJson = new CreateJson();
        map.put("keyword", keyword);
        map.put("page", "" + page);
        // The callback acts only on message codes 3 and 4, which carry the reply as a JSON string.
        // Any other code is ignored, leaving the dialog and isLoading untouched.
        createJson.sendData(map, DefineCode.code_search, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // 服务器数据
                    case 3:
                    case 4:
                        try {
                            String s = (String) msg.obj;
                            LogUtil.d(TAG, "" + s);
                            parseSearchData(s);
                        } catch (Exception e) {
                            h.sendEmptyMessage(2);
                            LogUtil.e(TAG, "", e);// 参数异常时

                        }
                        break;
                    default:
                        break;
                }
            }

            private void parseSearchData(String json) {
                try {
                    GetGoodsLikeListReturnBean r = new Gson().fromJson(json, GetGoodsLikeListReturnBean.class);
                    LogUtil.d(TAG, "result code:" + r.getRecode());
                    // Only a recode of exactly "1" counts as success and sends the whole bean to
                    // h2 as code 0. Any other or missing code sends 1, and a parse exception sends
                    // 2.
                    if (TextUtils.isEmpty(r.getRecode()) == false && "1".equals(r.getRecode())) {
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
     * Finishes a search request. It cancels the dialog, clears isLoading and isOnRefresh, converts
     * each Search result to a ProductBean with copyPropertys, appends it to cacheList and updates
     * paging. Unlike h, it calls loadDate whether or not the list is empty.
     */
    final Handler h2 = new Handler() {
        public void handleMessage(android.os.Message msg) {
            pd.cancel();
            isLoading = false;
            isOnRefresh = false;
            switch (msg.what) {
                case 0:
                case 3:
                case 4:
                    GetGoodsLikeListReturnBean r = (GetGoodsLikeListReturnBean) msg.obj;
                    List<Search> likeList = r.getSearch().getSearch();
                    List<ProductBean> bList = new ArrayList<ProductBean>();
                    // 数据转换
                    for (Search search : likeList) {
                        ProductBean pbean = new ProductBean();
                        pbean = copyPropertys(search, pbean);
                        cacheList.add(pbean);
                    }
                    // Example: with page 1 and maxpage 3, page becomes 2. When page is already 3,
                    // page stays 3 and ismaxpage becomes true, so the next addGoods shows the end
                    // toast instead of requesting again.
                    maxpage = r.getSearch().getPage().getMaxpage();
                    if (page < maxpage) {
                        page++;
                        ismaxpage = false;
                    } else {
                        // 本次请求已搜索完所有页面
                        ismaxpage = true;
                    }
                    break;
                case 1:
                    LogUtil.d(TAG, "msg 1, server returned error.");
                    break;
                case 2:
                    LogUtil.d(TAG, "msg 2, parse error");
                    break;
            }
            if (null != cacheList && cacheList.size() > 0) {
                Log.d(TAG, "3333333");
                recyclerView.setVisibility(View.VISIBLE);
                ll.setVisibility(View.GONE);
            } else {
                Log.d(TAG, "4");
                recyclerView.setVisibility(View.GONE);
                ll.setVisibility(View.VISIBLE);
            }
            // Runs even when the list is empty, so the adapter also learns that the list was
            // cleared.
            loadDate();

        }

        ;
    };

    // 网络请求 通过商品分类id 获取商品信息
    protected void getGoodsList(int category_id, String order_type, int page) {
        // Shares pd and isLoading with getSearchData, so one request at a time is assumed.
        pd = ProgressDialog.show(context, "", "请稍等，正在加载数据...", true, true);
        isLoading = true;
        Map<String, String> map = new HashMap<String, String>();
        CreateJson createJson = new CreateJson();
        // Every value is sent as a string, and page goes in as decimal text.
        map.put("category_id", "" + category_id);
        map.put("order_type", "" + order_type);
        map.put("page", "" + page);
        createJson.sendData(map, DefineCode.code_baselist, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // 服务器数据
                    case 3:
                    case 4:
                        try {
                            String s = (String) msg.obj;
                            LogUtil.d(TAG, "" + s);
                            parseData(s);
                        } catch (Exception e) {
                            h.sendEmptyMessage(2);
                            LogUtil.e(TAG, "", e);// 参数异常时

                        }
                        break;
                    default:
                        break;
                }
            }

            private void parseData(String json) {
                try {
                    GetGoodsListReturnBean r = new Gson().fromJson(json, GetGoodsListReturnBean.class);
                    LogUtil.d(TAG, "result code:" + r.getRecode());
                    if (TextUtils.isEmpty(r.getRecode()) == false && "1".equals(r.getRecode())) {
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
     * Finishes a category request. Code 0 carries the parsed bean, and codes 1 to 4 are only
     * logged. The callback returns false, so the handler's own handleMessage still runs
     * afterwards.
     */
    private Handler h = new Handler(new Handler.Callback() {
        public boolean handleMessage(android.os.Message msg) {
            pd.cancel();
            isLoading = false;
            switch (msg.what) {
                case 0:
                    GetGoodsListReturnBean r = (GetGoodsListReturnBean) msg.obj;
                    list = r.getMarketproductlist().getList();
                    maxpage = r.getMarketproductlist().getPage().getMaxpage();
                    // Same paging rule as in h2. page advances only while it is below the server's
                    // maxpage, and otherwise ismaxpage marks the end.
                    if (page < maxpage) {
                        page++;
                        ismaxpage = false;
                    } else {
                        // 本次请求已搜索完所有页面
                        ismaxpage = true;
                    }
                    // Appending is what makes load-more grow the grid. A sort change clears
                    // cacheList before its first request.
                    cacheList.addAll(list);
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
            }
            if (null != cacheList && cacheList.size() > 0) {
                Log.d(TAG, "3333333");
                recyclerView.setVisibility(View.VISIBLE);
                ll.setVisibility(View.GONE);
                // The adapter is refreshed here only when items exist. For an empty result the
                // grid is simply hidden, because the SortBy methods already called loadDate after
                // clearing.
                loadDate();
            } else {
                Log.d(TAG, "4");
                recyclerView.setVisibility(View.GONE);
                ll.setVisibility(View.VISIBLE);
            }
            return false;
        }
    });

    /**
     * Resets paging and clears both lists without notifying the adapter or sending a request.
     * isLoadMore keeps its old value.
     */
    public void SortByFirstLike() {
        flag = 5;
        ismaxpage = false;
        page = 1;
        cacheList.clear();
        list.clear();
    }

    /**
     * Has no flag guard, so searching the same keyword again always reloads from page 1. loadDate
     * runs before the request so the old items disappear while the new page loads.
     */
    public void SortByLike() {
        flag = 5;
        ismaxpage = false;
        isLoadMore = false;
        page = 1;
        cacheList.clear();
        list.clear();
        loadDate();
        getSearchData(keyword, page);
    }

    @Override
    public void SortBySales() {
        // Selecting the order that is already active does nothing. Each of the five sort methods
        // resets paging, clears the grid and requests page 1 with its own ConstData parameter.
        if (0 != flag) {
            flag = 0;
            ismaxpage = false;
            isLoadMore = false;
            page = 1;
            cacheList.clear();
            list.clear();
            loadDate();
            getGoodsList(id, ConstData.param0, 1);
        }
    }

    @Override
    public void SortByPriceUp() {
        if (1 != flag) {
            flag = 1;
            ismaxpage = false;
            isLoadMore = false;
            page = 1;
            cacheList.clear();
            list.clear();
            loadDate();
            getGoodsList(id, ConstData.param1, 1);
        }
    }

    @Override
    public void SortByPriceDown() {
        if (2 != flag) {
            flag = 2;
            ismaxpage = false;
            isLoadMore = false;
            page = 1;
            cacheList.clear();
            list.clear();
            loadDate();
            getGoodsList(id, ConstData.param2, 1);
        }
    }

    @Override
    public void SortByFocus() {
        if (3 != flag) {
            flag = 3;
            ismaxpage = false;
            isLoadMore = false;
            page = 1;
            cacheList.clear();
            list.clear();
            loadDate();
            getGoodsList(id, ConstData.param3, 1);
        }
    }

    @Override
    public void SortByPutime() {
        if (4 != flag) {
            flag = 4;
            ismaxpage = false;
            isLoadMore = false;
            page = 1;
            cacheList.clear();
            list.clear();
            loadDate();
            getGoodsList(id, ConstData.param4, 1);
        }
    }


    /**
     * Builds the adapter over cacheList on the first call and only notifies it afterwards. Callers
     * change cacheList before calling this.
     */
    private void loadDate() {
        Log.d(TAG, "" + cacheList.size());
        if (goodsItemAdapter == null) {
            goodsItemAdapter = new GoodsListItemNewAdapter(this, cacheList);
            recyclerView.setAdapter(goodsItemAdapter);
        } else {
            goodsItemAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRefresh() {
        // Recycler refresh callback. It uses the same two-second delayed dispatch on flag as the
        // swipe listener, but does not touch the swipe indicator or isOnRefresh.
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
        // Runs addGoods after two seconds, like the bottom-of-list scroll listener.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                addGoods();
            }
        }, 2000);
    }

    /**
     * Requests the page stored in page for the current mode, or does nothing while a request is in
     * flight. A flag of -1 matches no case. After the last page it sets isLoadMore instead, which
     * stops the scroll listener from scheduling further loads, and shows a toast.
     */
    private void addGoods() {
        if (!ismaxpage) {
            if (isLoading) {
                return;
            }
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
            }

        } else {
            isLoadMore = true;
            Toast toast = Toast.makeText(context, "数据已全部加载完毕！",
                    Toast.LENGTH_SHORT);
            // Centers the toast and halves the default offsets.
            toast.setGravity(Gravity.CENTER,
                    toast.getXOffset() / 2, toast.getYOffset() / 2);
            toast.show();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Intent intent = new Intent(this,
                Goodinfo_Exchange_New_Activity.class);
        Bundle bundle = new Bundle();
        bundle.putString("code", "652");
        // The clicked position is shifted down by one before indexing cacheList, so position 1
        // opens cacheList item 0.
        bundle.putString("id", cacheList.get(position - 1).getProduct_id());
        bundle.putString("name",
                cacheList.get(position - 1).getProduct_name());
        intent.putExtras(bundle);
        startActivity(intent);
    }

    // 返回按钮，动画效果
    public void cancel(View view) {
        // finish only schedules the activity's teardown, so the clicked view still exists when the
        // fade animation is attached to it.
        finish();
        anim = AnimationUtils.loadAnimation(context,
                R.anim.alpha_action);
        view.setAnimation(anim);
    }
}
