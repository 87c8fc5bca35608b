/*
 * Lists the user's auction or bargain entries page by page in a pull-to-refresh list. Each request
 * shows a progress dialog and posts the server reply to a main-looper handler. That handler sorts
 * the reply into a status code and passes it to h_getData. h_getData adds any returned entries to
 * cacheList, advances page, and switches between the list and an empty layout. The two radio
 * buttons pick the "joined" or "gained" set and reset paging. Pull-to-refresh and load-more each
 * wait two seconds before they request data.
 */
package com.obranor.activity_bargain;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.bravenia.cc.http.CreateJson;
import com.bravenia.cc.http.DefineCode;
import com.google.gson.Gson;
import com.obranor.R;
import com.obranor.auction.AuctionDetailBean;
import com.obranor.auction.AuctionResultBean;
import com.obranor.util.LogUtil;
import com.obranor.view.RefreshOrLoadListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("CutPasteId")
public class BargainActionListActivity extends Activity implements RefreshOrLoadListView.IXListViewListener {
    private Context context = this;
    protected static final String TAG = "GoodsListActivity";
    private RefreshOrLoadListView listView;
    public static List<View> viewCache = new ArrayList<View>();
    private Animation anim;
    private ImageView btn_back;
    private Handler handler;
    private LinearLayout ll, ll_sort_layout;
    private Handler handler2, handler3;
    private ProgressDialog pd;
    /**
     * The adapter keeps this exact list, so it must only be changed in place with clear and
     * addAll. Assigning a new list would leave the adapter showing the old data.
     */
    private List<AuctionDetailBean> cacheList = new ArrayList<AuctionDetailBean>();
    private BargainActionItemAdapter baItemAdapter = null;
    private ArrayAdapter<String> adapter_history;
    /**
     * Holds only the most recently received page.
     */
    List<AuctionDetailBean> list = new ArrayList<AuctionDetailBean>();
    /**
     * The next page to request. It starts at 1, and h_getData increases it after each non-empty
     * page.
     */
    private int page = 1;
    private int flag = 0;// 排序标记
    private boolean ismaxpage = false;// 用来标记是否有更多数据

    private int istent = 0;
    private int isfirstpage = 0;
    private int twiceType = -1;
    private int code = 0;
    /**
     * Replaced in onCreate by the "action" intent extra, which decides whether the bargain type is
     * added to requests.
     */
    private String action = "auction";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bargain_action_list);
        action = getIntent().getStringExtra("action");
        initView();
        initMethod();
    }

    RadioGroup radioGroup;
    RadioButton rb_join, rb_gain;

    private void initView() {
        ll = (LinearLayout) findViewById(R.id.goodslist_view);
        radioGroup = (RadioGroup) findViewById(R.id.action_rg);
        radioGroup.setOnCheckedChangeListener(checkedChangeListener);
        rb_join = (RadioButton) findViewById(R.id.radio_join);
        rb_gain = (RadioButton) findViewById(R.id.radio_gain);
        listView = (RefreshOrLoadListView) findViewById(R.id.lv_goods_list);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);
        handler = new Handler();
        btn_back = (ImageView) findViewById(R.id.btnback);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initMethod() {
        // The first load asks for page 1 of the "joined" set, since code starts at 0.
        getActionList(page, code);
    }

    private void getActionList(int pages, int codes) {
        // Opens a new cancelable dialog for each request. h_getData closes it whatever the result.
        pd = ProgressDialog.show(context, "", "请稍等，正在加载数据...", true, true);

        String type = "21";
        CreateJson createJson = new CreateJson();
        Map<String, String> map = new HashMap<String, String>();
        // Only the "bargain" action sends active_type "21". The auction action sends no type.
        if (action.equals("bargain")) {
            map.put("active_type", "" + type);
        }
        // A code of 1, set by the "gained" radio button, asks only for the user's own winning
        // bids.
        if (codes == 1) {
            map.put("bidding", "own");
        }
        // Sends the page field, not the pages argument.
        map.put("page", "" + page);
        // The handler runs on the main looper, so the parse and the send to h_getData happen on
        // the UI thread.
        createJson.sendData(map, DefineCode.code_auctionmylist, new Handler(getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 3:
                        try {
                            String result = (String) msg.obj;
                            LogUtil.d(TAG, "result: " + result);
                            AuctionResultBean r = new Gson().fromJson(result, AuctionResultBean.class);
                            System.out.println(r.getRecode());
                            System.out.println(r.getRemsg());
                            System.out.println(r.getAuctionmylist().getPage());
                            System.out.println(r.getAuctionmylist().getAuction_my_list());
                            if (r != null) {
                                // Recode "1" with a non-empty list goes to what 0; an empty list
                                // falls through to the branches below, which set ismaxpage.
                                if (!TextUtils.isEmpty(r.getRecode()) && "1".equals(r.getRecode()) && !r.getAuctionmylist().getAuction_my_list().isEmpty()) {
                                    if (!TextUtils.isEmpty(r.getRecode()) && "1".equals(r.getRecode())) {
                                        // 表明有数据返回
                                        Message m = Message.obtain(h_getData, 0, r);
                                        h_getData.sendMessage(m);
                                    }
                                } else if ("1".equals(r.getRecode()) && page != 1 && r.getAuctionmylist().getAuction_my_list().isEmpty()) {
                                    ismaxpage = true;
                                    h_getData.sendEmptyMessage(4);
                                } else if ("1".equals(r.getRecode()) && page == 1 && r.getAuctionmylist().getAuction_my_list().isEmpty()) {
                                    ismaxpage = true;
                                    h_getData.sendEmptyMessage(2);
                                } else {
                                    // 返回的格式有问题
                                    h_getData.sendEmptyMessage(2);
                                }
                            } else {
                                // 表明服务器出现异常
                                h_getData.sendEmptyMessage(1);
                            }
                        } catch (Exception e) {
                            LogUtil.e(TAG, "", e);
                            // 表明有异常
                            h_getData.sendEmptyMessage(3);
                        }
                        break;
                    // A failed request is reported the same way as a server error.
                    case 4:
                        h_getData.sendEmptyMessage(1);
                        break;
                    default:
                        break;
                }

            }
        });
    }

    /**
     * Each tab change sets code, returns to page 1, clears cached rows and then fetches again, so
     * rows from the other set are never mixed in.
     */
    private RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId) {
                case R.id.radio_join:
                    code = 0;
                    page = 1;
                    ismaxpage = false;
                    cacheList.clear();
                    getActionList(page, code);
                    break;

                case R.id.radio_gain:
                    code = 1;
                    page = 1;
                    ismaxpage = false;
                    cacheList.clear();
                    getActionList(page, code);
                    break;

            }
        }
    };

    /**
     * Created with a Callback while the activity is being built, so it runs on the main thread.
     * Every message, including the error codes, closes the progress dialog.
     */
    private Handler h_getData = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            pd.cancel();
            switch (msg.what) {
                case 0:
                    // 有数据返回
                    AuctionResultBean r = (AuctionResultBean) msg.obj;
                    list = r.getAuctionmylist().getAuction_my_list();
                    // The page only advances when entries arrive, so after an error the next
                    // load-more asks for the same page again.
                    page++;
                    cacheList.addAll(list);
                    listView.setPullLoadEnable(true);
                    break;

                case 1:
                    // 服务器错误
                    LogUtil.d(TAG, "服务器错误");
                    break;
                case 2:
                    // 初始数据为空时，服务器返回非预期结果
                    LogUtil.d(TAG, "初始数据为空时，服务器返回非预期结果");
                    break;
                case 3:
                    // 出现异常
                    LogUtil.d(TAG, "出现异常");
                    break;
                case 4:
                    // 上拉加载返回的数据为空
                    LogUtil.d(TAG, "上拉加载返回的数据为空");
                    break;
            }
            // Runs after every result. The list stays visible as long as earlier pages are cached,
            // even when this request failed.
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
            // Returning false passes the message on to the Handler's own handleMessage, which does
            // nothing here.
            return false;
        }
    });

    /**
     * Runs only when flag differs from 0. onRefresh first sets flag to -1 so the reset and reload
     * always happen.
     */
    public void SortByAuction() {
        if (flag != 0) {
            /** ——————1.初始化页面数据——————— **/
            flag = 0;// 设置为第一筛选项
            ismaxpage = false;
            page = 1;
            cacheList.clear();
            list.clear();
            getActionList(page, code);
        }
    }

    public void SortByBargain() {
        if (flag != 1) {
            /** ——————1.初始化页面数据——————— **/
            flag = 1; // 设置为第二筛选项
            ismaxpage = false;
            page = 1;
            cacheList.clear();
            list.clear();

            getActionList(page, code);
        }
    }

    /**
     * The adapter is made once and then only notified, because it reads cacheList directly.
     */
    private void loadDate() {
        Log.d(TAG, cacheList.size() + "");
        if (baItemAdapter == null) {
            baItemAdapter = new BargainActionItemAdapter(BargainActionListActivity.this, cacheList, code, action);
            listView.setAdapter(baItemAdapter);
        } else {
            baItemAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRefresh() {
        // Waits two seconds before reloading from page 1 with the current sort.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                switch (flag) {
                    case 0:
                        flag = -1;
                        SortByAuction();
                        break;
                    case 1:
                        flag = -1;
                        SortByBargain();
                        break;
                }
                // Stops the refresh and load-more indicators as soon as the request is sent, not
                // when its reply arrives.
                onLoad();
            }
        }, 2000);
    }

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
     * Asks for the next page unless the last reply marked the end. When flag is neither 0 nor 1,
     * nothing is requested.
     */
    private void addGoods() {
        if (!ismaxpage) {
            switch (flag) {
                case 0:

                    getActionList(page, code);

                    break;
                case 1:
                    getActionList(page, code);

                    break;
                default:
                    break;
            }
        } else {
            // Turns off pull-to-load after the end has been reached. A tab change or refresh
            // resets ismaxpage, and the next page that returns data turns it back on.
            listView.setPullLoadEnable(false);
            Toast toast = Toast.makeText(context, "数据已全部加载完毕！", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, toast.getXOffset() / 2, toast.getYOffset() / 2);
            toast.show();
        }
    }

    private void onLoad() {
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    @Override
    protected void onDestroy() {
        // Removes pending two-second refresh and load runnables so they do not run after the
        // activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Finishes the activity and then sets the fade animation on the view that was passed in.
     */
    public void cancel(View view) {
        this.finish();
        this.anim = AnimationUtils.loadAnimation(this.context, R.anim.alpha_action);
        view.setAnimation(this.anim);
    }
}
