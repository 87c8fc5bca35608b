/*
 * Shows green-food categories as a tab strip inside a ScrollView, paired with a ViewPager that has
 * one Fragment_pro_type2 page per tab. It also provides a search box with a comma-separated
 * history kept in SharedPreferences, and an icon that opens CaptureActivity. onCreate builds the
 * shared lists and the adapter first, then wires the views, sends the category request and
 * attaches the pager. The server reply reaches handler h, which fills lists and calls
 * showToolsView to build the tabs. Tab clicks, page syncing and auto-scrolling only act while
 * index is 1.
 */
package com.obranor.activity_greenfood;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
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

public class GoodskindsActivity2 extends TopFragmentBackActivity {
    protected static final String TAG = "GoodskidsActivity2";


    private ScrollView scrollView;

    private LayoutInflater inflater;

    /**
     * Tab titles, shared by reference with shopAdapter, so its size is the pager's page count.
     */
    private List<String> toolsList = new ArrayList<String>();

    /**
     * Parallel to views and indexed by tab position; both arrays are rebuilt by showToolsView.
     */
    private TextView[] toolsTextViews;

    private View[] views;
    /**
     * Cached height of scrollView, measured lazily; zero means it has not been measured yet.
     */
    private int scrllViewWidth = 0;
    private int scrollViewMiddle = 0;
    private ViewPager shop_pager;
    private ProgressDialog pd;
    /**
     * Last selected page, so onPageSelected can skip restyling when the position has not changed.
     */
    private int currentItem = 0;
    private ShopAdapter shopAdapter;
    private int type = 99;
    private AutoCompleteTextView search_edit = null;
    private ImageView search_btn = null, type_icon = null;
    private InputMethodManager imm;
    private String keyword = "";
    private ArrayAdapter<String> adapter_history;
    /**
     * Display mode set by changeIndexs; only value 1 enables tab clicks, pager syncing and scroll
     * centring.
     */
    private int index = 1;

    /**
     * Shared by reference with shopAdapter, so clearing or adding here changes the adapter's data
     * directly.
     */
    private List<CategoryListBean> lists;

    @SuppressLint("HandlerLeak")
    final Handler h = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            GreenFoodCategoriesReply r;
            CategoryListBean cb;
            try {
                pd.cancel();
            } catch (Exception e) {
                LogUtil.e(TAG, "", e);
            }
            switch (msg.what) {
                case 0:
                    try {
                        LogUtil.d(TAG, "msg 0");
                        r = (GreenFoodCategoriesReply) msg.obj;
                        // Takes the children of the first top-level category; a null or empty step
                        // throws, is logged below, and leaves the screen without tabs.
                        List<CategoryListBean> tmp = r.getCategorylist().getList().get(0).getChild();
                        cb = new CategoryListBean();
                        cb.setCategory_id("15546");
                        cb.setChild(tmp);
                        cb.setCategory_title("绿色食品");
                        // After a successful reply lists holds exactly one bean, a synthetic
                        // parent wrapping those children.
                        lists.clear();
                        lists.add(cb);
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

    CategoryResultBean r;

    @Override
    public void onBackPressed() {
        this.finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_kinds2);
        scrollView = (ScrollView) this.findViewById(R.id.tools_scrlllview1);
        lists = new ArrayList<CategoryListBean>();

        // Created before any data exists, so getCount is 0 until showToolsView adds titles to
        // toolsList.
        shopAdapter = new ShopAdapter(this.getSupportFragmentManager(), lists, toolsList);

        inflater = LayoutInflater.from(this);

        initView();
        // Request is asynchronous; the result arrives later through h, not before initPager runs.
        getData();
        initPager();
    }

    private void initView() {
        search_edit = (AutoCompleteTextView) findViewById(R.id.search_edit);
        search_btn = (ImageView) findViewById(R.id.search_iv);
        type_icon = (ImageView) findViewById(R.id.type_icon);
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // On each touch the history is reloaded and shown with threshold 0, so the dropdown opens
        // even with no typed text. Returning false lets the normal touch handling (focus, cursor)
        // continue.
        search_edit.setOnTouchListener(new View.OnTouchListener() {
            private SharedPreferences sp;

            @SuppressLint("ClickableViewAccessibility")
            public boolean onTouch(View arg0, MotionEvent arg1) {
                search_edit.setThreshold(0);
                sp = getSharedPreferences("history_strs", 0);
                String strs = sp.getString("history", "");
                String[] string = strs.split(",");
                adapter_history = new ArrayAdapter<String>(GoodskindsActivity2.this,
                        android.R.layout.simple_dropdown_item_1line, string);
                search_edit.setAdapter(adapter_history);
                search_edit.showDropDown();
                return false;
            }
        });
        search_edit.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter triggers the search only on key down; the key-up event returns false and
                // is not consumed.
                if (keyCode == KeyEvent.KEYCODE_ENTER ) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        search_btn.performClick();
                        return true;
                    }
                }
                return false;
            }
        });
        search_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saved before the keyword is read; save stores the untrimmed text, while the
                // keyword sent on is trimmed.
                save();
                keyword = search_edit.getText().toString().trim();
                Intent intent = new Intent(GoodskindsActivity2.this, GoodsListActivity.class);
                intent.putExtra("sell_type", ConstData.sell_type);
                intent.putExtra("keyword", keyword);
                intent.putExtra("istent", 1);
                startActivity(intent);
            }
        });
        type_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GoodskindsActivity2.this, CaptureActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Hides l1, l2 and l3, then shows the one matching index; any value other than 1 to 3 leaves
     * all three hidden but is still stored.
     */
    protected void changeIndexs(int index) {
        View l1 = this.findViewById(R.id.l1);
        View l2 = this.findViewById(R.id.l2);
        View l3 = this.findViewById(R.id.l3);
        l1.setVisibility(View.GONE);
        l2.setVisibility(View.GONE);
        l3.setVisibility(View.GONE);
        this.index = index;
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
     * Keeps the history newest-first, capped at ten entries. Text already present anywhere in the
     * list returns early without reordering. Java's split drops trailing empty strings, so a first
     * save of "apple" on an empty store writes "apple," which later splits to ["apple"].
     */
    private void save() {
        String text = search_edit.getText().toString();
        SharedPreferences sp = getSharedPreferences("history_strs", 0);
        String history = "";
        String save_Str = sp.getString("history", "");
        String[] hisArrays = save_Str.split(",");
        for (int i = 0; i < hisArrays.length; i++) {
            if (hisArrays[i].equals(text)) {
                return;
            }
        }
        // At ten or more entries, the new text is joined with entries 0 to 8, dropping the oldest.
        // For example, ten stored entries plus "tea" gives "tea" followed by the first nine.
        if (10 <= hisArrays.length) {
            history = text + "," + hisArrays[0] + "," + hisArrays[1] + "," + hisArrays[2] + "," + hisArrays[3] + ","
                    + hisArrays[4] + "," + hisArrays[5] + "," + hisArrays[6] + "," + hisArrays[7] + "," + hisArrays[8];
        } else {
            history = text + "," + save_Str;
        }
        // commit writes synchronously on the calling thread.
        sp.edit().putString("history", history).commit();
    }

    @SuppressLint("HandlerLeak")
    protected void getData() {
        // Cancelable dialog (last argument true); h cancels it when any result message arrives.
        pd = ProgressDialog.show(this, "", "请稍等，正在加载数据...", true, true);
        Map<String, String> map = new HashMap<String, String>();
        CreateJson createJson = new CreateJson();
        map.put("catname", "all");
        // msg.obj is expected to be the raw JSON string; a non-String throws ClassCastException,
        // which is reported to h as message 2.
        createJson.sendData(map, DefineCode.code_baseindex, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                String s;
                try {
                    s = (String) msg.obj;
                    LogUtil.d(TAG, "" + s);
                    parseData(s);
                } catch (Exception e) {
                    h.sendEmptyMessage(2);
                    LogUtil.e(TAG, "", e);
                }
            }

            private void parseData(String json) {
                try {
                    GreenFoodCategoriesReply r = new Gson().fromJson(json, GreenFoodCategoriesReply.class);
                    LogUtil.d(TAG, "result code:" + r.getRecode());
                    // Only a recode of exactly "1" counts as success; a missing or any other code
                    // sends message 1.
                    if (!TextUtils.isEmpty(r.getRecode()) && "1".equals(r.getRecode())) {
                        LogUtil.d(TAG, "getData(), " + new Gson().toJson(r));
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
        LogUtil.d(TAG, "showToolsView(), " + new Gson().toJson(lists));
        // An empty list skips the append, but the views are still rebuilt from whatever toolsList
        // already holds.
        if (lists == null || lists.size() == 0) {
        } else {
            for (CategoryListBean cb : lists) {
                toolsList.add(cb.getCategory_title());
            }
            shopAdapter.setData(lists, toolsList);
        }
        LinearLayout toolsLayout = (LinearLayout) this.findViewById(R.id.tools1);
        toolsTextViews = new TextView[toolsList.size()];
        views = new View[toolsList.size()];
        View view;
        TextView textView;

        for (int i = 0; i < toolsList.size(); i++) {
            view = inflater.inflate(R.layout.item_b_top_nav_layout, null);
            // The view id equals the tab position, so toolsItemListener can pass v.getId()
            // straight to the pager as a page index.
            view.setId(i);
            view.setOnClickListener(toolsItemListener);
            textView = (TextView) view.findViewById(R.id.text);
            textView.setText(toolsList.get(i));
            toolsLayout.addView(view);
            toolsTextViews[i] = textView;
            views[i] = view;
        }
        changeTextColor(0);
    }

    /**
     * Moves the pager only; recolouring and scrolling then follow from onPageSelected.
     */
    private View.OnClickListener toolsItemListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (index) {
                case 1:
                    shop_pager.setCurrentItem(v.getId());
                    break;
            }
        }

    };

    private void initPager() {
        shop_pager = (ViewPager) this.findViewById(R.id.goods_pager1);
        shop_pager.setAdapter(shopAdapter);
        shop_pager.setOnPageChangeListener(onPageChangeListener);
    }


    /**
     * Keeps the tabs in step with swipes. When the position equals currentItem nothing is
     * restyled; for example, the first selection of page 0 is skipped because showToolsView
     * already highlighted tab 0.
     */
    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            switch (index) {
                case 1:
                    if (shop_pager.getCurrentItem() != position) {
                        shop_pager.setCurrentItem(position);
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
     * Resets every other tab to a transparent background and black text, then highlights id; id
     * must be a valid index into toolsTextViews.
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

    private void changeTextLocation(int clickPosition) {
        switch (index) {
            case 1:
                // Centres the tab vertically. For a tab with top 400 and height 60 in a 500-high
                // scroll view, x = 400 - 250 + 30 = 180, placing the tab's middle (430) at the
                // scroll view's midpoint.
                int x = views[clickPosition].getTop() - getScrollViewMiddle() + getViewheight(views[clickPosition]) / 2;
                scrollView.smoothScrollTo(0, x);
                break;
        }
    }

    /**
     * Cached once it is non-zero; while the scroll view has no height yet, it is recomputed on
     * every call.
     */
    private int getScrollViewMiddle() {
        if (scrollViewMiddle == 0) {
            scrollViewMiddle = getScrollViewheight() / 2;
        }
        return scrollViewMiddle;
    }

    /**
     * Returns 0 unless index is 1, which also leaves the cached middle at 0.
     */
    private int getScrollViewheight() {
        switch (index) {
            case 1:
                if (scrllViewWidth == 0) {
                    scrllViewWidth = scrollView.getBottom() - scrollView.getTop();
                }
                return scrllViewWidth;
        }
        return 0;
    }

    private int getViewheight(View view) {
        return view.getBottom() - view.getTop();
    }

    /**
     * Page count comes from toolsList, and each page gets the CategoryListBean at the same
     * position under the "cb" argument key.
     */
    private class ShopAdapter extends FragmentStatePagerAdapter {

        private List<CategoryListBean> lists;
        private List<String> toolsList;

        /**
         * Leaves lists and toolsList null until setData is called.
         */
        public ShopAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Replaces both references and notifies the pager so it re-reads getCount and rebuilds its
         * pages.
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
        public Fragment getItem(int position) {
            Bundle bundle = new Bundle();
            Fragment fragment = new Fragment_pro_type2();
            try {
                // If lists is shorter than toolsList, get throws; the exception is logged and the
                // fragment receives an empty bundle.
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

        @Override
        public int getCount() {
            // Counts titles rather than beans, so the two lists must be kept the same length for
            // every page to receive its bean.
            return toolsList.size();
        }

    }

}
