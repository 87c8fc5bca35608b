/*
 * Category browsing screen with three tabs, each pairing a ScrollView column of category titles
 * with a ViewPager holding one Fragment_pro_type2 per category. onCreate builds empty adapters and
 * requests all categories through CreateJson. The reply is parsed with Gson and passed to handler
 * h, which takes the children of the first group in list1, list2 and list3, builds the title
 * columns and updates the adapters. The field index names the visible tab, and the row, page and
 * scroll code all act on that tab. The search box keeps up to ten recent queries in
 * SharedPreferences.
 */
package com.obranor.activity_category;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bravenia.cc.http.CreateJson;
import com.bravenia.cc.http.DefineCode;
import com.google.gson.Gson;
import com.obranor.R;
import com.obranor.activity.GoodsListActivity;
import com.obranor.activity.TopFragmentBackActivity;
import com.obranor.api_57ol.category.CategoryResultBean;
import com.obranor.consts.ConstData;
import com.obranor.core.CaptureActivity;
import com.obranor.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodskindsActivity2 extends TopFragmentBackActivity {
    protected static final String TAG = "GoodskidsActivity2";
    /** 一级栏目 */
    private List<CategoryListBean> lists;
    /** 二级栏目 */
    private List<CategoryListBean> lists2;
    /** 三级栏目 */
    private List<CategoryListBean> lists3;
    /** 临时一级栏目 */
    private List<String> toolsList = new ArrayList<String>();
    /**
     * Titles for the second tab, each cut to at most four characters by showToolsView; toolsList3
     * holds the third tab's titles unchanged.
     */
    private List<String> toolsList2 = new ArrayList<String>();
    private List<String> toolsList3 = new ArrayList<String>();
    /**
     * Each adapter is built in onCreate around the empty lists and the title list of its tab. The
     * title lists are filled in place later, while the category lists are swapped for new ones
     * through setData.
     */
    private ShopAdapter shopAdapter;
    private ShopAdapter shopAdapter2;
    private ShopAdapter shopAdapter3;
    private ViewPager shop_pager;
    private ViewPager shop_pager2;
    private ViewPager shop_pager3;
    private LayoutInflater inflater;
    /** 左侧栏目控件 */
    private TextView[] toolsTextViews;
    /** 左侧栏目控件2 */
    private TextView[] toolsTextViews2;
    /** 左侧栏目控件3 */
    private TextView[] toolsTextViews3;
    private ScrollView scrollView;
    private ScrollView scrollView2;
    private ScrollView scrollView3;
    /**
     * Row views of the tab 1 column, indexed by category position; changeTextLocation reads their
     * top and bottom to centre the selected row. views2 and views3 do the same for tabs 2 and 3.
     */
    private View[] views;
    private View[] views2;
    private View[] views3;
    /** 滚动视图高度及其中点的缓存 */
    private int scrllViewWidth = 0, scrollViewMiddle = 0;
    /**
     * Cached bottom minus top of scrollView2 and scrollView3, with 0 meaning not yet measured.
     */
    private int scrllViewWidth2 = 0;
    private int scrllViewWidth3 = 0;
    /** 点击商品分类后的位置 */
    private int currentItem = 0;
    /**
     * Last selected page of tabs 2 and 3. onPageSelected compares against these so a tab is
     * restyled and scrolled only when its page really changes.
     */
    private int currentItem2 = 0;
    private int currentItem3 = 0;
    private int type = 99;
    private AutoCompleteTextView search_edit = null;
    private ImageView search_btn = null;
    private ImageView type_icon = null;
    private String keyword = "";
    private InputMethodManager imm;
    private ArrayAdapter<String> adapter_history;
    private Button btn1;
    private Button btn2;
    private Button btn3;
    /**
     * Active tab, 1 to 3, set only by changeIndex. The row listener, the page listener,
     * changeTextLocation and getScrollViewheight all switch on it. It starts at 1 to match btn1
     * being highlighted in onCreate.
     */
    private int index = 1;
    private Fragment fragmentflg = new Fragment_pro_type2();
    /**
     * Created in getData and cancelled by h whenever any result message arrives.
     */
    private ProgressDialog pd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Adapters must exist before initPager attaches them to the pagers. getData only queues
        // the request, and the columns are built later when h receives the reply.
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_goods_kids_old);
        scrollView = (ScrollView) findViewById(R.id.tools_scrlllview1);
        scrollView2 = (ScrollView) findViewById(R.id.tools_scrlllview2);
        scrollView3 = (ScrollView) findViewById(R.id.tools_scrlllview3);
        lists = new ArrayList<CategoryListBean>();
        lists2 = new ArrayList<CategoryListBean>();
        lists3 = new ArrayList<CategoryListBean>();
        shopAdapter = new ShopAdapter(getSupportFragmentManager(), lists, toolsList);
        shopAdapter2 = new ShopAdapter(getSupportFragmentManager(), lists2, toolsList2);
        shopAdapter3 = new ShopAdapter(getSupportFragmentManager(), lists3, toolsList3);
        inflater = LayoutInflater.from(this);
        initView();
        btn1 = (Button) findViewById(R.id.btn1);
        btn2 = (Button) findViewById(R.id.btn2);
        btn3 = (Button) findViewById(R.id.btn3);
        // btn1 starts with the selected background because index starts at 1.
        btn1.setBackgroundResource(R.drawable.detail_money2);
        btn2.setBackgroundResource(R.drawable.detail_money1);
        btn3.setBackgroundResource(R.drawable.detail_money1);
        btn1.setOnClickListener(btnListener);
        btn2.setOnClickListener(btnListener);
        btn3.setOnClickListener(btnListener);
        getData();
        initPager();
    }

    /**
     * Wires the search box, the search button and the scan icon.
     */
    private void initView() {
        search_edit = (AutoCompleteTextView) findViewById(R.id.search_edit);
        search_btn = (ImageView) findViewById(R.id.search_iv);
        type_icon = (ImageView) findViewById(R.id.type_icon);
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // 先通过上下文对象获取到定义的返回的历史搜索记录
        search_edit.setOnTouchListener(new OnTouchListener() {

            @SuppressLint("ClickableViewAccessibility")
			@Override
            public boolean onTouch(View v, MotionEvent event) {
                AutoCompleteTextView actv = (AutoCompleteTextView) v;
                actv.setThreshold(0);// 设置输入1个字符提示一次
                // 获取SharedPreferences中存取的数据
                SharedPreferences sp = getSharedPreferences("history_strs", Context.MODE_PRIVATE);
                // With nothing stored, "".split(",") gives one empty string, so the dropdown then
                // shows a single blank entry.
                String save_Str = sp.getString("history", "");
                // 以","逗号为分隔符，将获取的保存历史搜索的String进行分割
                String strs[] = save_Str.split(",");
                // 将分割后的Str[]数组存放到ArrayAdapter中
                adapter_history = new ArrayAdapter<String>(
                        GoodskindsActivity2.this, android.R.layout.simple_dropdown_item_1line, strs);
                // 将历更新后的ArrayAdapter加载到actv中去
                actv.setAdapter(adapter_history);
                actv.showDropDown();// 显示下拉列表
                // Returning false lets the touch go on to the normal focus and cursor handling.
                return false;
            }
        });
        search_edit.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down half of Enter is handled, so one press runs one search.
                // Returning true consumes the key so no newline is inserted.
                if (keyCode == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_DOWN) {
                    // 处理事件
                    search_btn.performClick();
                    return true;
                }
                return false;
            }
        });
        search_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // save runs first and stores the untrimmed text, while the keyword sent on is
                // trimmed; a query with surrounding spaces is therefore stored with those spaces.
                save();
                keyword = search_edit.getText().toString().trim();
                Intent intent = new Intent(GoodskindsActivity2.this, GoodsListActivity.class);
                intent.putExtra("sell_type",ConstData.sell_type);
                intent.putExtra("keyword",keyword);
                intent.putExtra("istent", 1);
                startActivity(intent);
            }

        });
        // The scan icon opens CaptureActivity with no extras.
        type_icon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GoodskindsActivity2.this,
                        CaptureActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Highlights the pressed button, resets the other two, and switches the visible tab through
     * changeIndex.
     */
    private OnClickListener btnListener = new OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn1:
                    btn1.setBackgroundResource(R.drawable.detail_money2);
                    btn2.setBackgroundResource(R.drawable.detail_money1);
                    btn3.setBackgroundResource(R.drawable.detail_money1);
                    changeIndex(1);
                    break;
                case R.id.btn2:
                    btn1.setBackgroundResource(R.drawable.detail_money1);
                    btn2.setBackgroundResource(R.drawable.detail_money2);
                    btn3.setBackgroundResource(R.drawable.detail_money1);
                    changeIndex(2);
                    break;
                case R.id.btn3:
                    btn1.setBackgroundResource(R.drawable.detail_money1);
                    btn2.setBackgroundResource(R.drawable.detail_money1);
                    btn3.setBackgroundResource(R.drawable.detail_money2);
                    changeIndex(3);
                    break;
            }
        }
    };

    /**
     * Hides all three tab layouts and then shows the chosen one. A value outside 1 to 3 leaves all
     * hidden but is still stored in index. currentItem, currentItem2 and currentItem3 are left as
     * they were.
     */
    protected void changeIndex(int i) {
        View l1 = findViewById(R.id.l1);
        View l2 = findViewById(R.id.l2);
        View l3 = findViewById(R.id.l3);
        l1.setVisibility(View.GONE);
        l2.setVisibility(View.GONE);
        l3.setVisibility(View.GONE);
        index = i;
        switch (i) {
            case 1:
                l1.setVisibility(View.VISIBLE);
                break;
            case 2:
                l2.setVisibility(View.VISIBLE);
                break;
            case 3:
                l3.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    // 将输入的历史记录添加到SharedPreferences数据库中，通过字符串拼凑
    private void save() {
        // 获取想要保存的String 数据，本文是获取搜索框中内容
        String text = search_edit.getText().toString();
        // 通过Context的getSharedPreferences方法获取对象，Context.MODE_PRIVATE为可操作模式
        SharedPreferences sp = getSharedPreferences("history_strs", Context.MODE_PRIVATE);
        // 取出原有的历史记录
        String save_Str = sp.getString("history", "");
        // Entries are stored newest first, joined by commas; a query containing a comma is
        // therefore split into separate entries when it is read back.
        String strs[] = save_Str.split(",");
        // 进行重复性判断，重复就不执行保存操作
        for (String str : strs) {
            // The match is exact and case-sensitive, so "Tea" and "tea" are kept as two entries.
            // An empty query matches the blank entry of an empty history and is not saved.
            if (str.equals(text)) {
                return;
            }
        }
        // 进行个数判断，然后将新的内容添加进历史记录
        String history = "";
        // Example: stored "e0,…,e9" and new text "x" give "x,e0,…,e8", so e9, the oldest, is
        // dropped and the count stays at ten.
        if (10 <= strs.length) {
            // 若是达到10条历史记录，只保留最近的9条
            history = text + "," + strs[0] + "," + strs[1] + "," + strs[2] + ","
                    + strs[3] + "," + strs[4] + ","
                    + strs[5] + "," + strs[6] + ","
                    + strs[7] + "," + strs[8];
        } else {
            // 小于10条直接添加
            history = text + "," + save_Str;
        }
        // commit writes synchronously and returns a success flag, which is ignored here.
        sp.edit().putString("history", history).commit();// 提交修改
    }
    
    @SuppressLint("HandlerLeak")
    final Handler h = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            try {
                // Wrapped in try so that a failure to cancel the dialog is logged and the message
                // is still handled.
                pd.cancel();
            } catch (Exception e) {
                LogUtil.e(TAG, "", e);
            }
            switch (msg.what) {
                case 0:
                    try {
                        LogUtil.d(TAG, "msg 0");
                        // what 0 always carries the parsed CategoryGroupsReply from parseData; 1 means the server
                        // code was not "1", 2 means parsing or the reply handling threw.
                        CategoryGroupsReply r = (CategoryGroupsReply) msg.obj;
                        // Only the first group of each list is used, and list4 is never read. A
                        // null or empty list1, list2 or list3 throws here, the catch logs it, and
                        // the tabs stay empty.
                        lists = r.getCategorylist().getList1().get(0).getChild();
                        lists2 = r.getCategorylist().getList2().get(0).getChild();
                        lists3 = r.getCategorylist().getList3().get(0).getChild();
                        showToolsView();
                        // showToolsView's setData already notifies each adapter that received
                        // data; these calls also notify the adapters whose lists were empty.
                        shopAdapter.notifyDataSetChanged();
                        shopAdapter2.notifyDataSetChanged();
                        shopAdapter3.notifyDataSetChanged();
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

    CategoryResultBean r;

    @SuppressLint("HandlerLeak")
    protected void getData() {
        // Indeterminate and cancelable, so the user can dismiss it before the reply arrives; h
        // still calls cancel later.
        pd = ProgressDialog.show(this, "", "请稍等，正在加载数据...", true, true);
        Map<String, String> map = new HashMap<String, String>();
        CreateJson createJson = new CreateJson();
        map.put("catname", "all");
        createJson.sendData(map, DefineCode.code_baseindex, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                try {
                    // A non-String obj throws ClassCastException here, and the catch reports it as
                    // message 2.
                    String s = (String) msg.obj;
                    LogUtil.d(TAG, "" + s);
                    parseData(s);
                } catch (Exception e) {
                    h.sendEmptyMessage(2);
                    LogUtil.e(TAG, "", e);
                }
            }

            private void parseData2(String json) {
                try {
                    Gson gson = new Gson();
                    CategoryGroupsReply r = gson.fromJson(json, CategoryGroupsReply.class);
                    LogUtil.d(TAG, "result code:" + r.getRecode());
                } catch (Exception e) {
                	h.sendEmptyMessage(2);
                    LogUtil.e(TAG, "", e);
                }
            }

            private void parseData(String json) {
                try {
                    Gson gson = new Gson();
                    // Gson returns null for an empty body, so r.getRecode() then throws, and the
                    // catch sends 2.
                    CategoryGroupsReply r = gson.fromJson(json, CategoryGroupsReply.class);
                    LogUtil.d(TAG, "result code:" + r.getRecode());
                    // Only the exact code "1" counts as success.
                    if (!TextUtils.isEmpty(r.getRecode()) &&
                            "1".equals(r.getRecode())) {
                        // Message.obtain sets h as the target, 0 as what and the reply as obj,
                        // which case 0 of h casts back.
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

    @SuppressLint("InflateParams")
    private void showToolsView() {
        if (lists != null && lists.size() != 0) {
            for (CategoryListBean cb : lists) {
                // Tab 1 and tab 3 titles are added as they are, so a null title there reaches
                // setText unchanged.
                toolsList.add(cb.getCategory_title());
            }
            shopAdapter.setData(lists, toolsList);
        }
        if (lists2 != null && lists2.size() != 0) {
            for (CategoryListBean cb : lists2) {
                String name = cb.getCategory_title();
                if (TextUtils.isEmpty(name))
                    name = "未知分类";
                // Example: "ABCDEF" becomes "ABCD", while "ABC" is kept whole.
                if (name.length() > 4) {
                    toolsList2.add(name.substring(0, 4));
                } else {
                    toolsList2.add(name);
                }
            }
            shopAdapter2.setData(lists2, toolsList2);
        }
        if (lists3 != null && lists3.size() != 0) {
            for (CategoryListBean cb : lists3) {
                toolsList3.add(cb.getCategory_title());
            }
            shopAdapter3.setData(lists3, toolsList3);
        }
        LinearLayout toolsLayout = (LinearLayout) findViewById(R.id.tools1);
        // The arrays are sized after the title lists are filled, so each row has one slot at its
        // position.
        toolsTextViews = new TextView[toolsList.size()];
        views = new View[toolsList.size()];
        LinearLayout toolsLayout2 = (LinearLayout) findViewById(R.id.tools2);
        toolsTextViews2 = new TextView[toolsList2.size()];
        views2 = new View[toolsList2.size()];
        LinearLayout toolsLayout3 = (LinearLayout) findViewById(R.id.tools3);
        toolsTextViews3 = new TextView[toolsList3.size()];
        views3 = new View[toolsList3.size()];

        for (int i = 0; i < toolsList.size(); i++) {
            // Inflated without a parent, so layout params from the item layout's root are not
            // applied; addView gives the row default ones.
            View view = inflater.inflate(R.layout.item_b_top_nav_layout, null);
            // The view id is the row's position. toolsItemListener passes it straight to
            // setCurrentItem, and the same ids 0 to n-1 are reused in all three columns because
            // the listener chooses the pager by index.
            view.setId(i);
            view.setOnClickListener(toolsItemListener);
            TextView textView = (TextView) view.findViewById(R.id.text);
            textView.setText(toolsList.get(i));
            toolsLayout.addView(view);
            toolsTextViews[i] = textView;
            views[i] = view;
        }
        for (int i = 0; i < toolsList2.size(); i++) {
            View view = inflater.inflate(R.layout.item_b_top_nav_layout, null);
            view.setId(i);
            view.setOnClickListener(toolsItemListener);
            TextView textView = (TextView) view.findViewById(R.id.text);
            textView.setText(toolsList2.get(i));
            toolsLayout2.addView(view);
            toolsTextViews2[i] = textView;
            views2[i] = view;
        }
        for (int i = 0; i < toolsList3.size(); i++) {
            View view = inflater.inflate(R.layout.item_b_top_nav_layout, null);
            view.setId(i);
            view.setOnClickListener(toolsItemListener);
            TextView textView = (TextView) view.findViewById(R.id.text);
            textView.setText(toolsList3.get(i));
            toolsLayout3.addView(view);
            toolsTextViews3[i] = textView;
            views3[i] = view;
        }
        // Only tab 1's first row is highlighted here. If tab 1 has no titles this throws
        // ArrayIndexOutOfBoundsException, which h catches, skipping the notify calls that follow.
        changeTextColor(0);
    }

    /**
     * Turns a row click into a page change on the active tab's pager; onPageSelected then restyles
     * the column and scrolls it.
     */
    private OnClickListener toolsItemListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (index) {
                case 1:
                    shop_pager.setCurrentItem(v.getId());
                    break;
                case 2:
                    shop_pager2.setCurrentItem(v.getId());
                    break;
                case 3:
                    shop_pager3.setCurrentItem(v.getId());
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * All three pagers share one page listener. That listener does not know which pager fired and
     * acts on the tab named by index.
     */
    private void initPager() {
        shop_pager = (ViewPager) findViewById(R.id.goods_pager1);
        shop_pager.setAdapter(shopAdapter);
        shop_pager.setOnPageChangeListener(onPageChangeListener);
        shop_pager2 = (ViewPager) findViewById(R.id.goods_pager2);
        shop_pager2.setAdapter(shopAdapter2);
        shop_pager2.setOnPageChangeListener(onPageChangeListener);
        shop_pager3 = (ViewPager) findViewById(R.id.goods_pager3);
        shop_pager3.setAdapter(shopAdapter3);
        shop_pager3.setOnPageChangeListener(onPageChangeListener);
    }

    private OnPageChangeListener onPageChangeListener = new OnPageChangeListener() {

        @Override
        public void onPageSelected(int arg0) {
            switch (index) {
                case 1:
                    // The pager is moved only when it is not already on arg0, so the listener does
                    // not set the same page again.
                    if (shop_pager.getCurrentItem() != arg0) {
                        shop_pager.setCurrentItem(arg0);
                    }
                    // currentItem starts at 0, so staying on page 0 triggers no restyle; tab 1's
                    // first row was already highlighted by showToolsView.
                    if (currentItem != arg0) {
                        changeTextColor(arg0);
                        changeTextLocation(arg0);
                    }
                    currentItem = arg0;
                    break;
                case 2:
                    if (shop_pager2.getCurrentItem() != arg0) {
                        shop_pager2.setCurrentItem(arg0);
                    }
                    // The same check for tab 2. Because currentItem2 also starts at 0 and no row
                    // of tab 2 is highlighted at load, row 0 there gets its highlight only after
                    // another page has been selected.
                    if (currentItem2 != arg0) {
                        changeTextColor2(arg0);
                        changeTextLocation(arg0);
                    }
                    currentItem2 = arg0;
                    break;
                case 3:
                    if (shop_pager3.getCurrentItem() != arg0) {
                        shop_pager3.setCurrentItem(arg0);
                    }
                    if (currentItem3 != arg0) {
                        changeTextColor3(arg0);
                        changeTextLocation(arg0);
                    }
                    currentItem3 = arg0;
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    };

    /**
     * The loop skips the chosen row so it is not reset after being styled. The chosen row gets a
     * white background and text colour rgb(255, 93, 94); the others get a transparent background
     * and black text. An id outside the array throws. changeTextColor2 and changeTextColor3 do the
     * same for tabs 2 and 3.
     */
    private void changeTextColor(int id) {
        for (int i = 0; i < toolsTextViews.length; i++) {
            if (i != id) {
                toolsTextViews[i].setBackgroundResource(android.R.color.transparent);
                toolsTextViews[i].setTextColor(Color.BLACK);
            }
        }
        toolsTextViews[id].setBackgroundResource(android.R.color.white);
        toolsTextViews[id].setTextColor(Color.rgb(255, 93, 94));
    }

    private void changeTextColor2(int id) {
        for (int i = 0; i < toolsTextViews2.length; i++) {
            if (i != id) {
                toolsTextViews2[i].setBackgroundResource(android.R.color.transparent);
                toolsTextViews2[i].setTextColor(Color.BLACK);
            }
        }
        toolsTextViews2[id].setBackgroundResource(android.R.color.white);
        toolsTextViews2[id].setTextColor(Color.rgb(255, 93, 94));
    }

    private void changeTextColor3(int id) {
        for (int i = 0; i < toolsTextViews3.length; i++) {
            if (i != id) {
                toolsTextViews3[i].setBackgroundResource(android.R.color.transparent);
                toolsTextViews3[i].setTextColor(Color.BLACK);
            }
        }
        toolsTextViews3[id].setBackgroundResource(android.R.color.white);
        toolsTextViews3[id].setTextColor(Color.rgb(255, 93, 94));
    }

    /**
     * Scrolls the active column so the chosen row's centre lines up with the scroll view's centre.
     */
    private void changeTextLocation(int clickPosition) {
        int y = 0;
        switch (index) {
            case 1:
                // Example: row top 300, middle 200 and row height 40 give y = 300 - 200 + 20 =
                // 120. Rows near the top give a negative y, which smoothScrollTo clamps to the
                // scroll range.
                y = views[clickPosition].getTop() - getScrollViewMiddle() + getViewheight(views[clickPosition]) / 2;
                scrollView.smoothScrollTo(0, y);
                break;
            case 2:
                y = views2[clickPosition].getTop() - getScrollViewMiddle() + getViewheight(views2[clickPosition]) / 2;
                scrollView2.smoothScrollTo(0, y);
                break;
            case 3:
                y = views3[clickPosition].getTop() - getScrollViewMiddle() + getViewheight(views3[clickPosition]) / 2;
                scrollView3.smoothScrollTo(0, y);
                break;
            default:
                break;
        }
    }

    private int getScrollViewMiddle() {
        // Zero means not yet computed, so while the view has no height yet the value is recomputed
        // on each call.
        if (scrollViewMiddle == 0) {
            scrollViewMiddle = getScrollViewheight() / 2;
        }
        return scrollViewMiddle;
    }

    /**
     * Returns the active tab's cached scroll view height, measuring it as bottom minus top the
     * first time it is needed. A zero result stays uncached, and an index outside 1 to 3 returns
     * 0.
     */
    private int getScrollViewheight() {
        int w = 0;
        switch (index) {
            case 1:
                if (scrllViewWidth == 0) {
                    scrllViewWidth = scrollView.getBottom() - scrollView.getTop();
                }
                w = scrllViewWidth;
                break;
            case 2:
                if (scrllViewWidth2 == 0) {
                    scrllViewWidth2 = scrollView2.getBottom() - scrollView2.getTop();
                }
                w = scrllViewWidth2;
                break;
            case 3:
                if (scrllViewWidth3 == 0) {
                    scrllViewWidth3 = scrollView3.getBottom() - scrollView3.getTop();
                }
                w = scrllViewWidth3;
                break;
            default:
                break;
        }
        return w;
    }

    private int getViewheight(View view) {
        return view.getBottom() - view.getTop();
    }

    /**
     * Builds a fresh Fragment_pro_type2 for each page, with that category under the key "cb". The
     * page count comes from the title list, so pages and column rows match one to one.
     */
    private class ShopAdapter extends FragmentStatePagerAdapter {
        private List<CategoryListBean> lists;
        private List<String> toolsList;

        public ShopAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Replaces both references and notifies the pager so it asks for the count and pages
         * again.
         */
        public void setData(List<CategoryListBean> lists, List<String> toolsList) {
            this.lists = lists;
            this.toolsList = toolsList;
            this.notifyDataSetChanged();
        }

        public ShopAdapter(FragmentManager fm, List<CategoryListBean> lists, List<String> toolsList) {
            super(fm);
            this.lists = lists;
            this.toolsList = toolsList;
        }

        @Override
        public Fragment getItem(int arg0) {
            Bundle bundle = new Bundle();
            Fragment fragment = new Fragment_pro_type2();
            try {
                // When the position has no category, the error is logged and the fragment still
                // gets a bundle, but without "cb".
                CategoryListBean cb = lists.get(arg0);
                bundle.putSerializable("cb", cb);
            } catch (Exception e) {
                LogUtil.e(TAG, "", e);
            }
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public Object instantiateItem(ViewGroup arg0, int position) {
            return super.instantiateItem(arg0, position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Logs the position, then lets FragmentStatePagerAdapter remove the fragment and keep
            // its saved state.
            LogUtil.d(TAG, "position Destory" + position);
            super.destroyItem(container, position, object);
        }

        @Override
        public int getCount() {
            // The count comes from the title list rather than the category list; showToolsView
            // adds one title per category.
            return toolsList.size();
        }

    }
}
