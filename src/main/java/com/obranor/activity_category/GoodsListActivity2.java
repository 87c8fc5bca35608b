/*
 * Shows a paged, sortable list of products for one category or for a keyword search, fetched from
 * the server and extended by pull-up loading. onCreate picks a start mode from intent extras: a
 * second-level category (twiceType 0), an idle search mode (isfirstpage 1), a keyword search
 * (istent 1), or a category list, optionally with a horizontal strip of sub-category tabs. Each
 * sort or search entry point resets the shared paging state (flag, page, ismaxpage, cacheList) and
 * sends a request. The parsed reply is posted to listHandler or searchHandler, which append to
 * cacheList, advance page and refresh the adapter. Pull-down refresh and pull-up loading
 * re-dispatch on flag after a two-second delay, while a separate category request builds the tab
 * strip whose taps switch the current category id.
 */
package com.obranor.activity_category;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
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
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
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

/**
 * 某分类商品列表
 */
@SuppressLint("CutPasteId")
public class GoodsListActivity2 extends Activity implements SortSelectedListener, AdapterView.OnItemClickListener, RefreshOrLoadListView.IXListViewListener {

    protected static final String TAG = "GoodsListActivity2";
    /**
     * Set during construction; used as the Context for progress dialogs, toasts and the history
     * adapter.
     */
    private Context context = this;
    private GoodsListSort listSort = null;
    /**
     * Holds every page shown so far. The adapter is built on this same instance, so it is cleared
     * and appended in place, never reassigned.
     */
    private List<ProductBean> cacheList = new ArrayList<ProductBean>();
    private GoodsListItemAdapter goodsItemAdapter = null;
    private RefreshOrLoadListView listView;
    private Handler handler; // 下拉刷新、上拉加载的handler
    private Handler handler2;
    private Handler handler3;
    private Handler handler_list;
    /**
     * Replaced by the latest page in listHandler before being appended to cacheList; the reset
     * methods clear it.
     */
    List<ProductBean> list = new ArrayList<ProductBean>(); // 查询到的商品列表
    List<CategoryListBean> categoryList = new ArrayList<CategoryListBean>();
    /**
     * toolsList and toolsListId are parallel: index i holds a tab's label and the category id used
     * as that tab's view id.
     */
    private List<String> toolsList = new ArrayList<String>();
    private List<Integer> toolsListId = new ArrayList<Integer>();
    private LinearLayout ll_sort_layout;// 排序栏
    private RelativeLayout search_bar;
    private HorizontalScrollView goods_list_greenfood_hsv;
    private LinearLayout greenfood_list; // 横向面板
    private InputMethodManager imm;
    private AutoCompleteTextView tv_keyword; // 搜索商品
    private ImageView searchView;
    private ImageView searchCleanView;// 清除按钮
    private TextView btn_search;
    /**
     * toolsTextViews and views hold the same TextViews in the same order; views is searched by
     * indexOf to turn a tapped view into an index.
     */
    private TextView[] toolsTextViews;
    private ArrayAdapter<String> adapter_history;
    private View[] views;
    private Animation anim;
    PageBean pageBean = null;
    /***** 传递过来的值设置 ******/
    private int ids = 0; // 获取id 值
    private int id = 0;
    /**
     * The next page to request. It stays at 1 until a reply reports page < maxpage, then grows by
     * one per successful reply.
     */
    private int page = 1; // 获取page,页码
    // 排序标记量：0 销量，1 价格升序，2 价格降序，3 关注，4 上架时间，5 搜索
    private int flag = 0; // 设置商品列表排序字段标记量
    /**
     * Set once a reply shows page has reached maxpage; addGoods then stops requesting and disables
     * pull-up.
     */
    private boolean ismaxpage = false; // 设置商品列表排序分页标记量
    private int maxpage = 1; // 商品列表排序分页为最大页
    private String keyword = ""; // 获取keyword,关键字
    /**
     * istent, isfirstpage and is_agriculture read 1 when the mode is requested and -1 when the
     * extra is absent.
     */
    private int istent = 0; // 判断是否按关键字搜索
    private int isfirstpage = 0; // 判断是否从首页跳转过来
    private int is_agriculture = 0;// 判断是否是农副产品页面过来的
    /**
     * twiceType 0 selects the second-level category mode; twiceid arrives as a string and is
     * parsed to the category id.
     */
    private int twiceType = -1;
    private String twiceid = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The intent's category id is stored in the shared ConstData.goodTypeId; -1 when no "id"
        // extra was passed.
        ids = getIntent().getIntExtra("id", -1);
        System.out.println(ids);
        ConstData.goodTypeId = ids;
        setContentView(R.layout.activity_goods_list);
        initView();
        getData();
        // Captured after initView and getData, so it holds the intent's id; sorts and addGoods use
        // this value, which is updated whenever this screen changes the category.
        id = ConstData.goodTypeId;
        System.out.println("GoodsListActivity2");
        twiceType = getIntent().getIntExtra("twiceType", -1);
        // Only one branch runs: the twiceType check is made first, then isfirstpage, then istent,
        // and the plain category list is the fallback.
        if (twiceType == 0) {
            keyword = getIntent().getStringExtra("twiceKind");
            twiceid = getIntent().getStringExtra("twiceid");
            try {
                getIntent().removeExtra("twiceid");
            } catch (Exception e) {
                LogUtil.e(TAG, "", e);
            }
            // twiceid must be a decimal integer string; otherwise parseInt throws
            // NumberFormatException here.
            ConstData.goodTypeId = Integer.parseInt(twiceid);
            id = ConstData.goodTypeId;
            SortByTwice();
            // The sort bar is hidden in this mode, so the list stays in sales order (flag 0)
            // unless refreshed.
            ll_sort_layout.setVisibility(View.GONE);
        } else {
            isfirstpage = getIntent().getIntExtra("isfirstpage", -1);
            if (isfirstpage == 1) {
                // Only resets state to search mode (flag 5) without a request, so the list stays
                // empty until the user searches.
                SortByFirstLike();
                ll_sort_layout.setVisibility(View.GONE);
            }
            else {
                istent = getIntent().getIntExtra("istent", -1);
                if (istent == 1) {
                    keyword = getIntent().getStringExtra("keyword");
                    SortByLike();
                } else { // 获取是是否是从 首页左边的农副产品页面过来的信息
                    is_agriculture = getIntent().getIntExtra("is_agriculture", -1);
                    // In this mode the search bar gives way to btn_search, whose text later shows
                    // the tapped tab's label.
                    if (is_agriculture == 1) {
                        // 不需要显示搜索框，显示可以横向滑动的分类
                        search_bar.setVisibility(View.GONE);
                        btn_search.setVisibility(View.VISIBLE);
                        // 显示可以横向滚动的分类
                        goods_list_greenfood_hsv.setVisibility(View.VISIBLE);
                    }
                    // Loads page 1 in sales order for ConstData.goodTypeId.
                    initMethod();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Drops pending delayed runnables from onRefresh and onLoadMore so they do not run after
        // the activity is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void initView() {
        listSort = (GoodsListSort) findViewById(R.id.gls_sort_mode);
        ll = (LinearLayout) findViewById(R.id.goodslist_view);
        listView = (RefreshOrLoadListView) findViewById(R.id.lv_goods_list);

        // Pull-up starts enabled; addGoods turns it off at the last page and both reply handlers
        // turn it back on while pages remain.
        listView.setPullLoadEnable(true); // 设置是否可以上拉刷新
        listView.setPullRefreshEnable(true); // 设置是否可以下拉刷新
        listView.setXListViewListener(this); // 设置作为上拉刷新监听器
        listView.setOnItemClickListener(this); // 设置作为Item点击监听器

        listSort.setSortSelectedListener(this);

        // Used only for the two-second delayed refresh and load runnables; created on the main
        // thread, so they run on the UI thread.
        handler = new Handler();

        ll_sort_layout = (LinearLayout) findViewById(R.id.ll_sort_layout);
        search_bar = (RelativeLayout) findViewById(R.id.search_bar);
        goods_list_greenfood_hsv = (HorizontalScrollView) findViewById(R.id.goods_list_greenfood_hsv);
        greenfood_list = (LinearLayout) findViewById(R.id.greenfood_list);
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        tv_keyword = (AutoCompleteTextView) findViewById(R.id.et_goods_searchbar);
        searchView = (ImageView) findViewById(R.id.search_btn);
        searchCleanView = (ImageView) findViewById(R.id.iv_searchbar_clean);
        btn_search = (TextView) findViewById(R.id.btn_search);

        /** 软键盘加载历史记录 **/
        tv_keyword.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                tv_keyword.setThreshold(0);
                SharedPreferences sp = getSharedPreferences("history_strs", 0);
                String save_Str = sp.getString("history", "");
                String[] hisArrays = save_Str.split(",");
                adapter_history = new ArrayAdapter<String>(context, android.R.layout.simple_dropdown_item_1line, hisArrays);
                tv_keyword.setAdapter(adapter_history);
                tv_keyword.showDropDown();
                return false;
            }
        });
        tv_keyword.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter on key down takes the same path as tapping the search icon; only
                // ACTION_DOWN is consumed.
                if ((keyCode == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                    searchView.performClick();
                    return true;
                }
                return false;
            }
        });
        searchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // save stores the untrimmed text, while the search uses the trimmed keyword.
                save();
                keyword = tv_keyword.getText().toString().trim();
                SortByLike();
            }
        });

        searchCleanView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the text only; the current list is left as it is.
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

    private ImageButton goods_list_back;

    /**
     * Prepends the current text to the comma-separated history in "history_strs" and returns early
     * if an identical entry already exists. With 10 or more entries it keeps the new text plus the
     * first nine old ones, so stored "a,…,j" plus "k" becomes "k,a,…,i". With fewer entries the
     * text is put in front of the whole stored string.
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
        String history = "";
        if (10 <= hisArrays.length) {
            history = text + "," + hisArrays[0] + "," + hisArrays[1] + "," + hisArrays[2] + "," + hisArrays[3] + "," + hisArrays[4] + "," + hisArrays[5] + "," + hisArrays[6] + "," + hisArrays[7] + "," + hisArrays[8];
        } else {
            history = text + "," + save_Str;
        }

        // commit writes synchronously before the search request is sent.
        sp.edit().putString("history", history).commit();
    }

    private void initMethod() {
        // Uses the page field, which is 1 at startup.
        getGoodsList(ConstData.goodTypeId, ConstData.param0, page); // 调用接口查询商品列表
    }

    /**
     * 属性复制
     *
     * @param s 源数据
     * @param d 目标数据
     */
    public static <S, D> D copyPropertys(S s, D d) {
        if (s == null || d == null) {
            return d;
        }
        Field[] sfields = s.getClass().getDeclaredFields(); // 获得所有属性
        Field[] dfields = d.getClass().getDeclaredFields(); // 获得所有属性
        Class<?> scls = s.getClass();
        Class<?> dcls = d.getClass();
        Method sGetMethod;
        Method dSetMethod;

        try {
            for (Field sfield : sfields) {
                String sName = sfield.getName(); // 属性名称
                Class<?> sType = sfield.getType(); // 属性类型
                // Only the first character is upper-cased: "product_id" becomes "Product_id", so
                // the getter looked up is getProduct_id.
                String sfieldName = sName.substring(0, 1).toUpperCase() + sName.substring(1);
                // 查找并调用get方法获取源数据
                try {
                    sGetMethod = scls.getMethod("get" + sfieldName);
                } catch (NoSuchMethodException e) {
                    continue;
                }
                Object value = sGetMethod.invoke(s);
                // 在目标数据中查找有无同名属性和类型，取出并调用set方法为其赋值
                for (Field dfield : dfields) {
                    String dName = dfield.getName(); // 属性名称
                    Class<?> dType = dfield.getType(); // 属性类型

                    // Types are matched by their toString form, such as "class java.lang.String",
                    // so the setter is looked up with the exact source type.
                    if (dName.equals(sName) && sType.toString().equals(dType.toString())) {
                        dSetMethod = dcls.getMethod("set" + sfieldName, sType);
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
        } catch (IllegalArgumentException e1) {
            e1.printStackTrace();
        }

        return d;
    }

    private ProgressDialog pd;

    /**
     * 获取搜索商品列表
     *
     * @param keyword
     * @param page
     */
    protected void getSearchData(String keyword, int page) {
        pd = ProgressDialog.show(context, "", "请稍等，正在加载数据...", true, true);

        Map<String, String> map = new HashMap<String, String>();
        CreateJson createJson = new CreateJson();
        map.put("keyword", "" + keyword);
        map.put("page", "" + page);
        createJson.sendData(map, DefineCode.code_search, new Handler() {

            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 3:
                    case 4:
                        try {
                            String s = (String) msg.obj;
                            LogUtil.d(TAG, "" + s);
                            parseSearchData(s);
                        } catch (Exception e) {
                            listHandler.sendEmptyMessage(2);
                            LogUtil.e(TAG, "", e);
                        }
                        break;

                    default:
                        break;
                }
            }

            private void parseSearchData(String json) {
                try {
                    Gson gson = new Gson();

                    GetGoodsLikeListReturnBean r = gson.fromJson(json.toString(),
                            GetGoodsLikeListReturnBean.class);
                    LogUtil.d(TAG, "result code:" + r.getRecode());

                    // A recode of exactly "1" posts the bean as what 0; any other code posts 1,
                    // and a parse exception posts 2.
                    if (!TextUtils.isEmpty(r.getRecode()) && "1".equals(r.getRecode())) {
                        searchHandler.sendMessage(Message.obtain(searchHandler, 0, r));
                    } else {
                        searchHandler.sendEmptyMessage(1);
                        LogUtil.d(TAG, "server returned error.");
                    }
                } catch (Exception e) {
                    searchHandler.sendEmptyMessage(2);
                    LogUtil.e(TAG, "", e);
                }
            }
        });
    }

    /**
     * Every message cancels pd first. For what 0, 3 or 4 it copies each Search item into a new
     * ProductBean, appends it to cacheList, and updates maxpage and page. It then chooses between
     * the list and the goodslist_view layout and always refreshes the adapter.
     */
    final Handler searchHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            pd.cancel();

            switch (msg.what) {
                case 1:
                    LogUtil.d(TAG, "msg 1, server returned error.");
                    break;

                case 2:
                    LogUtil.d(TAG, "msg 2, parse error");
                    break;

                case 0:
                case 3:
                case 4: {
                    GetGoodsLikeListReturnBean r = (GetGoodsLikeListReturnBean) msg.obj;
                    List<Search> result = new ArrayList<Search>();
                    result = r.getSearch().getSearch();
                    for (Search search : result) {
                        ProductBean pbean = new ProductBean();
                        pbean = copyPropertys(search, pbean);
                        cacheList.add(pbean);
                    }
                    maxpage = r.getSearch().getPage().getMaxpage();
                    // For example, with page 1 and maxpage 3, page becomes 2 for the next load;
                    // once page is 3, ismaxpage is set and page is left unchanged.
                    if (page < maxpage) {
                        page++;
                        ismaxpage = false;
                        listView.setPullLoadEnable(true);
                    } else {
                        ismaxpage = true;
                    }
                }
                break;

                default:
                    break;
            }

            // Shows the list when cacheList has items; otherwise the list is hidden and ll is
            // shown.
            if (cacheList != null && cacheList.size() > 0) {
                Log.d(TAG, "3333333");
                listView.setVisibility(View.VISIBLE);
                ll.setVisibility(View.GONE);
            } else {
                Log.d(TAG, "4");
                listView.setVisibility(View.GONE);
                ll.setVisibility(View.VISIBLE);
            }

            loadDate();

        }
    };

    /**
     * 获取商品列表
     *
     * @param category_id
     * @param order_type
     * @param page
     */
    protected void getGoodsList(int category_id, String order_type, int page) {
        pd = ProgressDialog.show(context, "", "请稍等，正在加载数据...", true, true);

        Map<String, String> map = new HashMap<String, String>();
        CreateJson createJson = new CreateJson();
        map.put("category_id", "" + category_id);
        map.put("order_type", "" + order_type);
        map.put("page", "" + page);
        createJson.sendData(map, DefineCode.code_baselist, new Handler() {

            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 3:
                    case 4:
                        try {
                            String s = (String) msg.obj;
                            LogUtil.d(TAG, "" + s);
                            parseData(s);
                        } catch (Exception e) {
                            listHandler.sendEmptyMessage(2);
                            LogUtil.e(TAG, "", e);
                        }
                        break;

                    default:
                        break;
                }
            }

            private void parseData(String json) {
                try {
                    Gson gson = new Gson();

                    GetGoodsListReturnBean r = gson.fromJson(json.toString(),
                            GetGoodsListReturnBean.class);
                    LogUtil.d(TAG, "result code:" + r.getRecode());

                    if (!TextUtils.isEmpty(r.getRecode()) && "1".equals(r.getRecode())) {
                        listHandler.sendMessage(Message.obtain(listHandler, 0, r));
                    } else {
                        listHandler.sendEmptyMessage(1);
                        LogUtil.d(TAG, "server returned error.");
                    }
                } catch (Exception e) {
                    listHandler.sendEmptyMessage(2);
                    LogUtil.e(TAG, "", e);
                }
            }

        });
    }

    /**
     * Uses a Callback that returns false, so Handler's own handleMessage is also invoked. Only
     * what 0 changes data: the page is stored in list and appended to cacheList. The other codes
     * are logged only. Unlike searchHandler, it calls loadDate only when cacheList is non-empty.
     */
    private Handler listHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            pd.cancel();

            switch (msg.what) {
                case 0: {
                    GetGoodsListReturnBean r = (GetGoodsListReturnBean) msg.obj;
                    list = r.getMarketproductlist().getList();
                    maxpage = r.getMarketproductlist().getPage().getMaxpage();
                    if (page < maxpage) {
                        page++;
                        ismaxpage = false;
                        listView.setPullLoadEnable(true);
                    } else {
                        ismaxpage = true;
                    }
                    cacheList.addAll(list);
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

    /**
     * 重置为搜索模式，不发起请求
     */
    public void SortByFirstLike() {
        flag = 5;
        ismaxpage = false;
        page = 1;
        cacheList.clear();
        list.clear();
    }

    /**
     * 搜索商品列表
     */
    public void SortByLike() {
        flag = 5;
        ismaxpage = false;
        page = 1;
        cacheList.clear();
        list.clear();
        loadDate();
        getSearchData(keyword, page);
    }

    /**
     * 按传入的分类id 加载商品列表
     */
    public void SortByTwice() {
        flag = 0;
        ismaxpage = false;
        page = 1;
        cacheList.clear();
        list.clear();
        loadDate();
        getGoodsList(ConstData.goodTypeId, ConstData.param0, 1);
    }

    @Override
    public void SortBySales() {
        if (flag != 0) {
            flag = 0;
            ismaxpage = false;
            page = 1;
            cacheList.clear();
            list.clear();
            loadDate();
            getGoodsList(id, ConstData.param0, 1);
        }
    }

    @Override
    public void SortByPriceUp() {
        if (flag != 1) {
            flag = 1;
            ismaxpage = false;
            page = 1;
            cacheList.clear();
            list.clear();
            loadDate();
            getGoodsList(id, ConstData.param1, 1);
        }
    }

    @Override
    public void SortByPriceDown() {
        if (flag != 2) {
            flag = 2;
            ismaxpage = false;
            page = 1;
            cacheList.clear();
            list.clear();
            loadDate();
            getGoodsList(id, ConstData.param2, 1);
        }
    }

    @Override
    public void SortByFocus() {
        if (flag != 3) {
            flag = 3;
            ismaxpage = false;
            page = 1;
            cacheList.clear();
            list.clear();
            loadDate();
            getGoodsList(id, ConstData.param3, 1);
        }
    }

    @Override
    public void SortByPutime() {
        if (flag != 4) {
            flag = 4;
            ismaxpage = false;
            page = 1;
            cacheList.clear();
            list.clear();
            loadDate();
            getGoodsList(id, ConstData.param4, 1);
        }
    }

    /**
     * 列表数据加载处理函数
     */
    private void loadDate() {
        Log.d(TAG, "" + cacheList.size());
        if (goodsItemAdapter == null) {
            goodsItemAdapter = new GoodsListItemAdapter(this, cacheList);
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
                onLoad();
            }
        }, 2000);
    }

    /**
     * 上拉加载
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

    /**
     * 点击上拉刷新之后，后继续获取后面的数据
     */
    private void addGoods() {
        if (!ismaxpage) {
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
            // 当数据全部加载完毕的时候, 不允许用户再次上拉加载
            listView.setPullLoadEnable(false);
            // 并Toast提示用户全部加载完毕
            Toast toast = Toast.makeText(context, "数据已全部加载完毕！", Toast.LENGTH_SHORT);
            // 使自定义的toast 位于屏幕中间
            toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, toast.getXOffset() / 2, toast.getYOffset() / 2);
            // Offsets are half the toast's defaults, and the toast is centred on both axes.
            toast.show();
        }
    }

    /**
     * 上拉头部的处理函数
     */
    private void onLoad() {
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    /**
     * 跳转到商品详情页面
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, Goodinfo_Exchange_New_Activity.class);
        Bundle bundle = new Bundle();
        bundle.putString("code", "652");
        bundle.putString("id", cacheList.get(position - 1).getProduct_id());
        bundle.putString("name", cacheList.get(position - 1).getProduct_name());
        intent.putExtras(bundle);
        startActivity(intent);

    }

    /**
     * Divides by the display density and adds 0.5 before truncating, rounding positive values: 300
     * px at density 2.0 gives 150.5, which becomes 150.
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * Calls finish, then sets the alpha animation on the tapped view.
     */
    public void cancel(View view) {
        finish();

        anim = AnimationUtils.loadAnimation(context, R.anim.alpha_action);
        view.setAnimation(anim);
    }

    /**
     * Requests the whole category tree ("all") from DefineCode.code_baseindex with its own dialog
     * pd2, so it can overlap with pd. The reply Handler parses every message, whatever its what
     * code.
     */
    protected void getData() {
        pd2 = ProgressDialog.show(this, "", "请稍等，正在加载分类数据...", true, true);

        Map<String, String> map = new HashMap<String, String>();
        CreateJson createJson = new CreateJson();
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
                    Gson gson = new Gson();
                    CategoryGroupsReply r = gson.fromJson(json.toString(), CategoryGroupsReply.class);
                    LogUtil.d(TAG, "result code:" + r.getRecode());

                    if (!TextUtils.isEmpty(r.getRecode()) && "1".equals(r.getRecode())) {
                        LogUtil.d(TAG, "getData(), " + gson.toJson(r));
                        handler_greenfood_list.sendMessage(Message.obtain(handler_greenfood_list,
                                0, r));
                    } else {
                        handler_greenfood_list.sendEmptyMessage(1);
                        LogUtil.d(TAG, "server returned error.");
                    }
                } catch (Exception e) {
                    handler_greenfood_list.sendEmptyMessage(2);
                    LogUtil.e(TAG, "", e);
                }
            }
        });
    }

    private LinearLayout ll;

    private ProgressDialog pd2;

    /**
     * Cancels pd2. For what 0 it wraps the children of the first list4 entry in one category with
     * a fixed id and title, replaces categoryList with it and builds the tabs. Any exception, such
     * as an empty list4, is logged and no tabs are added.
     */
    final Handler handler_greenfood_list = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            pd2.cancel();
            switch (msg.what) {
                case 0:
                    try {
                        LogUtil.d(TAG, "msg 0");
                        CategoryGroupsReply r = (CategoryGroupsReply) msg.obj;
                        List<CategoryListBean> categoryList_child = r.getCategorylist().getList4().get(0).getChild();
                        CategoryListBean cb = new CategoryListBean();
                        cb.setCategory_id("15546");
                        cb.setChild(categoryList_child);
                        cb.setCategory_title("农副产品");
                        categoryList.clear();
                        categoryList.add(cb);
                        System.out.println("1");
                        showToolsView();
                        System.out.println("2");
                    } catch (Exception e) {
                        LogUtil.e(TAG, "", e);
                    }
                    break;
                case 1:
                    LogUtil.d(TAG, "msg 1");
                    break;
                case 2:
                    LogUtil.d(TAG, "msg 2");
                    break;
                default:
                    break;
            }
        }
    };

    @SuppressLint("InflateParams")
    private void showToolsView() {

        if (categoryList != null && categoryList.size() != 0) {

            for (CategoryListBean cb : categoryList.get(0).getChild()) {
                toolsListId.add(Integer.parseInt(cb.getCategory_id()));
                String name = cb.getCategory_title();
                if (TextUtils.isEmpty(name)) {
                    name = "未知分类";
                }
                int len = name.length();
                if (len > 4) {
                    toolsList.add(cb.getCategory_title().substring(0, 4));
                } else {
                    toolsList.add(cb.getCategory_title());
                }
            }
        }
        System.out.println(toolsList);
        greenfood_list = (LinearLayout) findViewById(R.id.greenfood_list);
        toolsTextViews = new TextView[toolsList.size()];
        views = new View[toolsList.size()];
        for (int i = 0; i < toolsList.size(); i++) {
            TextView tv = new TextView(this);
            tv.setText("    " + toolsList.get(i));
            // The category id becomes the view id, so toolsItemListener reads it back with getId.
            tv.setId(toolsListId.get(i));

            // Height is read in pixels and divided with integers: a 100 px panel gives a 66 px
            // font.
            int size = greenfood_list.getHeight();
            // 字体大小取横向面板高度的三分之二
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, 2 * size / 3);
            tv.setOnClickListener(toolsItemListener);

            greenfood_list.addView(tv);
            toolsTextViews[i] = tv;
            views[i] = tv;
        }
    }

    /**
     * Resets to sales order at page 1 for the tapped tab's category and stores it in
     * ConstData.goodTypeId and id, so refresh and load-more use it. It clears the visible list
     * before the request, highlights the tab, and copies its label, leading spaces included, into
     * btn_search.
     */
    private View.OnClickListener toolsItemListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            System.out.println(v.getId());
            cacheList.clear();
            loadDate();
            flag = 0;
            ismaxpage = false;
            page = 1;
            ConstData.goodTypeId = v.getId();
            id = v.getId();
            getGoodsList(v.getId(), ConstData.param0, 1);
            changeTextColor(indexOf(views, v));
            btn_search.setText(((TextView) v).getText());
        }

    };

    /**
     * The parameter is an index into toolsTextViews, not a category id, and must be in range.
     * Every other tab is reset to transparent and black before the chosen one is highlighted.
     */
    private void changeTextColor(int id) {
        for (int i = 0; i < toolsTextViews.length; i++) {
            if (i != id) {
                toolsTextViews[i].setBackgroundResource(android.R.color.transparent);
                toolsTextViews[i].setTextColor(Color.BLACK);
            }
        }
        toolsTextViews[id].setBackgroundColor(0xfff0f0f0);
        toolsTextViews[id].setTextColor(0xffff5d5e);
    }

    /**
     * Compares by identity (==), not equals, and returns the first match or -1.
     */
    public static int indexOf(View[] array, View element) {
        for (int i = 0; i < array.length; i++) {
            if (array[i] == element) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Static, so it is shared by every instance of this activity and outlives each one.
     */
    public static List<View> viewCache = new ArrayList<View>();
}
