/*
 * Builds the home screen: a placeholder shows until data arrives, then one banner request and four
 * goods requests run, and each reply comes back to a Handler as a Message whose what is SUCCESS or
 * one of three error codes. A successful banner reply rebuilds the ViewPager pages and starts a
 * scheduled executor that moves to the next page every five seconds. Each page change slides the
 * cursor image between three x positions, each a third of the screen width apart. The first goods
 * list fills a horizontal strip that scrolls itself every two seconds, and the other three fill
 * grid adapters. currIndex is shared by the auto-scroll task and the page listener, and both lock
 * on mPager.
 */
package com.obranor.activity_main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.TranslateAnimation;
import android.widget.AutoCompleteTextView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bravenia.cc.set.DefineData;
import com.google.gson.Gson;
import com.obranor.R;
import com.obranor.activity.GoodsListActivity;
import com.obranor.adapter.HSVAdapter;
import com.obranor.api_57ol.ObranorAPIV1;
import com.obranor.core.CaptureActivity;
import com.obranor.core.GScreen;
import com.obranor.framework.network.HttpRequestCompletedListener;
import com.obranor.framework.network.HttpResponseResultModel;
import com.image.ImageLoader;
import com.obranor.ui.HSVLayout;
import com.obranor.view.MyGridView;
import com.obranor.ui.MyLayout;
import com.obranor.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * The app main activity used to display the home page and open the search.<br>
 * Package: com.obranor.activity_main<br>
 */
public class ObranorMainActivity extends Activity {

    private static final String TAG = "ObranorActivity";
    /**
     * Values for Message.what, posted by getMainAd and getMainGood and read by the handlers; only
     * SUCCESS carries a parsed bean in Message.obj.
     */
    private static final int SUCCESS = 0;
    private static final int ERROR_SERVER = 1;
    private static final int ERROR_DATA_PARSE = 2;
    private static final int ERROR_UNKNOWN = 3;
    /**
     * views and list_banner are parallel lists: entry i of each describes the same banner page,
     * and updateMainAdAdapter clears and refills them together before handing both to
     * MainPagerAdapter.
     */
    private List<View> views = new ArrayList<>();
    private ArrayList<Map<String, String>> list_banner = new ArrayList<>();
    /**
     * Page index that ScrollTask advances and onPageSelected overwrites with the selected page.
     */
    private int currIndex = 0;
    /**
     * Filled in onCreate with eight placeholder entries whose thumbnail is a drawable resource id
     * written as text.
     */
    private List<MainGoodsBean> mStormListData = new ArrayList<>();

    private MyLayout myLayout;
    private MainAdAdapter adapter1;
    private MainAdAdapter adapter2;
    private MainAdAdapter adapter3;
    private MainAdAdapter adapter4;

    private MyGridView gv1;
    private MyGridView gv2;
    private MyGridView gv3;
    private MyGridView gv4;

    private ImageLoader loader;


    /**
     * Null until the first successful banner load; each later load shuts the old executor down
     * before making a new one, and onDestroy stops the last one.
     */
    private ScheduledExecutorService scheduledExecutorService;
    private ImageView iv_saoyisao;
    private AutoCompleteTextView auto_tv;
    private RelativeLayout obranor_layout;
    private View view_nodata;
    private View scrollview;
    private ImageView cursor;
    /**
     * Static, so it outlives the activity; onDestroy clears it only while it still points at this
     * activity's pager.
     */
    public static ViewPager mPager;
    /**
     * Pixel x positions of the cursor for pages 1 and 2; a 1080-pixel-wide screen gives one = 360
     * and two = 720.
     */
    private int one;
    private int two;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_obranor);
        obranor_layout = (RelativeLayout)findViewById(R.id.obranor_layout);
        view_nodata = findViewById(R.id.bg_nodata);
        // The placeholder stays up and the content stays hidden until any handler receives its
        // first SUCCESS.
        view_nodata.setVisibility(View.VISIBLE);
        scrollview = findViewById(R.id.scrollview);
        scrollview.setVisibility(View.GONE);

        // Eight placeholder items: ids 0 to 7, names "name0" to "name7", all of type "66".
        int[] images = { R.drawable.default0, R.drawable.default0,
                R.drawable.default0, R.drawable.default0, R.drawable.default0,
                R.drawable.default0, R.drawable.default0, R.drawable.default0,
        };
        for (int i = 0; i < images.length; i++) {
            MainGoodsBean dc1 = new MainGoodsBean();
            dc1.setGoods_id(i);
            dc1.setGoods_name("name" + i);
            dc1.setThumbnail100(String.valueOf(images[i]));
            dc1.setType("66");
            mStormListData.add(dc1);
        }
        adapter2 = new MainAdAdapter(this);
        adapter3 = new MainAdAdapter(this);
        adapter4 = new MainAdAdapter(this);
        gv2 = (MyGridView) findViewById(R.id.gv2);
        gv3 = (MyGridView) findViewById(R.id.gv3);
        gv4 = (MyGridView) findViewById(R.id.gv4);
        gv2.setAdapter(adapter2);
        gv3.setAdapter(adapter3);
        gv4.setAdapter(adapter4);

        // A fully transparent selector hides the tap highlight on the grid cells.
        gv2.setSelector(new ColorDrawable(0));
        gv3.setSelector(new ColorDrawable(0));
        gv4.setSelector(new ColorDrawable(0));
        // initAdsView must run before getData, because the banner handler later uses mPager and
        // loader, which it creates.
        initAdsView();
		getData();
    }


    @Override
    protected void onDestroy() {
        // Stops the five-second banner task so it no longer posts page changes after the activity
        // is destroyed.
        if (scheduledExecutorService != null) {
            scheduledExecutorService.shutdownNow();
        }
        // Another instance may have replaced the static pager, so only this activity's own pager
        // is cleared.
        if (mPager == findViewById(R.id.vPager)) {
            mPager = null;
        }
        super.onDestroy();
    }

    private long curMillions = 0;
    @Override
    public void onBackPressed() {
        LogUtil.d(TAG, "onBackPressed()");
        long tmp = System.currentTimeMillis();
        // A press more than 2000 ms after the last recorded one stores the time and shows a toast;
        // a second press within that window kills the process. Presses at 0 ms and 1500 ms exit,
        // while presses at 0 ms and 2500 ms just show the toast again.
        if(Math.abs(curMillions - tmp) > 2000){
            curMillions = System.currentTimeMillis();
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
        }else{
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    private void getData() {
		// All five requests go out together and may answer in any order. Each one has its own
		// handler, so a banner or strip only depends on its own reply. The goods requests ask for
		// 12 items each of types 66, 33, 22 and 55.
		getMainAd("1", h_mainad);
        getMainGood("66", 12, h1);// select TOP 12 goods of this type
        getMainGood("33", 12, h2);// select TOP 12 goods of this type
        getMainGood("22", 12, h3);// select TOP 12 goods of this type
        getMainGood("55", 12, h4);// select TOP 12 goods of this type
    }

    private void initAdsView() {
        // The scan icon opens CaptureActivity.
        iv_saoyisao = (ImageView) findViewById(R.id.iv_saoyisao);
        iv_saoyisao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ObranorMainActivity.this,CaptureActivity.class);
                startActivity(intent);
            }
        });
        auto_tv = (AutoCompleteTextView) findViewById(R.id.auto_edit);
        // TYPE_NULL keeps the keyboard from opening, so the field works as a button that opens
        // GoodsListActivity with isfirstpage = 1.
        auto_tv.setInputType(InputType.TYPE_NULL);
        auto_tv.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public void onClick(View v) {
       		Intent intent = new Intent(ObranorMainActivity.this,GoodsListActivity.class);
       		intent.putExtra("isfirstpage",1);
       		startActivity(intent);
            }
        });
        //初始化动画
        cursor = (ImageView) findViewById(R.id.cursor);
        
        mPager = (ViewPager) findViewById(R.id.vPager);
        
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        int screenWidth = dm.widthPixels;
        LogUtil.d(TAG,"screenWidth: "+screenWidth);
        
        // The cursor bitmap is centred in the first third of the screen: a 1080-pixel screen and a
        // 120-pixel bitmap give (360 - 120) / 2 = 120.
        int bmpW = BitmapFactory.decodeResource(getResources(), R.drawable.a).getWidth();// 获取图片宽度
        int offset = (screenWidth/3 - bmpW) / 2;// 计算偏移量
        
        one= screenWidth/3;//偏移量
        two= one*2;
        Matrix matrix = new Matrix();
        matrix.postTranslate(offset, 0);
        cursor.setImageMatrix(matrix);// 设置动画初始位置
        cursor.setMinimumWidth(screenWidth/3);

        loader = new ImageLoader(this);
        LinearLayout ll_pager = (LinearLayout)findViewById(R.id.ll_Pager);
        ViewGroup.LayoutParams params = ll_pager.getLayoutParams();
        // The banner area is given a height of half the screen width, so it keeps a 2:1 shape on
        // any screen.
        params.height = screenWidth/2;
        LogUtil.d(TAG,"params.height:"+params.height);
        ll_pager.setLayoutParams(params);
        mPager = (ViewPager) findViewById(R.id.vPager);
        mPager.setOnPageChangeListener(new MyOnPageChangeListener());
		// The first adapter gets the still-empty lists; updateMainAdAdapter replaces it once
		// banners arrive.
		mPager.setAdapter(new MainPagerAdapter(this, views, list_banner));
    }

    /**
     * off is how far the strip's content overflows the visible area. When the content overflows,
     * each run scrolls by a third of the screen width and reposts itself after 2000 ms, until
     * scrollX equals off. When the content fits, nothing scrolls and nothing is reposted.
     */
    private Runnable ScrollRunnable = new Runnable() {
        @Override
        public void run() {
            int off = mianLayout.getMeasuredWidth() - hs.getWidth();
            if (off > 0) {
                hs.smoothScrollBy(GScreen.getInstance().w / 3, 0);

                if (hs.getScrollX() == off) {
                    Thread.currentThread().interrupt();
                } else {
                    mHandler.postDelayed(this, 2000);
                }
            }
        }
    };

    private Handler mHandler = new Handler();
    private HSVAdapter adapter;
    private HorizontalScrollView hs;
    private HSVLayout mianLayout;

    /**
     * A null or empty image list returns early, which leaves the previous banners and their timer
     * running. Otherwise the lists are rebuilt and each image loads from rootUrl + "/" +
     * image_url. A fresh adapter is set, and ScrollTask starts after 1 second and then runs every
     * 5 seconds.
     */
    private void updateMainAdAdapter(MainAdResultBean md) {
        String baseurl = DefineData.rootUrl + "/";
        if (md.getAd_images() == null || md.getAd_images().size() == 0)
            return;
        if (scheduledExecutorService != null) {
            scheduledExecutorService.shutdownNow();
        }
        list_banner.clear();
        views.clear();
        for (MainAdBean b : md.getAd_images()) {
            Map<String, String> map = new HashMap<String, String>();
            ImageView iv = new ImageView(this);
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            loader.DisplayImage(baseurl + b.getImage_url(), this, iv);
            map.put("id", b.getImage_id());
            map.put("name", b.getTitle());
            map.put("link", b.getLink());
            list_banner.add(map);
            views.add(iv);
        }
        mPager.setAdapter(new MainPagerAdapter(this, views, list_banner));
        mPager.setCurrentItem(0);
        // A new executor is created on every successful ad update; the previous one was shut
        // down above.
        scheduledExecutorService = Executors
                .newSingleThreadScheduledExecutor();
        scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 1, 5,
                TimeUnit.SECONDS);
    }

    /**
     * run executes on the executor's thread, but the handler below is built when
     * updateMainAdAdapter creates the task on the main thread. Because of that, setCurrentItem
     * runs on the UI thread through the message.
     */
    public class ScrollTask implements Runnable {
        private Handler handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (mPager != null) {
                    mPager.setCurrentItem(currIndex);
                }
                return false;
            }
        });

        @Override
        public void run() {
            // Locking on mPager keeps this update from interleaving with onPageSelected, which
            // writes the same index.
            synchronized (mPager) {
                // The index wraps at the number of banner images loaded.
                currIndex = (currIndex + 1) % views.size();
                handler.obtainMessage().sendToTarget();
            }
        }
    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageSelected(int position) {
            // The animation moves the cursor from the old page's x (0, one or two) to the new
            // page's x. With one = 360, going from page 0 to page 2 builds TranslateAnimation(0,
            // 720, 0, 0).
            synchronized (mPager) {
                try {
                    switch (position) {
                        case 0:
                            if (currIndex == 1)
                                animation = new TranslateAnimation(one, 0, 0, 0);
                            else if (currIndex == 2)
                                animation = new TranslateAnimation(two, 0, 0, 0);
                            break;
                        case 1:
                            if (currIndex == 0)
                                animation = new TranslateAnimation(0, one, 0, 0);
                            else if (currIndex == 2)
                                animation = new TranslateAnimation(two, one, 0, 0);
                            break;
                        case 2:
                            if (currIndex == 0)
                                animation = new TranslateAnimation(0, two, 0, 0);
                            else if (currIndex == 1)
                                animation = new TranslateAnimation(one, two, 0, 0);
                            break;
                    }
                    // Updated only after the switch, because the switch needs the previous page to
                    // choose the start x.
                    currIndex = position;
                    animation.setFillAfter(true);// True:图片停在动画结束位置
                    // Each slide lasts 500 ms.
                    animation.setDuration(500);//0.5秒
                    cursor.startAnimation(animation);
                } catch (Exception e) {
                    LogUtil.e(TAG, "" , e);
                }
            }
        }
        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }
        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    }

    /**
     * Kept between page selections; onPageSelected builds a new one for each recognised move
     * before starting it on the cursor.
     */
    private TranslateAnimation animation = null;

    //////////////////////////////////////////////////////
    ///////// region network handler
    //////////////////////////////////////////////////////
    private Handler h_mainad = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // This Handler was created during field initialisation on the main thread, so these
            // cases run on the UI thread. SUCCESS swaps the placeholder for the content and then
            // rebuilds the banners.
            switch (msg.what) {
                case SUCCESS:
                    view_nodata.setVisibility(View.GONE);
                    scrollview.setVisibility(View.VISIBLE);
                    MainAdResultBean md = (MainAdResultBean) msg.obj;
                    LogUtil.d(TAG, "" + md.getSpace_id());
                    updateMainAdAdapter(md);
                    break;
                case ERROR_SERVER:
                    LogUtil.d(TAG, "get ad error.");
                    break;
                case ERROR_DATA_PARSE:
                    LogUtil.d(TAG, "other error.");
                    break;
                case ERROR_UNKNOWN:
                    LogUtil.d(TAG, "other error.");
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    /**
     * Shared message handling for the four goods handlers: SUCCESS shows the content and passes
     * the parsed bean to update, and the error codes are only logged.
     */
    private abstract class MainGoodsCallback implements Handler.Callback {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case SUCCESS:
                    view_nodata.setVisibility(View.GONE);
                    scrollview.setVisibility(View.VISIBLE);
                    MainGoodsResultBean gd = (MainGoodsResultBean) msg.obj;
                    update(gd);
                    break;
                case ERROR_SERVER:
                    LogUtil.d(TAG, "server error.");
                    break;
                case ERROR_DATA_PARSE:
                    LogUtil.d(TAG, "data parse error.");
                    break;
                case ERROR_UNKNOWN:
                    LogUtil.d(TAG, "unknown error.");
                    break;
                default:
                    break;
            }
            return false;
        }

        public abstract void update(MainGoodsResultBean gd);
    }

    /**
     * Handles type "66", the horizontal auto-scrolling strip.
     */
    private Handler h1 = new Handler(new MainGoodsCallback() {
        @Override
        public void update(MainGoodsResultBean gd) {
            try {
                List<MainGoodsBean> cates = gd.getList();
                // The views are looked up on each reply so that the ScrollRunnable fields point at
                // the current strip.
                hs = (HorizontalScrollView) findViewById(R.id.hsv);
                mianLayout = (HSVLayout) findViewById(R.id.mainLayout);
                adapter=new HSVAdapter(ObranorMainActivity.this, cates);
                mianLayout.setAdapter(adapter);
                // The strip is reset to the start, and the scroller is posted to hs so it runs
                // after layout, when the measured widths it compares are ready.
                hs.scrollTo(0, 0);
                hs.post(ScrollRunnable);
            } catch (Exception e) {
                LogUtil.e(TAG, "", e);
            }
        }
    });

    /**
     * Handles type "33" in the second grid.
     */
    private Handler h2 = new Handler(new MainGoodsCallback() {
        @Override
        public void update(MainGoodsResultBean gd) {
            try {
                List<MainGoodsBean> cates = gd.getList();
                // Any exception while setting the list is logged and leaves the grid as it was.
                adapter2.setData(cates);
            } catch (Exception e) {
                LogUtil.e(TAG, "", e);
            }
        }
    });

    /**
     * Handles type "22" in the third grid.
     */
    private Handler h3 = new Handler(new MainGoodsCallback() {
        @Override
        public void update(MainGoodsResultBean gd) {
            try {
                List<MainGoodsBean> cates = gd.getList();
                adapter3.setData(cates);
            } catch (Exception e) {
                LogUtil.e(TAG, "", e);
            }
        }
    });

    /**
     * Handles type "55" in the fourth grid.
     */
    private Handler h4 = new Handler(new MainGoodsCallback() {
        @Override
        public void update(MainGoodsResultBean gd) {
            try {
                List<MainGoodsBean> cates = gd.getList();
                adapter4.setData(cates);
            } catch (Exception e) {
                LogUtil.e(TAG, "", e);
            }
        }
    });

    /**
     * Parses the banner JSON with Gson and reports to h only through messages, so all view work
     * stays in the handler.
     */
    private void getMainAd(String id, final Handler h) {
        try {
            ObranorAPIV1.getInstance().getMainAd(id + "", new HttpRequestCompletedListener() {

                @Override
                public void httprequestException(
                        HttpResponseResultModel httpResponseResultModel) {
                    LogUtil.d(TAG, "Server return error.");
                    // A transport failure becomes ERROR_SERVER.
                    h.sendEmptyMessage(ERROR_SERVER);
                }

                @Override
                public void httprequestCompleted(
                        HttpResponseResultModel httpResponseResultModel, boolean isStream) {
                    try {
                        String result = httpResponseResultModel.getResult();

                        LogUtil.d(TAG, "result:" + result);

                        MainAdResultBean md = new Gson().fromJson(result, MainAdResultBean.class);

                        // Status must be exactly the string "200"; any other status, including a
                        // missing one, is reported as ERROR_DATA_PARSE.
                        if (!"200".equals(md.getStatus())) {
                            h.sendEmptyMessage(ERROR_DATA_PARSE);
                        } else {
                            LogUtil.d(TAG, "" + md.getStatus());

                            for (MainAdBean ad : md.getAd_images()) {
                                LogUtil.d(TAG,
                                        "id: " + ad.getImage_id() + ", url:"
                                                + ad.getImage_url() + ", link:"
                                                + ad.getLink());
                            }
                            Message msg = Message.obtain(h, SUCCESS, md);
                            h.sendMessage(msg);
                        }
                    } catch (Exception e) {
                        LogUtil.e(TAG, "", e);
                        Message msg = Message.obtain(h, ERROR_UNKNOWN);
                        h.sendMessage(msg);
                    }
                }
            });
        } catch (Exception e) {
            // An exception thrown while starting the request, before any callback, is also
            // reported as ERROR_UNKNOWN.
            e.printStackTrace();
            h.sendEmptyMessage(ERROR_UNKNOWN);
        }
    }

    /**
     * Works like getMainAd, but for one goods type and count; unlike getMainAd it has no outer try
     * around issuing the request.
     */
    private void getMainGood(final String type, int num, final Handler h) {
        ObranorAPIV1.getInstance().getMainGoods(type + "", num,
                new HttpRequestCompletedListener() {
                    @Override
                    public void httprequestException(
                            HttpResponseResultModel httpResponseResultModel) {
                        LogUtil.d(TAG, "Server return error.");
                        h.sendEmptyMessage(ERROR_SERVER);
                    }

                    @Override
                    public void httprequestCompleted(
                            HttpResponseResultModel httpResponseResultModel,
                            boolean isStream) {
                        try {
                            String result = httpResponseResultModel.getResult();
                            LogUtil.d(TAG, "result:" + result);
                            MainGoodsResultBean r = new Gson().fromJson(result,
                                    MainGoodsResultBean.class);
                            if (!"200".equals(r.getStatus())) {
                                h.sendEmptyMessage(ERROR_DATA_PARSE);
                            } else {
                                LogUtil.d(TAG, "" + r.getStatus());
                                for (MainGoodsBean gd : r.getList()) {
                                    // Every returned item is tagged with the requested type, so
                                    // items from the "33" request carry type "33" whatever the
                                    // server sent.
                                    gd.setType(type);
                                    LogUtil.d(TAG, "id: " + gd.getGoods_id()
                                            + ", url:" + gd.getThumbnail100());
                                }
                                Message msg = Message.obtain(h, SUCCESS, r);
                                h.sendMessage(msg);
                            }
                        } catch (Exception e) {
                            LogUtil.e(TAG, "", e);
                            // A parse failure or a null list reports ERROR_UNKNOWN, and the
                            // matching view stays empty.
                            Message msg = Message.obtain(h, ERROR_UNKNOWN);
                            h.sendMessage(msg);
                        }
                    }
                });
    }

}
