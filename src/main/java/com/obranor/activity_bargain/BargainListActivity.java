/*
 * Shows a paged, filterable list of auction entries of active type 21, fetched through CreateJson
 * requests whose replies come back as Handler messages: what 3 carries the JSON text and what 4
 * signals a network failure. onCreate builds the handlers in getData, then init wires the views,
 * and then the first request goes to handler2, which fills the list and the option lists of the
 * three filter spinners. A spinner change sends a page-1 filtered request to handler4, which
 * replaces the list. Pull-up loading asks for the next page through handler3, which appends to it.
 * Pull-down refresh starts over through handler2.
 */
package com.obranor.activity_bargain;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.bravenia.cc.http.CreateJson;
import com.bravenia.cc.http.DefineCode;
import com.bravenia.cc.ui.Refresh_LoadListView;
import com.bravenia.cc.util.MyLog;
import com.obranor.R;
import com.obranor.activity_bargain.model.BargainInfoBean;
import com.obranor.activity_bargain.model.BargainSortBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Serves as its own refresh/load listener and item-click listener for the list view. The handlers
 * are created on the main thread and the spinner and list callbacks run there too, so page,
 * maxpage and the shared lists are read and written from one thread.
 */
public class BargainListActivity extends Activity implements
        Refresh_LoadListView.IXListViewListener, AdapterView.OnItemClickListener {

    /**
     * Same object as the activity, kept so the anonymous handlers and listeners have a Context to
     * pass to toasts, adapters and intents.
     */
    private Context context = this;
    /**
     * Serves both as the log tag for the spinner traces and as the preferences file name opened in
     * init.
     */
    private final String FILENAME = "bravenia.cc";
    private Handler handler;// 用于下拉刷新和上拉加载的延时
    /**
     * handler2 takes full loads from onCreate and onRefresh, handler3 next-page appends, and
     * handler4 filtered reloads; all three are created in getData.
     */
    private Handler handler2, handler3, handler4;
    /**
     * Indeterminate, cancelable dialog opened in onCreate; every handler cancels it at the end of
     * handleMessage, whatever the outcome.
     */
    private ProgressDialog pd;
    /**
     * One-based number of the page last requested; refresh and filter requests set it back to 1,
     * and addSnatchs pre-increments it when it sends a request.
     */
    private int page = 1;

    /**
     * Backing list handed to every list adapter built in the handlers, so clearing or appending
     * here changes what the list shows after the next setAdapter or notifyDataSetChanged.
     */
    private List<BargainInfoBean> snatchs;
    Spinner spinner_classify, spinner_area, spinner_price;
    private BargainListAdapter listAdapter;
    private BargainAdapter adapter_spinner, adapter_spinner2, adapter_spinner3;
    private BargainInfoBean snatch;
    /**
     * Option lists behind the category, status and order spinners; a spinner's selected position
     * indexes its list directly, so position i of spinner_classify means strs.get(i).
     */
    List<BargainSortBean> strs, strs2, strs3;
    /**
     * Page count from the latest handler2 or handler4 reply; it starts at 0, so a load-more before
     * any reply finds 1 < 0 false and reports that all data is loaded.
     */
    private int maxpage;
    Animation anim;// 动画
    private Refresh_LoadListView lv_snatchlist;
    TextView tv_title;
    ImageView btn_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_bargain_list);
        // The dialog stays up until the first handler message is handled, since each handler
        // cancels pd as its last step.
        pd = ProgressDialog.show(this, "", "请稍等，正在加载数据...", true, true);
        // getData has to run before the request below because handler2 is passed to sendData and
        // would otherwise still be null; init then finds the views and creates the lists the
        // handlers fill.
        getData();
        init();

        // 发送数据
        Map<String, String> map1 = new HashMap<String, String>();
        CreateJson sendData1 = new CreateJson();
        // The first request carries only active_type 21, with no page or filters, and its reply
        // goes to handler2, which builds the list and all three spinner option lists.
        map1.put("active_type", "21");
        sendData1.sendData(map1, DefineCode.code_auctionlist, handler2);
    }

    // 初始化
    private void init() {
        context.getSharedPreferences(FILENAME,
                Context.MODE_PRIVATE);

        tv_title = (TextView) findViewById(R.id.lifelist_title);
        btn_back = (ImageView) findViewById(R.id.btn_lifelist_back);

        strs = new ArrayList<BargainSortBean>();
        // Index 0 of the category list is a local all-categories entry with an empty type, so
        // picking it sends an empty category_id; handler2 re-adds an identical entry whenever it
        // rebuilds the list.
        BargainSortBean allSort = new BargainSortBean();
        allSort.setName("全部分类");
        allSort.setType("");
        strs.add(allSort);
        tv_title.setText(allSort.getName());

        // Status and order options exist only once a handler2 reply fills them; until then both
        // lists are empty.
        strs2 = new ArrayList<BargainSortBean>();

        strs3 = new ArrayList<BargainSortBean>();

        spinner_classify = (Spinner) findViewById(R.id.spinner_classify);
        // This listener reads spinner_area and spinner_price only when it fires, by which time
        // init has assigned them below.
        spinner_classify
                .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(AdapterView<?> arg0, View arg1,
                            int position, long arg3) {
                        // flag gates the request: the first callback, which a Spinner delivers for
                        // its initial selection once an adapter is set, only moves flag from 1 to
                        // 2, and every later callback sends a filtered request.
                        switch (flag) {
                            case 1:
                                Log.d(FILENAME, "" + flag);
                                flag = flag + 1;
                                break;
                            case 2:
                                Log.d(FILENAME, "" + flag);
                                Map<String, String> map3 = new HashMap<String, String>();
                                map3.put("active_type", "21");
                                CreateJson sendData3 = new CreateJson();
                                // A filter change always starts again at page 1, and the handler4
                                // reply replaces the whole list rather than appending.
                                page = 1;
                                // The title shows the chosen category's name.
                                tv_title.setText(strs.get(position).getName());
                                map3.put("category_id", strs.get(position)
                                        .getType());
                                // The other spinners' positions index straight into strs2 and
                                // strs3, so those lists must already hold options. Example:
                                // category 2, status 0 and order 1 send category_id strs[2].type,
                                // status strs2[0].type, order strs3[1].type and page 1.
                                int area = spinner_area.getSelectedItemPosition();
                                int order = spinner_price
                                        .getSelectedItemPosition();
                                map3.put("status", strs2.get(area).getType());
                                map3.put("order", strs3.get(order).getType());
                                map3.put("page", "" + page);
                                Log.d(FILENAME, "spinner-->" + map3.toString());
                                sendData3.sendData(map3,
                                        DefineCode.code_auctionlist, handler4);
                                break;

                        }

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {

                    }
                });

        spinner_area = (Spinner) findViewById(R.id.spinner_area);
        // Same gating and request as the category spinner, keyed by flag2; here the status comes
        // from the new position, and category and order come from the other spinners' current
        // positions.
        spinner_area.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                    int position, long arg3) {
                switch (flag2) {
                    case 1:
                        Log.d(FILENAME, "" + flag2);
                        flag2 = flag2 + 1;
                        break;
                    case 2:
                        Log.d(FILENAME, "" + flag2);
                        Map<String, String> map3 = new HashMap<String, String>();
                        map3.put("active_type", "21");
                        CreateJson sendData3 = new CreateJson();
                        page = 1;
                        map3.put("status", strs2.get(position).getType());
                        int sup_cat_id = spinner_classify
                                .getSelectedItemPosition();
                        int order = spinner_price.getSelectedItemPosition();
                        // The title is set again from the currently selected category, the same
                        // way the category listener does it.
                        tv_title.setText(strs.get(sup_cat_id).getName());
                        map3.put("category_id", strs.get(sup_cat_id).getType());
                        map3.put("order", strs3.get(order).getType());
                        map3.put("page", "" + page);
                        Log.d(FILENAME, "spinner2-->" + map3.toString());
                        sendData3.sendData(map3, DefineCode.code_auctionlist,
                                handler4);
                        break;

                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        spinner_price = (Spinner) findViewById(R.id.spinner_price);
        // Same pattern for the order spinner, keyed by flag3; order comes from the new position
        // and the other two values from the current selections.
        spinner_price.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                    int position, long arg3) {
                switch (flag3) {
                    case 1:
                        Log.d(FILENAME, "" + flag3);
                        flag3 = flag3 + 1;
                        break;
                    case 2:
                        Log.d(FILENAME, "" + flag3);
                        Map<String, String> map3 = new HashMap<String, String>();
                        map3.put("active_type", "21");
                        CreateJson sendData3 = new CreateJson();
                        page = 1;
                        map3.put("order", strs3.get(position).getType());
                        int sup_cat_id = spinner_classify
                                .getSelectedItemPosition();
                        int area = spinner_area.getSelectedItemPosition();
                        tv_title.setText(strs.get(sup_cat_id).getName());
                        map3.put("category_id", strs.get(sup_cat_id).getType());
                        map3.put("status", strs2.get(area).getType());
                        map3.put("page", "" + page);
                        Log.d(FILENAME, "spinner3-->" + map3.toString());
                        sendData3.sendData(map3, DefineCode.code_auctionlist,
                                handler4);
                        break;

                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        snatchs = new ArrayList<BargainInfoBean>();

        lv_snatchlist = (Refresh_LoadListView) findViewById(R.id.lifelist_lv);
        // Pull-up loading starts enabled; addSnatchs turns it off on the last page, and handler2
        // and handler4 replies turn it back on.
        lv_snatchlist.setPullLoadEnable(true);
        // Routes pull-down to onRefresh and pull-up to onLoadMore.
        lv_snatchlist.setXListViewListener(BargainListActivity.this);
        lv_snatchlist.setOnItemClickListener(this);

        // Plain Handler on the main looper, used only to run the refresh and load-more work 2000
        // ms later.
        handler = new Handler();

    }

    /**
     * Each flag starts at 1 and becomes 2 after its spinner's first selection callback; nothing
     * sets it back, so from then on every selection of that spinner sends a request.
     */
    private int flag = 1;
    private int flag2 = 1;
    private int flag3 = 1;

    // 加载下一页
    private void addSnatchs() {

        // Example with maxpage 3: from page 1 the next calls send page 2 and then page 3; at page
        // 3 the test 3 < 3 fails and loading is switched off.
        if (page < maxpage) {
            // 发送数据
            Map<String, String> map3 = new HashMap<String, String>();
            map3.put("active_type", "21");
            CreateJson sendData3 = new CreateJson();
            // The next page keeps the filters currently shown, read from the spinners, so the
            // appended rows match the list already on screen.
            int sup_cat_id = spinner_classify.getSelectedItemPosition();
            int area = spinner_area.getSelectedItemPosition();
            int order = spinner_price.getSelectedItemPosition();
            map3.put("category_id", strs.get(sup_cat_id).getType());
            map3.put("status", strs2.get(area).getType());
            map3.put("order", strs3.get(order).getType());
            // page is advanced when the request goes out, before any reply; no reply path lowers
            // it again.
            map3.put("page", String.valueOf(++page));
            // The reply goes to handler3, which appends to snatchs instead of replacing it.
            sendData3.sendData(map3, DefineCode.code_auctionlist, handler3);
        } else {
            // With pull-load off, no more load-more calls arrive until a handler2 or handler4
            // reply enables it again.
            lv_snatchlist.setPullLoadEnable(false);
            Toast laaa = Toast.makeText(context, "数据已全部加载完毕！",
                    Toast.LENGTH_SHORT);
            // Centers the toast, passing half of its default x and y offsets.
            laaa.setGravity(
                    Gravity.CENTER,
                    laaa.getXOffset() / 2,
                    laaa.getYOffset() / 2);
            laaa.show();
        }
    }

    private void onLoad() {
        // Hides both indicators; the delayed refresh and load-more runnables call it right after
        // sending, without waiting for the server reply.
        lv_snatchlist.stopRefresh();
        lv_snatchlist.stopLoadMore();
    }

    // 返回退出
    public void back(View v) {
        this.finish();
        // The fade from R.anim.alpha_action is started on the view passed in, after finish has
        // been requested.
        anim = AnimationUtils.loadAnimation(this, R.anim.alpha_action);
        v.startAnimation(anim);
    }

    // 刷新
    @Override
    public void onRefresh() {
        // After 2000 ms, requests page 1 with no category, status or order, so the handler2 reply
        // rebuilds the spinner options and resets the title to the all-categories entry.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                // 发送数据
                Map<String, String> map1 = new HashMap<String, String>();
                CreateJson sendData1 = new CreateJson();
                map1.put("active_type", "21");
                page = 1;
                map1.put("page", "" + page);
                sendData1
                        .sendData(map1, DefineCode.code_auctionlist, handler2);
                // 设置当前系统时间
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                // The refresh label shows when this request was sent, as day/month/year with
                // 24-hour time.
                String nowtime = sdf.format(new Date(System.currentTimeMillis()));
                lv_snatchlist.setRefreshTime(nowtime);
                // 完成刷新，恢复
                onLoad();
            }
        }, 2000);
    }

    // 上拉加载
    @Override
    public void onLoadMore() {
        // After 2000 ms, asks for the next page; this notify runs before that page's reply is
        // handled, and handler3 notifies again when the new rows are in.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {

                addSnatchs();
                // listAdapter is null until a handler2 or handler4 reply has been handled.
                if (listAdapter != null) {
                    listAdapter.notifyDataSetChanged();
                }
                onLoad();
            }
        }, 2000);
    }

    // 点击进入详情
    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        Intent intent = new Intent(context, BargainDetailActivity.class);
        Bundle bundle = new Bundle();
        // The list position is one ahead of the index into snatchs, so position 1 opens
        // snatchs[0].
        bundle.putString("id", snatchs.get(arg2 - 1).getAuction_id());
        bundle.putString("name", snatchs.get(arg2 - 1).getTitle());
        bundle.putString("active_type", "21"); // 活动类型
        bundle.putString("code", DefineCode.code_auctiondetail);// 详情调用接口代码
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public void getData() {

        // Handles full loads. On success it rebuilds every shared list from scratch (snatchs, strs
        // re-seeded with the all-categories entry, strs2 and strs3) and takes maxpage from
        // auctionlist.page.
        handler2 = new Handler() {

            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 3:
                        try {
                            String jsonStr = (String) msg.obj;
                            MyLog.outPutLog("返回报文：" + jsonStr);
                            JSONTokener jsonParser = new JSONTokener(jsonStr);
                            JSONObject person = (JSONObject) jsonParser.nextValue();
                            // recode "1" marks success; any other value shows remsg and leaves the
                            // lists as they were, but the adapters below are still rebuilt from
                            // them.
                            if (person.getString("recode").equals("1")) {
                                snatchs.clear();
                                strs.clear();
                                BargainSortBean allSort = new BargainSortBean();
                                allSort.setName("全部分类");
                                allSort.setType("");
                                strs.add(allSort);
                                tv_title.setText(allSort.getName());
                                strs2.clear();
                                strs3.clear();
                                JSONObject json_point = person.getJSONObject("auctionlist");
                                JSONObject json_page = json_point.getJSONObject("page");
                                maxpage = json_page.getInt("maxpage");
                                // A new full load may have more pages even if an earlier load-more
                                // switched loading off.
                                lv_snatchlist.setPullLoadEnable(true);

                                JSONArray jsonArray_list = json_point.getJSONArray("list");
                                // Each list entry becomes one bean: goods_file_mid is stored as
                                // the image, cur_price goes through setMaxprice, and start_time
                                // and end_time arrive as strings parsed to long.
                                for (int i = 0; i < jsonArray_list.length(); i++) {
                                    JSONObject jsonObj = (JSONObject) jsonArray_list.get(i);

                                    snatch = new BargainInfoBean();
                                    snatch.setAuction_id(jsonObj.getString("auction_id"));
                                    snatch.setTitle(jsonObj.getString("title"));
                                    snatch.setAct_desc(jsonObj.getString("act_desc"));
                                    snatch.setImage(jsonObj.getString("goods_file_mid"));
                                    snatch.setStart_time(Long.parseLong(jsonObj
                                            .getString("start_time")));
                                    snatch.setEnd_time(Long.parseLong(jsonObj.getString("end_time")));
                                    snatch.setRegistration_fee(jsonObj.getString("registration_fee"));
                                    snatch.setStart_price(jsonObj.getString("start_price"));
                                    snatch.setMaxprice(jsonObj.getString("cur_price"));
                                    snatch.setParticipants_number(jsonObj.getString("participants_number"));
                                    snatch.setAttention_number(jsonObj.getString("attention_number"));
                                    snatchs.add(snatch);
                                }

                                JSONArray json_catelist = json_point.getJSONArray("category_list");
                                // Categories go in after the seed, so category_list[i] ends up at
                                // spinner index i+1.
                                for (int i = 0; i < json_catelist.length(); i++) {
                                    JSONObject jsonObj = (JSONObject) json_catelist.get(i);
                                    BargainSortBean cate = new BargainSortBean();
                                    cate.setType(jsonObj.getString("category_id"));
                                    cate.setName(jsonObj.getString("category_title"));
                                    strs.add(cate);
                                }

                                JSONArray json_statuslist = json_point.getJSONArray("status_config");
                                // Status and order options are added with no seed, so
                                // status_config[i] and order_config[i] sit at spinner index i.
                                for (int i = 0; i < json_statuslist.length(); i++) {
                                    JSONObject jsonObj = (JSONObject) json_statuslist.get(i);
                                    BargainSortBean cate = new BargainSortBean();
                                    cate.setType(jsonObj.getString("type"));
                                    cate.setName(jsonObj.getString("name"));
                                    strs2.add(cate);
                                }

                                JSONArray json_orderlist = json_point.getJSONArray("order_config");
                                for (int i = 0; i < json_orderlist.length(); i++) {
                                    JSONObject jsonObj = (JSONObject) json_orderlist.get(i);
                                    BargainSortBean cate = new BargainSortBean();
                                    cate.setType(jsonObj.getString("type"));
                                    cate.setName(jsonObj.getString("name"));
                                    strs3.add(cate);
                                }

                            } else {// 否则弹出错误原因
                                Toast.makeText(context, person.getString("remsg"),
                                        Toast.LENGTH_LONG).show();
                            }
                            // Fresh adapters are set for the list and all three spinners; setting
                            // a spinner adapter produces the initial selection callback that moves
                            // the flags from 1 to 2 on the first load.
                            listAdapter = new BargainListAdapter(context, snatchs);
                            lv_snatchlist.setAdapter(listAdapter);

                            adapter_spinner = new BargainAdapter(context,
                                    android.R.layout.simple_spinner_item, strs);
                            adapter_spinner
                                    .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spinner_classify.setAdapter(adapter_spinner);

                            adapter_spinner2 = new BargainAdapter(context,
                                    android.R.layout.simple_spinner_item, strs2);
                            adapter_spinner2
                                    .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spinner_area.setAdapter(adapter_spinner2);

                            adapter_spinner3 = new BargainAdapter(context,
                                    android.R.layout.simple_spinner_item, strs3);
                            adapter_spinner3
                                    .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spinner_price.setAdapter(adapter_spinner3);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    // Network failure leaves every list and adapter as it was.
                    case 4:// 如果没有网络
                        Toast resultToast4 = Toast.makeText(context, "访问网络失败",
                                Toast.LENGTH_LONG);
                        resultToast4.show();
                        break;
                }
                // Runs for every message whatever its what, so the dialog closes on success,
                // server error, parse failure and network failure alike.
                pd.cancel();
            }
        };

        // Handles filter changes. On success it replaces snatchs with the returned page and
        // updates maxpage, but leaves the option lists and spinner adapters alone, so the spinners
        // keep their positions.
        handler4 = new Handler() {

            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 3:
                        try {
                            String jsonStr = (String) msg.obj;
                            MyLog.outPutLog("返回报文" + jsonStr);
                            JSONTokener jsonParser = new JSONTokener(jsonStr);
                            JSONObject person = (JSONObject) jsonParser.nextValue();
                            if (person.getString("recode").equals("1")) {// 如果请求成功
                                snatchs.clear();
                                // A new filtered result may have more pages even if loading had
                                // been switched off.
                                lv_snatchlist.setPullLoadEnable(true);
                                JSONObject json_point = person.getJSONObject("auctionlist");
                                JSONObject json_page = json_point.getJSONObject("page");
                                maxpage = json_page.getInt("maxpage");

                                JSONArray jsonArray_list = json_point.getJSONArray("list");
                                for (int i = 0; i < jsonArray_list.length(); i++) {
                                    JSONObject jsonObj = (JSONObject) jsonArray_list.get(i);
                                    snatch = new BargainInfoBean();
                                    snatch.setAuction_id(jsonObj.getString("auction_id"));
                                    snatch.setTitle(jsonObj.getString("title"));
                                    snatch.setAct_desc(jsonObj.getString("act_desc"));
                                    snatch.setImage(jsonObj.getString("goods_file_mid"));
                                    snatch.setStart_time(Long.parseLong(jsonObj
                                            .getString("start_time")));
                                    snatch.setEnd_time(Long.parseLong(jsonObj.getString("end_time")));
                                    snatch.setRegistration_fee(jsonObj.getString("registration_fee"));
                                    snatch.setStart_price(jsonObj.getString("start_price"));
                                    snatch.setMaxprice(jsonObj.getString("cur_price"));
                                    snatch.setParticipants_number(jsonObj.getString("participants_number"));
                                    snatch.setAttention_number(jsonObj.getString("attention_number"));
                                    snatchs.add(snatch);
                                }
                            }else{
                            	// A rejected filter request shows remsg briefly and then closes
                            	// the activity with finish.
                            	Toast.makeText(context, person.getString("remsg"), Toast.LENGTH_SHORT).show();
                            	finish();
                            }
                            // The list adapter is rebuilt in both branches, over the same snatchs
                            // list.
                            listAdapter = new BargainListAdapter(context, snatchs);
                            lv_snatchlist.setAdapter(listAdapter);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 4:// 如果没有网络
                        Toast resultToast4 = Toast.makeText(context, "访问网络失败",
                        Toast.LENGTH_SHORT);
                        resultToast4.show();
                        break;
                }
                pd.cancel();
            }
        };

        // Handles next-page replies from addSnatchs: entries are appended to snatchs without
        // clearing, and maxpage is not read again, so the count from the last full or filtered
        // load stays in force.
        handler3 = new Handler() {

            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 3:
                        try {
                            String jsonStr = (String) msg.obj;
                            MyLog.outPutLog("返回报文：" + jsonStr);
                            JSONTokener jsonParser = new JSONTokener(jsonStr);
                            JSONObject person = (JSONObject) jsonParser
                                    .nextValue();
                            // On a rejection, remsg is shown, but page keeps the value addSnatchs
                            // already gave it.
                            if (person.getString("recode").equals(
                                    "1")) {// 如果请求成功
                                JSONObject json_point = person
                                        .getJSONObject("auctionlist");
                                JSONArray jsonArray_list = json_point
                                        .getJSONArray("list");
                                for (int i = 0; i < jsonArray_list.length(); i++) {
                                    JSONObject jsonObj = (JSONObject) jsonArray_list
                                            .get(i);
                                    snatch = new BargainInfoBean();
                                    snatch.setAuction_id(jsonObj
                                            .getString("auction_id"));
                                    snatch.setTitle(jsonObj.getString("title"));
                                    snatch.setAct_desc(jsonObj
                                            .getString("act_desc"));
                                    snatch.setImage(jsonObj
                                            .getString("goods_file_mid"));
                                    snatch.setStart_time(Long.parseLong(jsonObj
                                            .getString("start_time")));
                                    snatch.setEnd_time(Long.parseLong(jsonObj
                                            .getString("end_time")));
                                    snatch.setRegistration_fee(jsonObj
                                            .getString("registration_fee"));
                                    snatch.setStart_price(jsonObj
                                            .getString("start_price"));
                                    snatch.setMaxprice(jsonObj
                                            .getString("cur_price"));
                                    snatch.setParticipants_number(jsonObj
                                            .getString("participants_number"));
                                    snatch.setAttention_number(jsonObj
                                            .getString("attention_number"));
                                    snatchs.add(snatch);
                                }
                            } else {// 否则弹出错误原因
                                Toast.makeText(context,
                                        person.getString("remsg"),
                                        Toast.LENGTH_LONG).show();

                            }
                            // Relies on listAdapter from an earlier handler2 or handler4 reply; if
                            // it is null, the call throws inside the try and the catch only prints
                            // it.
                            listAdapter.notifyDataSetChanged();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 4:// 如果没有网络
                        Toast resultToast4 = Toast.makeText(context, "访问网络失败",
                                Toast.LENGTH_LONG);
                        resultToast4.show();
                        break;
                }
                // As in the other handlers, the dialog is cancelled for every message.
                pd.cancel();
            }
        };
    }

}
