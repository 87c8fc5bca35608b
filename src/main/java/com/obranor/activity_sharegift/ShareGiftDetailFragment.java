/*
 * Shows the detail page of a shared gift item and lets its host activity act on it. onViewCreated
 * builds the slideshow handler and binds the pager, then init binds the views, creates the reply
 * handlers and posts a detail request keyed by the host intent's "id" extra. A reply reaches
 * `handler` as msg.what 3 with the JSON string in obj, or 4 on network failure. On success the
 * same string is read twice: by Gson, for the result check and the listener, and as raw JSON by
 * showDataOld, which fills the price, shop, rating, mark, gallery and property views. Gallery URLs
 * collected in list_banner feed initViewPager, whose JazzyViewPager slideshow advances every three
 * seconds through mHandler. The host must implement OnGetDataListener and can fetch handler_add
 * and handler_collect to receive replies to its own cart and favorite requests.
 */
package com.obranor.activity_sharegift;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.bravenia.cc.Goodinfo_Web_Activity;
import com.bravenia.cc.Shopinfo_Activity;
import com.bravenia.cc.TabHost_Activity;
import com.bravenia.cc.adapter.PropAdapter;
import com.bravenia.cc.entity.Proper;
import com.bravenia.cc.http.CreateJson;
import com.image.ImageLoader;
import com.bravenia.cc.http.DefineCode;
import com.bravenia.cc.set.DefineData;
import com.bravenia.cc.set.ProgressDialogTool;
import com.bravenia.cc.ui.PropGridView;
import com.google.gson.Gson;
import com.image.ImageHsvAdapter;
import com.image.ImageHsvLayout;
import com.image.ImagePagerActivity;
import com.itau.jingdong.widgets.jazzviewpager.JazzyViewPager;
import com.itau.jingdong.widgets.jazzviewpager.OutlineContainer;
import com.obranor.R;
import com.obranor.activity_login.LoginResultBean;
import com.obranor.activity_login.Login_Activity;
import com.obranor.activity_sharegift.sharedetailbean.GalleryBean;
import com.obranor.activity_sharegift.sharedetailbean.ShareListResultBean;
import com.obranor.ui.DHApplication;
import com.obranor.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Views and data fields are filled as replies arrive on the main thread, so most of them stay null
 * until the detail reply has been parsed.
 */
public class ShareGiftDetailFragment extends Fragment
{

    private static final String TAG = "ShareGiftDetailFragment";
    /**
     * Static, so every instance shares one array; each successful load that has property groups
     * replaces it with one entry per group, all set to zero.
     */
    public static int[] prop_type;
    // 是否展开商品属性
    private boolean flag = false;
    Animation anim;
    private TextView tv_title, tv_goodname, tv_goodprice, tv_goodvprice, tv_goodintegral;
    private TextView cart_num;
    private TextView tv_comment_percent, tv_description, tv_server, tv_ship;
    private ImageView prop_divider;
    private RatingBar ratingbar_comment_percent, ratingbar_description, ratingbar_server, ratingbar_ship;
    private TextView shop_reverse;
    private TextView shop_phone;
    private TextView shop_address;
    private RelativeLayout layout_icon;
    private TextView goodinfo_price_tv_name, goodinfo_vprice_tv_name, goodinfo_integral_tv_name;
    private TextView location;
    private TextView send_range;
    private ScrollView goodsinfo_scrollview;
    /**
     * All four are created in getData; each treats msg.what 3 as a reply whose obj is the JSON
     * string and 4 as a network failure. handler gets the detail reply, handler_add the
     * add-to-cart reply, handler_cart the cart-count refresh and handler_collect the favorite
     * reply.
     */
    private Handler handler, handler_add, handler_cart, handler_collect;
    /**
     * Holds the detail JSON's "is_favorite" text and becomes "true" after a successful favorite
     * reply; it is passed on to the listener as a string, not a boolean.
     */
    private String is_favorite;
    private Intent intent;
    private Context context;
    private String market_price, product_name;
    private String price;
    private String shop_id;
    /**
     * Shown by init and cancelled by the first message that reaches `handler`, whether that
     * message is a success or a failure.
     */
    private ProgressDialog pd;
    private TextView shop_nameTV;
    private TextView two_one_red, two_two_red, two_three_red;
    private TextView three_one_red, three_two_red, three_three_red;

    private ImageView shoplog_iv;

    private TextView shopname_tv, shopdes_tv;
    private LinearLayout ppp;
    private RelativeLayout rl_imginfo, rl_propinfo;
    private ImageView prop_img;
    private LinearLayout about_shop;
    private ImageView img_collect;
    private LinearLayout goodsinfo_btn_layout;
    // img
    private ImageView img_icon;
    private ImageHsvAdapter adapter;
    private ImageHsvLayout mianLayout;
    // prop
    private JSONArray json_proplist;
    private JSONObject json_propvalue;
    private LinearLayout ll_prop;
    private List<String> proplist_keys = new ArrayList<String>();
    // 存放商品属性的值
    private List<Proper> prop_values = new ArrayList<Proper>();
    /**
     * buy_ep is only read to decide the visibility of the gift row; shopUrl is passed on to the
     * listener.
     */
    private String buy_ep, shopUrl;

    private String gift_ep;
    private String item_stock;

    /**
     * Used for the shop logo only; gallery pages load through the Universal Image Loader singleton
     * in MyAdapter.
     */
    private ImageLoader loader;
    private OnGetDataListener mListener;
    private String product_content;
    /**
     * SharedPreferences file read in setView, for the title text size only.
     */
    private final String FILENAME = "bravenia.cc";
    /**
     * Each entry maps both "image" and "url" to one gallery address; entries are appended on each
     * load and read by initViewPager.
     */
    private ArrayList<Map<String, String>> list_banner = new ArrayList<Map<String, String>>();

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them; data
     * comes from the host intent, not from arguments.
     */
    public ShareGiftDetailFragment()
    {

    }

    /**
     * Delay in milliseconds between two automatic slideshow steps.
     */
    private static final int PHOTO_CHANGE_TIME = 3000;// 3s切换一次图片

    /**
     * The only msg.what value that mHandler acts on; any other value is ignored.
     */
    private static final int MSG_CHANGE_PHOTO = 1;
    // 广告业切换
    private JazzyViewPager mViewPager = null;
    /**
     * Created in onViewCreated before init runs, because initViewPager posts the first slideshow
     * step to it.
     */
    private Handler mHandler = null;
    /** 想要展示的网络广告图片url */
    private List<String> mImageUrls = new ArrayList<String>();
    /** 显示广告imageview */
    private ImageView[] mImageViews;
    /** 广告点 */
    private ImageView[] mIndicators;
    /**
     * Row that holds one indicator image per gallery entry.
     */
    private LinearLayout mIndicator = null;

    private void initViewPager()
    {
        for (Map<String, String> m : list_banner)
        {
            String s = m.get("image") == null ? "" : m.get("image");
            String REPLACE_URL = DefineData.payUrl;
            String img_url = s.replace("mall-a.example", REPLACE_URL).replace("\\/\\.\\/", "/").replace("\\/", "/")
                    .replace("/./", "/")
                    .replace("www.shop-b.example", REPLACE_URL);
            LogUtil.d("gj--", "ad_img in ViewPager:" + img_url);
            mImageUrls.add(img_url);
            // urls keeps the raw "url" value, not the rewritten one, and the click handler below
            // passes it to the full-screen viewer.
            urls.add(m.get("url"));
        }
        mIndicators = new ImageView[mImageUrls.size()];
        // With zero or one image there is nothing to page through, so the dots are hidden; the
        // loop below still builds the single dot.
        if (mImageUrls.size() <= 1)
        {
            mIndicator.setVisibility(View.GONE);
        }
        for (int i = 0; i < mIndicators.length; i++)
        {
            ImageView imageView = new ImageView(context);
            // Zero width with weight 1 makes the dots share the row width equally; every dot after
            // the first gets a 5 px left gap.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f);
            if (i != 0)
            {
                params.leftMargin = 5;
            }
            imageView.setLayoutParams(params);
            mIndicators[i] = imageView;
            if (i == 0)
            {
                // The first dot starts as current because the pager is set to page 0 below.
                mIndicators[i].setBackgroundResource(R.drawable.android_activities_cur);
            }
            else
            {
                mIndicators[i].setBackgroundResource(R.drawable.android_activities_bg);
            }
            mIndicator.addView(imageView);
        }
        mImageViews = new ImageView[mImageUrls.size()];
        for (int i = 0; i < mImageViews.length; i++)
        {
            // A final copy of i, so each click listener opens the viewer at its own page.
            final int index = i;

            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    try
                    {
                        Intent intent = new Intent(context, ImagePagerActivity.class);
                        // Passes every gallery URL and the tapped position, so the viewer opens at
                        // the same picture; any failure to start it is logged, not raised.
                        intent.putExtra("images", urls.toArray(new String[urls.size()]));
                        intent.putExtra("image_index", index);
                        context.startActivity(intent);
                    }
                    catch (Exception e)
                    {
                        LogUtil.e(TAG, "", e);
                    }
                }
            });
            mImageViews[i] = imageView;
        }
        mViewPager.setTransitionEffect(JazzyViewPager.TransitionEffect.Standard);
        mViewPager.setCurrentItem(0);
        // The first step is posted before the adapter is set, but it runs on the main thread three
        // seconds later, after this method has returned and the adapter is attached.
        mHandler.sendEmptyMessageDelayed(MSG_CHANGE_PHOTO, PHOTO_CHANGE_TIME);
        // 设置适配器
        mViewPager.setAdapter(new MyAdapter());
        // 设置监听，主要是设置底部小圆点
        mViewPager.setOnPageChangeListener(new MyPageChangeListener());
    }

    /**
     * Only page selection matters here; it moves the highlighted dot, whether the user swiped or
     * the slideshow advanced.
     */
    private class MyPageChangeListener implements OnPageChangeListener
    {
        @Override
        public void onPageScrollStateChanged(int arg0)
        {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2)
        {
        }

        @Override
        public void onPageSelected(int selectItemsIndex)
        {
            setImageBackground(selectItemsIndex);
        }

        /**
         * Walks over every dot, so exactly one is current: with 3 dots and page 2 selected, dots 0
         * and 1 get the normal background and dot 2 the current one.
         */
        private void setImageBackground(int selectItemsIndex)
        {
            for (int i = 0; i < mIndicators.length; i++)
            {
                if (i == selectItemsIndex)
                {
                    mIndicators[i].setBackgroundResource(R.drawable.android_activities_cur);
                }
                else
                {
                    mIndicators[i].setBackgroundResource(R.drawable.android_activities_bg);
                }
            }
        }
    }

    /**
     * Serves the prebuilt mImageViews as pages; the number of pages is fixed by initViewPager.
     */
    public class MyAdapter extends PagerAdapter
    {
        /**
         * Removes the view the pager recorded for this position through setObjectForPosition in
         * instantiateItem.
         */
        @Override
        public void destroyItem(View container, int position, Object object)
        {
            ((ViewPager) container).removeView(mViewPager.findViewFromObject(position));
        }

        @Override
        public int getCount()
        {
            return mImageViews.length;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1)
        {
            boolean result;

            // When the page view is an OutlineContainer, the object returned by instantiateItem is
            // compared with its first child; otherwise the two are compared directly.
            if (arg0 instanceof OutlineContainer)
            {
                result = ((OutlineContainer) arg0).getChildAt(0) == arg1;
            }
            else
            {
                result = (arg0 == arg1);
            }

            return result;
        }

        @Override
        public Object instantiateItem(View view, int position)
        {
            // Images are fetched only when a page is instantiated, not when initViewPager builds
            // the views.
            com.nostra13.universalimageloader.core.ImageLoader.getInstance()
                    .displayImage(mImageUrls.get(position), mImageViews[position]);
            // 加在ViewPager上
            ((ViewPager) view).addView(mImageViews[position], 0);
            // Records the page view for its position so destroyItem can find and remove it later.
            mViewPager.setObjectForPosition(mImageViews[position], position);
            return mImageViews[position];
        }

    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        this.context = activity;
        // The cast throws ClassCastException if the host activity does not implement
        // OnGetDataListener; context set here is what every handler and dialog uses.
        mListener = (OnGetDataListener) activity;
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        // Cleared on detach, so network callbacks that arrive later see a null context, and the
        // unguarded Toasts in them will throw.
        this.context = null;
        mListener = null;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // A null token removes every pending message; since each slideshow step posts the next
        // one, this ends the loop.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Raw "url" values from list_banner, in page order, handed to the full-screen viewer.
     */
    List<String> urls = new ArrayList<String>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {

        View rootView = inflater.inflate(R.layout.ly_sharegift_detail_fragment, null);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // Bound to the main looper so the slideshow step runs on the UI thread; it starts posting
        // only after initViewPager runs, and pending messages are removed when the view is destroyed.
        mHandler = new Handler(context.getMainLooper())
        {
            @Override
            public void handleMessage(Message msg)
            {
                super.handleMessage(msg);

                switch (msg.what)
                {

                    case MSG_CHANGE_PHOTO:
                        int index = mViewPager.getCurrentItem();
                        if (index == mImageUrls.size() - 1)
                        {
                            index = -1;
                        }
                        mViewPager.setCurrentItem(index + 1);
                        mHandler.sendEmptyMessageDelayed(MSG_CHANGE_PHOTO, PHOTO_CHANGE_TIME);
                        break;
                    default:
                        break;
                }
            }
        };
        // Pager, dots and mHandler must all be assigned before init, because init leads through
        // getData's reply path into initViewPager.
        mViewPager = (JazzyViewPager) view.findViewById(R.id.index_product_images_container);
        mIndicator = (LinearLayout) view.findViewById(R.id.index_product_images_indicator);
        LayoutParams params = mViewPager.getLayoutParams();
        // The pager height is set to DefineData.WhoSW; its width comes from the layout.
        params.height = DefineData.WhoSW;
        mViewPager.setLayoutParams(params);
        init(view);

    }

    // view初始化
    private void init(View rootView)
    {
        // The last argument makes the dialog cancelable, so the user can dismiss it before the
        // reply arrives.
        pd = ProgressDialog.show(getActivity(), "", "请稍等，正在加载数据...", true, true);
        intent = getActivity().getIntent();
        loader = new ImageLoader(context);
        // setView binds the views and getData creates the handlers; the request below is sent
        // last, so `handler` already exists to receive the reply.
        setView(rootView);
        getData(rootView);

        // 请求分享礼品详情
        Map<String, String> map = new HashMap<String, String>();
        CreateJson createJson = new CreateJson();
        // The host intent must carry an "id" extra; a null string is sent as the text "null"
        // because of the string concatenation.
        map.put("exchange_id", "" + intent.getExtras().getString("id"));
        createJson.sendData(map, DefineCode.code_share_gift_detail, handler);
    }

    // 获得网络信息
    public void getData(View rootView)
    {
        // Receives the detail reply. A result other than "1" can end the host activity before any
        // view is filled.
        handler = new Handler()
        {
            @Override
            public void handleMessage(Message msg)
            {
                try
                {
                    // The dialog is cancelled before the switch, so a failure reply also dismisses
                    // it; a failure to cancel is only logged.
                    pd.cancel();
                }
                catch (Exception e)
                {
                    LogUtil.e(TAG, "", e);
                }
                switch (msg.what)
                {
                    case 3:
                        try
                        {

                            String json = (String) msg.obj;
                            ShareListResultBean srb = new Gson().fromJson(json, ShareListResultBean.class);

                            String recode = srb.getRecode();
                            // An empty or missing result code is treated as an error: the user
                            // sees a toast and the host activity closes.
                            if (TextUtils.isEmpty(recode))
                            {
                                LogUtil.d(TAG, "recode is empty");
                                Toast.makeText(getActivity(), "返回错误，请稍后重试", Toast.LENGTH_SHORT).show();
                                getActivity().finish();
                                break;
                            }
                            // A code other than "1" closes the activity only when the server sent
                            // a message; without one the page stays open and empty.
                            if (!recode.equals("1"))
                            {
                                LogUtil.d(TAG, "return not 1");
                                String errmsg = srb.getRemsg();
                                if (!TextUtils.isEmpty(errmsg))
                                {
                                    Toast.makeText(getActivity(), "" + errmsg, Toast.LENGTH_SHORT).show();
                                    getActivity().finish();
                                }
                                break;
                            }
                            // The same JSON string is parsed again as raw JSON to fill the views;
                            // the listener gets the Gson bean only after that parse has succeeded.
                            showDataOld(json);
                            if (mListener != null)
                            {
                                mListener.onGetData(srb);
                            }
                            // Any exception in this block, including one thrown by showDataOld or
                            // by this chain of getters, is caught below and only printed.
                            LogUtil.d(TAG, "content:" + srb.getAuctionlist().getExchange_info().getContent());
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                        break;
                    case 4:
                        // The context check matters here because a failure reply can arrive after
                        // onDetach has cleared it.
                        if (context != null)
                        {
                            Toast.makeText(context, "访问网络失败", Toast.LENGTH_LONG).show();
                        }
                        break;
                }
            }
        };

        // 加入购物车的handler
        handler_add = new Handler()
        {
            @Override
            public void handleMessage(Message msg)
            {
                // The shared progress tool is cancelled for every reply, before its outcome is
                // checked.
                ProgressDialogTool.cancel();
                switch (msg.what)
                {
                    case 3:
                        try
                        {
                            String jsonStr = (String) msg.obj;
                            JSONTokener jsonParser = new JSONTokener(jsonStr);
                            JSONObject person = (JSONObject) jsonParser.nextValue();
                            String status = person.getString("recode");
                            // On success an empty request with code "1402" refreshes the cart
                            // count, and its reply goes to handler_cart.
                            if (status.equals("1"))
                            {
                                // 添加成功，更新购物车的数量
                                Map<String, String> map = new HashMap<String, String>();
                                CreateJson createJson = new CreateJson();
                                createJson.sendData(map, "1402", handler_cart);
                            }
                            else
                            {
                                // The stored login model's result code stands for whether a user
                                // is logged in; a null model is treated like an empty code.
                                LoginResultBean lr = DHApplication.getInstance().getLoginModel();
                                String s = lr == null ? null : lr.getRecode();
                                String remsg = person.getString("remsg");
                                // The server's exact no-permission message sends the user to the
                                // login screen.
                                if (remsg.equals("您无权访问"))
                                {
                                    Intent intent_login = new Intent(context, Login_Activity.class);
                                    startActivity(intent_login);
                                }
                                // Other failures open the login screen when the message is empty,
                                // the code is not "0" or no user is logged in; otherwise the
                                // message is shown.
                                else if (TextUtils.isEmpty(remsg) || !status.equals("0") || TextUtils.isEmpty(s))
                                {
                                    Intent intent_login = new Intent(context, Login_Activity.class);
                                    startActivity(intent_login);
                                }
                                else
                                {
                                    Toast.makeText(context, remsg, Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                        break;
                    case 4:
                        if (context != null)
                        {
                            Toast.makeText(context, "访问网络失败", Toast.LENGTH_LONG).show();
                        }
                        break;
                }
            }
        };
        // 购物车handler
        handler_cart = new Handler()
        {
            @Override
            public void handleMessage(Message msg)
            {
                switch (msg.what)
                {
                    case 3:
                        try
                        {
                            String jsonStr = (String) msg.obj;
                            JSONTokener jsonParser = new JSONTokener(jsonStr);
                            JSONObject person = (JSONObject) jsonParser.nextValue();
                            String status = person.getString("recode");
                            if (status.equals("1"))
                            {
                                // The count comes back as text: "0" hides the badge, and any other
                                // value, such as "3", shows it with that text.
                                String cartlist = person.getString("cartlist");
                                DefineData.cart_num = cartlist;
                                TextView numtv = DefineData.cartNumTV;
                                if (cartlist.equals("0"))
                                {
                                    numtv.setVisibility(View.GONE);
                                }
                                else
                                {
                                    numtv.setVisibility(View.VISIBLE);
                                    numtv.setText(cartlist);
                                }
                                new AlertDialog.Builder(context).setTitle("操作提示")
                                        .setMessage("恭喜您！加入购物车成功！")
                                        .setPositiveButton("去购物车", new DialogInterface.OnClickListener()
                                        {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which)
                                            {
                                                // Tab index 3 of TabHost_Activity is opened, and the
                                                // current activity closes afterwards.
                                                Intent intent = new Intent(context, TabHost_Activity.class);
                                                intent.putExtra("getTab", 3);
                                                context.startActivity(intent);
                                                getActivity().finish();
                                            }
                                        })
                                        .setNegativeButton("再逛逛", new DialogInterface.OnClickListener()
                                        {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which)
                                            {
                                                dialog.cancel();
                                            }
                                        })
                                        .show();
                            }
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                        break;
                    case 4:
                        if (context != null)
                        {
                            Toast.makeText(context, "访问网络失败", Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
            }
        };
        // 收藏夹handler

        handler_collect = new Handler()
        {
            @Override
            public void handleMessage(Message msg)
            {
                switch (msg.what)
                {
                    case 3:
                        try
                        {
                            String jsonStr = (String) msg.obj;
                            JSONTokener jsonParser = new JSONTokener(jsonStr);
                            JSONObject person = (JSONObject) jsonParser.nextValue();
                            String status = person.getString("recode");
                            if (status.equals("1"))
                            {
                                Toast toast = Toast.makeText(context, "商品收藏成功，您可以到我的收藏查看!", Toast.LENGTH_SHORT);
                                // 显示在屏幕正中心
                                toast.setGravity(Gravity.CENTER, toast.getXOffset(), toast.getYOffset());
                                toast.show();
                                // Updated so later reads of this field see the item as a favorite
                                // without reloading the detail.
                                is_favorite = "true";
                            }
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                        break;
                    case 4:
                        if (context != null)
                        {
                            Toast.makeText(context, "访问网络失败", Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
            }
        };
    }

    /**
     * Reads auctionlist.exchange_info for the exchange price; auctionlist.product_detail holds the
     * gallery, shop and favorite flag; its nested product_detail holds the page URL, prices, names
     * and props_optional. A missing key throws JSONException to the caller, and views already
     * filled keep their values.
     */
    protected void showDataOld(String jsonStr) throws Exception
    {
        JSONTokener jsonParser = new JSONTokener(jsonStr);
        JSONObject person = (JSONObject) jsonParser.nextValue();
        Log.d("duohuigood", String.valueOf(person));
        String status = person.getString("recode");
        if (status.equals("1"))
        {
            JSONObject json_goodinfo = person.getJSONObject("auctionlist").getJSONObject("exchange_info");
            JSONObject json_detail_l1 = person.getJSONObject("auctionlist").getJSONObject("product_detail");
            JSONObject json_detail_l2 = json_detail_l1.getJSONObject("product_detail");
            JSONArray json_gallery = json_detail_l1.getJSONArray("product_gallery");
            product_content = json_detail_l2.getString("url");
            LogUtil.d(TAG, "gj--, product_content:" + product_content);
            JSONObject json_optional = json_detail_l2.getJSONObject("props_optional");

            market_price = json_detail_l2.getString("market_price");
            product_name = json_detail_l2.getString("product_name");
            price = json_goodinfo.getString("price");
            buy_ep = json_detail_l2.getString("buy_ep");

            gift_ep = json_detail_l2.getString("gift_ep");
            item_stock = json_detail_l2.getString("item_stock");
            is_favorite = json_detail_l1.getString("is_favorite");
            if ("true".equals(is_favorite))
            {
            }
            // The values are compared as text, so "0" does not count as "0.00". Price "3.00" with
            // gift_ep "1.00" shows the gift row; price "0.00" with buy_ep "5.00" hides it; price
            // "0.00" with buy_ep "0.00" leaves the layout default.
            if (!"0.00".equals(price) && !gift_ep.equals("0.00"))
            {
                goodinfo_integral_tv_name.setVisibility(View.VISIBLE);
                tv_goodintegral.setVisibility(View.VISIBLE);
            }
            // 如果price=0的时候，也不显示
            else
            {
                if ("0.00".equals(price) && !buy_ep.equals("0.00"))
                {
                    goodinfo_integral_tv_name.setVisibility(View.GONE);
                    tv_goodintegral.setVisibility(View.GONE);
                }
            }
            tv_goodname.setText("" + product_name);
            // The strike-through for this view is set once in setView.
            tv_goodprice.setText("￥" + market_price);
            // Price "12.50" is shown as "12.50红包"; an empty price or "0.00" is shown as "0红包".
            if (!TextUtils.isEmpty(price) && !price.equals("0.00"))
            {

                tv_goodvprice.setText(price + "红包");
            }
            else
            {
                tv_goodvprice.setText("0红包");
            }
            tv_goodintegral.setText(gift_ep + "红包");
            // 商品属性
            json_proplist = json_optional.getJSONArray("proplist");
            json_propvalue = json_optional.getJSONObject("propvalue");
            JSONObject json_shop = json_detail_l1.getJSONObject("product_shop");
            String shop_name = json_shop.getString("shop_name");
            shop_nameTV.setText(shop_name);
            shopUrl = json_shop.getString("shop_url");

            shop_id = json_shop.getString("shop_id");
            String logo_url = json_shop.getString("shop_logo");
            loader.DisplayImage(logo_url, context, shoplog_iv);
            shopname_tv.setText(shop_name);

            // shop_stars is an object keyed "1", "2" and so on; iteration i reads key i+1, so the
            // keys must run in sequence from "1". For example, {"1":{"name":"A","star":"4.5"}}
            // sets the first row to A with 4.5 stars. Entries past the fourth are read but not
            // shown, and a non-numeric star throws.
            JSONObject shop_stars = json_shop.getJSONObject("shop_stars");
            for (int i = 0; i < shop_stars.length(); i++)
            {
                LogUtil.d(TAG, "shop_stars:" + shop_stars.length());
                JSONObject star = (JSONObject) shop_stars.get("" + (i + 1));
                switch (i)
                {
                    case 0:
                        tv_comment_percent.setText(star.getString("name"));
                        float s0 = Float.valueOf(star.getString("star"));
                        LogUtil.d(TAG, "s0:" + s0);
                        ratingbar_comment_percent.setRating(s0);
                        break;
                    case 1:
                        tv_description.setText(star.getString("name"));
                        float s1 = Float.valueOf(star.getString("star"));
                        LogUtil.d(TAG, "s1:" + s1);
                        ratingbar_description.setRating(s1);
                        break;
                    case 2:
                        tv_server.setText(star.getString("name"));
                        float s2 = Float.valueOf(star.getString("star"));
                        LogUtil.d(TAG, "s2:" + s2);
                        ratingbar_server.setRating(s2);
                        break;
                    case 3:
                        tv_ship.setText(star.getString("name"));
                        float s3 = Float.valueOf(star.getString("star"));
                        LogUtil.d(TAG, "s3:" + s3);
                        ratingbar_ship.setRating(s3);
                        break;
                    default:
                        break;

                }
                star.get("star");
            }

            // 所有商品，新品上市 shop_mark
            try
            {
                JSONArray shop_mark = json_shop.getJSONArray("shop_mark");
                parseAndShowMarks(shop_mark);

            }
            catch (Exception e)
            {
                LogUtil.e(TAG, "", e);
            }

            // 轮播图片
            for (int i = 0; i < json_gallery.length(); i++)
            {
                JSONObject jo = (JSONObject) json_gallery.get(i);
                String url = "http://" + DefineData.payUrl + "/union/" + jo.get("imgbig");
                Map<String, String> map = new HashMap<String, String>();
                ImageView iv = new ImageView(context);
                // 将ScaleType设置为FIT_XY,图片才会被拉伸填满整个屏幕
                iv.setScaleType(ScaleType.FIT_XY);
                map.put("image", url);
                map.put("url", url);
                list_banner.add(map);
            }
            // Runs once the whole gallery list is in list_banner, since the pager reads its size
            // only once.
            initViewPager();
            String total_price = "";
            // The listener receives the displayed text, such as "12.50红包", not a number; the count
            // argument is fixed at "0".
            total_price = tv_goodvprice.getText().toString();
            if (mListener != null)
            {
                mListener.onGetDataOld(product_content, is_favorite, shopUrl, shop_id, total_price, json_proplist,
                        "0");
            }

            // Each property group becomes a vertical block: a label with key_name above a
            // two-column PropGridView created with the group index j. With no groups, the whole
            // property section is hidden.
            if (json_proplist.length() > 0)
            {
                prop_type = new int[json_proplist.length()];
                for (int j = 0; j < json_proplist.length(); j++)
                {
                    prop_type[j] = 0;
                    JSONObject json_prop = json_proplist.getJSONObject(j);
                    String key_name = json_prop.getString("key_name");
                    JSONArray json_keyvalues = json_prop.getJSONArray("key_valuse");
                    LinearLayout mytestlinearlayout = new LinearLayout(context);
                    mytestlinearlayout.setOrientation(LinearLayout.VERTICAL);
                    TextView mytesttextview = new TextView(context);
                    mytesttextview.setText(key_name);
                    PropGridView gv_prop = new PropGridView(context, j, "goodinfo");
                    gv_prop.setNumColumns(2);
                    gv_prop.setSelector(new ColorDrawable(Color.TRANSPARENT));// 设置grieView点击后的颜色为透明
                    LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 50);
                    param.setMargins(0, 0, 0, 10);
                    // Replaced for each group, so each grid's adapter gets only its own values,
                    // and after the loop the field holds the last group's values.
                    prop_values = new ArrayList<Proper>();
                    for (int i = 0; i < json_keyvalues.length(); i++)
                    {
                        JSONObject json_keyvalue = json_keyvalues.getJSONObject(i);
                        Proper prop = new Proper();

                        // The values are read from "key_valuse" entries through "value_id" and
                        // "value_name".
                        prop.setId(json_keyvalue.getString("value_id"));
                        prop.setName(json_keyvalue.getString("value_name"));

                        prop_values.add(prop);
                    }
                    PropAdapter adapter_prop = new PropAdapter(context, prop_values);
                    gv_prop.setAdapter(adapter_prop);
                    mytestlinearlayout.addView(mytesttextview);
                    mytestlinearlayout.addView(gv_prop);
                    ll_prop.addView(mytestlinearlayout);
                }
            }
            else
            {
                ppp.setVisibility(View.GONE);
            }
        }
        else
        {
            // Reached only when recode is not "1": the server message is toasted and the host
            // activity closes.
            Toast.makeText(context, person.getString("remsg"), Toast.LENGTH_SHORT).show();
            getActivity().finish();
        }

    }

    /**
     * Fills the name, prices and gallery from the Gson bean; empty fields leave their views
     * unchanged. Gallery URLs here are rootUrl + "/" + imgmid, and the pager is built only when
     * the list is non-null. Any exception is logged.
     */
    private void showData(ShareListResultBean srb)
    {
        try
        {
            String product_name = srb.getAuctionlist().getExchange_info().getProduct_name();
            if (!TextUtils.isEmpty(product_name))
            {
                tv_goodname.setText("" + product_name);
            }
            String market_price = srb.getAuctionlist().getExchange_info().getMarket_price();
            if (!TextUtils.isEmpty(market_price))
            {
                tv_goodprice.setText("" + market_price);
            }
            String price = srb.getAuctionlist().getExchange_info().getPrice();
            if (!TextUtils.isEmpty(price))
            {
                goodinfo_integral_tv_name.setText("" + price);
            }
            // 轮播图片
            List<GalleryBean> list = srb.getAuctionlist().getProduct_gallery();
            if (list != null)
            {
                for (int i = 0; i < list.size(); i++)
                {
                    GalleryBean jo = list.get(i);
                    String url = DefineData.rootUrl + "/" + jo.getImgmid();
                    Map<String, String> map = new HashMap<String, String>();
                    ImageView iv = new ImageView(context);
                    // 将ScaleType设置为FIT_XY,图片才会被拉伸填满整个屏幕
                    iv.setScaleType(ScaleType.FIT_XY);
                    map.put("image", url);
                    map.put("url", url);
                    list_banner.add(map);
                }
                initViewPager();
            }

        }
        catch (Exception e)
        {
            LogUtil.e(TAG, "", e);
        }
    }

    /**
     * Entries are matched on "name"; entries with no name or a null name are skipped, and unknown
     * names are ignored. The first three names fill numeric scores from "mark", for example
     * {"name":"服务","mark":4.8} sets two_two_red to "4.8"; the others fill text from their own
     * keys. A missing key throws to the caller and stops the loop.
     */
    protected void parseAndShowMarks(JSONArray shop_mark) throws Exception
    {
        LogUtil.d(TAG, "parseAndShowMarks");
        for (int i = 0; i < shop_mark.length(); i++)
        {
            JSONObject jo = shop_mark.getJSONObject(i);
            if (jo.has("name") && !jo.isNull("name"))
            {
                String name = jo.getString("name");
                LogUtil.d(TAG, "name:" + name);
                if ("商品".equals(name))
                {
                    double mark = jo.getDouble("mark");
                    two_one_red.setText("" + mark);
                }
                else if ("服务".equals(name))
                {
                    double mark = jo.getDouble("mark");
                    two_two_red.setText("" + mark);
                }
                else if ("物流".equals(name))
                {
                    double mark = jo.getDouble("mark");
                    two_three_red.setText("" + mark);
                }
                else if ("店铺地址".equals(name))
                {
                    String shop_adress = jo.getString("shop_adress");
                    three_one_red.setText("" + shop_adress);
                }
                else if ("新品上市".equals(name))
                {
                    String shop_news = jo.getString("shop_news");
                    three_two_red.setText("" + shop_news);
                }
                else if ("全部商品".equals(name))
                {
                    String allgoods = jo.getString("allgoods");
                    three_three_red.setText("" + allgoods);
                }
            }
        }
    }

    private void setView(View rootView)
    {
        // Mode 0 is MODE_PRIVATE; only "title_textsize" is read from it, defaulting to 20 (sp,
        // since setTextSize takes scaled pixels).
        SharedPreferences share = getActivity().getSharedPreferences(FILENAME, 0);
        this.tv_title = (TextView) rootView.findViewById(R.id.goodsinfo_title);
        this.layout_icon = (RelativeLayout) rootView.findViewById(R.id.layout_icon);
        this.goodinfo_vprice_tv_name = (TextView) rootView.findViewById(R.id.goodinfo_vprice_tv_name);
        this.goodinfo_price_tv_name = (TextView) rootView.findViewById(R.id.goodinfo_price_tv_name);
        this.goodinfo_integral_tv_name = (TextView) rootView.findViewById(R.id.goodinfo_integral_tv_name);
        this.location = (TextView) rootView.findViewById(R.id.location);
        this.send_range = (TextView) rootView.findViewById(R.id.send_range);
        this.goodsinfo_btn_layout = (LinearLayout) rootView.findViewById(R.id.goodsinfo_btn_layout);

        shop_nameTV = (TextView) rootView.findViewById(R.id.shop_name);
        two_one_red = (TextView) rootView.findViewById(R.id.two_one_red);
        two_two_red = (TextView) rootView.findViewById(R.id.two_two_red);
        two_three_red = (TextView) rootView.findViewById(R.id.two_three_red);
        three_one_red = (TextView) rootView.findViewById(R.id.three_one_red);
        three_two_red = (TextView) rootView.findViewById(R.id.three_two_red);
        three_three_red = (TextView) rootView.findViewById(R.id.three_three_red);

        shoplog_iv = (ImageView) rootView.findViewById(R.id.shoplog_iv);

        shopname_tv = (TextView) rootView.findViewById(R.id.shopname_tv);
        shopdes_tv = (TextView) rootView.findViewById(R.id.shopdes_tv);

        this.shop_reverse = (TextView) rootView.findViewById(R.id.shop_reverse);
        // Tapping this view opens the shop page through goShop, which does nothing until shop_id
        // is known.
        this.shop_reverse.setOnClickListener(new OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                goShop(v);
            }

        });
        tv_title.setTextSize(share.getInt("title_textsize", 20));
        // The icon area is DefineData.WhoSW wide and 20 px less than that tall.
        LayoutParams lp = layout_icon.getLayoutParams();
        lp.height = DefineData.WhoSW - 20;
        lp.width = DefineData.WhoSW;
        layout_icon.setLayoutParams(lp);

        // 获取appdata存储的有关购物车内商品数量
        this.cart_num = (TextView) rootView.findViewById(R.id.cart_num);
        // DefineData.cart_num is the global cart count kept as text, which handler_cart updates;
        // "0" hides the badge.
        if (DefineData.cart_num.equals("0"))
        {
            this.cart_num.setVisibility(View.GONE);

        }
        else
        {
            this.cart_num.setText(DefineData.cart_num);
        }

        // 获得shop详细界面信息
        this.shop_address = (TextView) rootView.findViewById(R.id.shop_address);
        this.shop_phone = (TextView) rootView.findViewById(R.id.shop_phone);
        this.ppp = (LinearLayout) rootView.findViewById(R.id.ppp);
        this.img_icon = (ImageView) rootView.findViewById(R.id.img_icon);
        this.img_collect = (ImageView) rootView.findViewById(R.id.goodinfo_iv_collect);

        this.about_shop = (LinearLayout) rootView.findViewById(R.id.about_shop);
        this.ll_prop = (LinearLayout) rootView.findViewById(R.id.ll_prop);
        this.prop_img = (ImageView) rootView.findViewById(R.id.prop_img);
        this.prop_divider = (ImageView) rootView.findViewById(R.id.prop_divider);
        this.rl_imginfo = (RelativeLayout) rootView.findViewById(R.id.rl_imginfo);
        // Opens the product page at product_content, the "url" from the detail JSON; before the
        // reply arrives it is still null.
        this.rl_imginfo.setOnClickListener(new OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                Log.d("bravenia.cc", product_content + "");
                Intent intent = new Intent(context, Goodinfo_Web_Activity.class);
                intent.putExtra("html", product_content);
                startActivity(intent);
            }

        });
        this.rl_propinfo = (RelativeLayout) rootView.findViewById(R.id.rl_propinfo);
        // Each tap flips flag, showing or hiding the property list and its divider together and
        // swapping the arrow between the down and up icons.
        this.rl_propinfo.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (flag)
                {
                    ll_prop.setVisibility(View.GONE);
                    prop_divider.setVisibility(View.GONE);
                    flag = false;
                    prop_img.setBackgroundResource(R.drawable.down);
                }
                else
                {
                    ll_prop.setVisibility(View.VISIBLE);
                    prop_divider.setVisibility(View.VISIBLE);
                    flag = true;
                    prop_img.setBackgroundResource(R.drawable.up);
                }
            }
        });

        this.tv_goodname = (TextView) rootView.findViewById(R.id.goodinfo_name_tv);
        this.tv_goodprice = (TextView) rootView.findViewById(R.id.goodinfo_price_tv);
        // 给价格加横线
        tv_goodprice.getPaint().setFlags(tv_goodprice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        this.tv_goodvprice = (TextView) rootView.findViewById(R.id.goodinfo_vprice_tv);
        this.tv_goodintegral = (TextView) rootView.findViewById(R.id.goodinfo_integral_tv);

        this.ratingbar_comment_percent = (RatingBar) rootView.findViewById(R.id.comment_percent_ratingbar);
        this.ratingbar_description = (RatingBar) rootView.findViewById(R.id.description_ratingbar);
        this.ratingbar_server = (RatingBar) rootView.findViewById(R.id.server_ratingbar);
        this.ratingbar_ship = (RatingBar) rootView.findViewById(R.id.ship_ratingbar);
        this.tv_comment_percent = (TextView) rootView.findViewById(R.id.comment_percent_tv);
        this.tv_description = (TextView) rootView.findViewById(R.id.description_tv);
        this.tv_server = (TextView) rootView.findViewById(R.id.server_tv);
        this.tv_ship = (TextView) rootView.findViewById(R.id.ship_tv);

        // Fixed 10 px top padding applied to each price and info row.
        location.setPadding(0, 10, 0, 0);
        goodinfo_integral_tv_name.setPadding(0, 10, 0, 0);
        tv_goodintegral.setPadding(0, 10, 0, 0);
        tv_goodprice.setPadding(0, 10, 0, 0);
        tv_goodvprice.setPadding(0, 10, 0, 0);
        goodinfo_vprice_tv_name.setPadding(0, 10, 0, 0);
        goodinfo_price_tv_name.setPadding(0, 10, 0, 0);
        send_range.setPadding(0, 10, 0, 0);
    }

    /**
     * Returns the favorite reply handler; it is null until onViewCreated has run getData.
     */
    public Handler getHandler()
    {
        return handler_collect;
    }

    /**
     * Returns the add-to-cart reply handler, null before the view is created; its success path
     * triggers the cart refresh.
     */
    public Handler getAddHandler()
    {
        return handler_add;
    }

    /**
     * Callbacks to the host activity, all on the main thread. onGetDataOld fires from showDataOld
     * after the gallery is built but before the property grids exist; onGetData fires after
     * showDataOld returns without throwing.
     */
    public interface OnGetDataListener
    {
        public void onGetData(ShareListResultBean srb);

        public void onGetDataOld(String product_content, String is_favorite, String shopUrl, String shop_id, String total_price, JSONArray json_proplist, String count);

    }

    // 进入店铺首页
    public void goShop(View view)
    {
        // shop_id is set only by showDataOld, so taps made before the detail reply arrives do
        // nothing.
        if (!TextUtils.isEmpty(shop_id))
        {
            Intent intent = new Intent(context, Shopinfo_Activity.class);
            intent.putExtra("id", shop_id);
            context.startActivity(intent);
        }
    }

}
