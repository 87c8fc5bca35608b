/*
 * Shows a category browsing screen with three parts: a scrollable column of tab labels, a
 * ViewPager with one Fragment_pro_type2 page per child category, and a search box with locally
 * saved history. getData requests the full category tree through CreateJson and parses the reply
 * with Gson. It then posts the result to h; message 0 takes the children of the first second-level
 * entry, builds the tab labels and hands them to ShopAdapter. Tab clicks and page swipes are kept
 * in step by the page change listener, which recolors the selected label and scrolls it to the
 * middle of the ScrollView. The tab and pager handling only acts while index is 1, its initial
 * value.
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
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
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

public class GoodskindsActivity1 extends TopFragmentBackActivity {
    protected static final String TAG = "GoodskidsActivity2";
    private ShopAdapter shopAdapter;
    /**
     * Holds the tab labels, each cut to at most four characters. Its size sets both the number of
     * pager pages and the number of tab views.
     */
    private List<String> toolsList = new ArrayList<String>();
    /**
     * Holds the child categories shown as pages. It is replaced wholesale when h receives the
     * category reply.
     */
    private List<CategoryListBean> lists;

    private ProgressDialog pd;

    private ViewPager shop_pager;

    private TextView[] toolsTextViews;
    private View[] views;

    private ScrollView scrollView;
    /**
     * Cached ScrollView height and half of it, measured on first use. A value of 0 means not yet
     * measured.
     */
    private int scrllViewWidth = 0, scrollViewMiddle = 0;
    /**
     * The last selected page, used to skip recoloring and scrolling when the same page is reported
     * again.
     */
    private int currentItem = 0;

    private int type = 99;

    private LayoutInflater inflater;

    private InputMethodManager imm;

    private AutoCompleteTextView search_edit = null;
    private ImageView search_btn = null;
    private ImageView type_icon = null;
    private String keyword = "";

    /**
     * Chooses which of the l1/l2/l3 panels is visible. It also gates tab clicks, page selection
     * and tab scrolling, which only act when it is 1.
     */
    private int index = 1;
    private Fragment fragmentflg = new Fragment_pro_type2();

    /**
     * shopAdapter is created over the empty lists before the request so that initPager can attach
     * it. The pages appear once h receives the category reply and calls setData.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_kids_new);
        scrollView = (ScrollView) findViewById(R.id.tools_scrlllview1);
        lists = new ArrayList<CategoryListBean>();
        shopAdapter = new ShopAdapter(getSupportFragmentManager(), lists, toolsList);
        inflater = LayoutInflater.from(this);
        initView();
        getData();
        initPager();
        System.out.println("GoodskindsActivity1");
    }

    private void initView() {
        search_edit = (AutoCompleteTextView) findViewById(R.id.search_edit);
        search_btn = (ImageView) findViewById(R.id.search_iv);
        type_icon = (ImageView) findViewById(R.id.type_icon);


        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        // Each touch reloads the saved history from SharedPreferences and forces the suggestion
        // dropdown open without any typed text. With no saved history, split yields a single empty
        // string, so the dropdown holds one blank row. Returning false lets the touch still reach
        // the text field.
        search_edit.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                search_edit.setThreshold(0);
                SharedPreferences sp_history_strs = getSharedPreferences("history_strs", Context.MODE_PRIVATE);
                String save_Str = sp_history_strs.getString("history", "");
                String[] hisArrays = save_Str.split(",");
                adapter_history = new ArrayAdapter<String>(GoodskindsActivity1.this, android.R.layout.simple_dropdown_item_1line, hisArrays);
                search_edit.setAdapter(adapter_history);

                search_edit.showDropDown();
                return false;
            }
        });

        // Enter on key-down is routed to the search button, so typing and tapping both save
        // history and open the same results screen. The key event is consumed only in that case.
        search_edit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                boolean isEnter = false;
                if (keyCode == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    isEnter = true;
                    search_btn.performClick();
                }
                return isEnter;
            }
        });

        search_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // History is saved before the keyword is read, so the untrimmed text is stored
                // while the search uses the trimmed keyword.
                save();
                keyword = search_edit.getText().toString().trim();

                // GoodsListActivity receives the global sell type, the keyword and a fixed istent
                // value of 1.
                Intent i = new Intent(GoodskindsActivity1.this, GoodsListActivity.class);
                i.putExtra("sell_type", ConstData.sell_type);
                i.putExtra("keyword", keyword);
                i.putExtra("istent", 1);
                startActivity(i);

            }
        });

        type_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(GoodskindsActivity1.this, CaptureActivity.class);
                startActivity(i);
            }
        });

    }

    private ArrayAdapter<String> adapter_history;

    /**
     * Hides all three panels, then shows the one matching nNum. Any other value leaves all three
     * hidden but is still stored in index.
     */
    protected void changeIndex(int nNum) {
        View l1 = findViewById(R.id.l1);
        View l2 = findViewById(R.id.l2);
        View l3 = findViewById(R.id.l3);

        l1.setVisibility(View.GONE);
        l2.setVisibility(View.GONE);
        l3.setVisibility(View.GONE);

        index = nNum;

        switch (index) {
            case 1:
                l1.setVisibility(View.VISIBLE);
                break;
            case 2:
                l2.setVisibility(View.VISIBLE);
                break;
            case 3:
                l3.setVisibility(View.VISIBLE);
                break;
        }

    }

    /**
     * History is one comma-separated string under the key history. Text already present anywhere
     * in it is not added again, so a repeated search keeps its old place.
     */
    private void save() {
        String text = search_edit.getText().toString();
        SharedPreferences sp_history_strs = this.getSharedPreferences("history_strs", Context.MODE_PRIVATE);

        String save_Str = sp_history_strs.getString("history", "");
        String[] hisArrays = save_Str.split(",");
        for (int i = 0; i < hisArrays.length; i++) {
            if (hisArrays[i].equals(text)) {
                return;
            }
        }
        // keep at most ten entries, newest first
        if (10 <= hisArrays.length) {
            // For example, with stored entries a through j, saving k gives k,a,b,c,d,e,f,g,h,i,
            // and j is dropped.
            save_Str = text + "," + hisArrays[0] + "," + hisArrays[1] + "," + hisArrays[2] + "," + hisArrays[3] + "," + hisArrays[4] + "," + hisArrays[5] + "," + hisArrays[6] + "," + hisArrays[7] + "," + hisArrays[8];
        } else {
            // With fewer than ten entries the text is simply prepended. On an empty history this
            // gives the text with a trailing comma, which split later drops.
            save_Str = text + "," + save_Str;
        }
        // commit writes the preferences synchronously before returning.
        sp_history_strs.edit().putString("history", save_Str).commit();

    }

    @SuppressLint("HandlerLeak")
    protected void getData() {
        // The dialog is cancelable, and h cancels it whatever message it receives.
        pd = ProgressDialog.show(this, "", "请稍等，正在加载数据...", true, true);
        Map<String, String> map = new HashMap<String, String>();
        CreateJson cj = new CreateJson();
        // Asks for every category by sending catname all with DefineCode.code_baseindex.
        map.put("catname", "all");
        cj.sendData(map, DefineCode.code_baseindex, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Any failure here, including an obj that is not a String, posts 2 to h so the
                // progress dialog still closes.
                try {
                    String result = (String) msg.obj;
                    LogUtil.d(TAG, "" + result);
                    parseData(result);
                } catch (Exception e) {
                    h.sendEmptyMessage(2);
                    LogUtil.e(TAG, "", e);
                }
            }

            private void parseData2(String result) {
                try {

                    CategoryLevelsReply r = new Gson().fromJson(result, CategoryLevelsReply.class);

                    LogUtil.d(TAG, "result code:" + r.getRecode());
                } catch (Exception e) {
                    h.sendEmptyMessage(2);
                    LogUtil.e(TAG, "", e);
                }
            }

            // Only a recode of "1" passes the parsed reply to h as message 0. Any other or empty
            // recode posts 1, and a parse failure posts 2.
            private void parseData(String result) {
                try {
                    CategoryLevelsReply r = new Gson().fromJson(result, CategoryLevelsReply.class);
                    LogUtil.d(TAG, "result code:" + r.getRecode());

                    if (!TextUtils.isEmpty(r.getRecode()) && "1".equals(r.getRecode())) {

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

    CategoryResultBean r;
    @SuppressLint("HandlerLeak")
    final Handler h = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                pd.cancel();
            } catch (Exception e) {
                LogUtil.e(TAG, "", e);
            }

            switch (msg.what) {

                case 0:
                    try {
                        LogUtil.d(TAG, "msg 0");
                        CategoryLevelsReply r = (CategoryLevelsReply) msg.obj;

                        // Only the children of the first second-level entry become pages. A
                        // missing or empty level throws into the catch below, and the screen is
                        // left without tabs.
                        lists = r.getCategorylist().getList2().get(0).getChild();
                        showToolsView();
                        shopAdapter.notifyDataSetChanged();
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
        if (lists != null) {
            if (0 != lists.size()) {
                for (CategoryListBean cb : lists) {
                    String name = cb.getCategory_title();
                    if (TextUtils.isEmpty(name)) {
                        name = "未知分类";
                    }
                    int len = name.length();
                    if (len > 4) {
                        toolsList.add(name.substring(0, 4));
                    } else {
                        toolsList.add(name);
                    }
                }
                // Passes the new lists to the pager adapter, whose getCount follows toolsList.
                shopAdapter.setData(lists, toolsList);
            }
        }
        LinearLayout toolsLayout = (LinearLayout) findViewById(R.id.tools1);
        toolsTextViews = new TextView[toolsList.size()];
        views = new View[toolsList.size()];
        for (int i = 0; i < toolsList.size(); i++) {
            View view = inflater.inflate(R.layout.item_b_top_nav_layout, null);
            view.setId(i);
            view.setOnClickListener(toolsItemListener);
            TextView textView = (TextView) view.findViewById(R.id.text);
            textView.setText(toolsList.get(i));

            toolsLayout.addView(view);
            toolsTextViews[i] = textView;
            views[i] = view;
        }
        // Highlights the first tab to match page 0.
        changeTextColor(0);
    }

    private void initPager() {
        shop_pager = (ViewPager) findViewById(R.id.goods_pager1);

        shop_pager.setAdapter(shopAdapter);
        shop_pager.setOnPageChangeListener(onPageChangeListener);
    }

    /**
     * Tab ids equal their index, so a click turns the pager to that page. onPageSelected then does
     * the recoloring and scrolling.
     */
    private View.OnClickListener toolsItemListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            switch (index) {
                case 1:
                    shop_pager.setCurrentItem(v.getId());
                    break;

                default:
                    break;
            }
        }
    };

    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            switch (index) {
                case 1:
                    if (GoodskindsActivity1.this.shop_pager.getCurrentItem() != position) {
                        GoodskindsActivity1.this.shop_pager.setCurrentItem(position);
                    }
                    if (currentItem != position) {
                        changeTextColor(position);
                        changeTextLocation(position);
                    }
                    currentItem = position;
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
     * Pager adapter over the same labels and categories as the activity. Each page is a new
     * Fragment_pro_type2 that receives its category under the key cb.
     */
    private class ShopAdapter extends FragmentStatePagerAdapter {

        private List<CategoryListBean> lists;
        private List<String> toolsList;

        public ShopAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Replaces both references and makes the pager query getCount again.
         */
        public void setData(List<CategoryListBean> lists, List<String> toolsList) {
            this.lists = lists;
            this.toolsList = toolsList;
            notifyDataSetChanged();
        }

        public ShopAdapter(FragmentManager fm, List<CategoryListBean> lists, List<String> toolsList) {
            super(fm);
            this.lists = lists;
            this.toolsList = toolsList;
        }

        @Override
        public int getCount() {
            return toolsList.size();
        }

        @Override
        public Fragment getItem(int position) {
            Bundle bundle = new Bundle();
            Fragment fragment = new Fragment_pro_type2();
            try {
                // If lists has fewer entries than there are labels, the error is logged and the
                // fragment gets an empty bundle.
                CategoryListBean cb = lists.get(position);
                bundle.putSerializable("cb", cb);
            } catch (Exception e) {
                LogUtil.e(TAG, "", e);
            }
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            LogUtil.d(TAG, "position Destory" + position);
            super.destroyItem(container, position, object);
        }
    }

    /**
     * Resets every other label to black text on a transparent background and marks the chosen one
     * with a white background and red text. id must be a valid index into toolsTextViews.
     */
    private void changeTextColor(int id) {
        for (int i = 0; i < toolsTextViews.length; i++) {
            if (i != id) {
                toolsTextViews[i].setBackgroundResource(android.R.color.transparent);
                toolsTextViews[i].setTextColor(Color.BLACK);
            }
        }
        toolsTextViews[id].setBackgroundResource(android.R.color.white);
        toolsTextViews[id].setTextColor(0xFFFF5D5E);
    }

    private void changeTextLocation(int clickPosition) {
        int x = 0;// scroll so the selected tab sits in the middle of the scroll view

        switch (index) {
            case 1:
                // Centers the tab in the scroll view: its top, minus half the scroll view height,
                // plus half its own height. For a tab at top 400 and 60 high in a 600-high view,
                // 400 - 300 + 30 = 130.
                x = views[clickPosition].getTop() - getScrollViewMiddle() + getViewheight(views[clickPosition]) / 2;
                scrollView.smoothScrollTo(0, x);
                break;
        }

    }

    /**
     * Because 0 means not measured, a zero height, as before layout, is measured again on the next
     * call.
     */
    private int getScrollViewMiddle() {
        if (scrollViewMiddle == 0) {
            scrollViewMiddle = getScrollViewheight() / 2;
        }
        return scrollViewMiddle;
    }

    private int getScrollViewheight() {

        // Returns 0 whenever index is not 1.
        switch (index) {
            case 1:
                if (scrllViewWidth == 0) {
                    scrllViewWidth = scrollView.getBottom() - scrollView.getTop();
                }
                return scrllViewWidth;

            default:
                return 0;
        }
    }

    /**
     * Taken from layout bounds, so it is 0 before the view has been laid out.
     */
    private int getViewheight(View view) {
        return view.getBottom() - view.getTop();
    }

}
