/*
 * Shows a product detail screen as two stacked pages inside a DragLayout: a native detail fragment
 * in the first container and a web fragment in the second. The detail fragment reports the detail
 * page URL through onGetData, and the activity stores it in url. When the user drags to the next
 * page, the stored URL is handed to the web fragment. The bottom bar shows the cart count from
 * DefineData and sends add-to-cart and buy-now clicks to the detail fragment. The cart button
 * opens TabHost_Activity and closes this screen.
 */
package com.obranor.fragment.pullfragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.TextView;

import com.bravenia.cc.TabHost_Activity;
import com.bravenia.cc.set.DefineData;
import com.obranor.R;
import com.obranor.util.LogUtil;

/**
 *      商品详情页面（新版）
 */
public class Goodinfo_NewActivity extends FragmentActivity implements View.OnClickListener, GoodinfoDetailFragment.OnGetDataListener{

    private  GoodinfoWebFragment fragment3;
    private  GoodinfoDetailFragment fragment1;

    //购物车数量
    private TextView cart_num;
    //去购物车点击View
    private View cart_num_click;
    //返回按钮
    private View btn_back;
    //加入购物车btn
    private View buy_add;
    //立即购买btn
    private View buy_now;

    private static final String TAG ="ShareGiftDetailActivity";
    /**
     * Starts empty so onDragNext passes a non-null string if the user drags before the detail
     * fragment has reported a URL.
     */
    private String url = "";
    private DragLayout draglayout;
    private Animation anim;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires requestWindowFeature to run before setContentView, which is why this
        // call comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE); // 隐藏标题栏
        setContentView(R.layout.activity_goodinfo_new);
        LogUtil.d(TAG, "onCreate");
        // initView runs first so fragment1 exists before the buttons that call into it are wired.
        initView();
        initButtons();
    }

    /**初始化Views
     */
    private void initView() {
        fragment1 = new GoodinfoDetailFragment();
        fragment3 = new GoodinfoWebFragment();
        // Both fragments are added in one transaction, and commit is asynchronous, so their views
        // may not exist yet when onCreate returns.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.first, fragment1)
                .add(R.id.second, fragment3)
                .commit();


        // 设置监听：拖到下一页时加载详情网页
        DragLayout.ShowNextPageNotifier nextIntf = new DragLayout.ShowNextPageNotifier() {
            @Override
            public void onDragNext() {
                // url is read when the drag happens, not when the listener is built, so a URL
                // delivered later through onGetData is still used.
                fragment3.initView(url);
            }
        };
        draglayout  = (DragLayout) findViewById(R.id.draglayout);
        draglayout.setNextPageListener(nextIntf);


    }

    /**
     *  初始化下部按钮
     */
    private void initButtons() {
        cart_num = (TextView) findViewById(R.id.cart_num);
        // Only the exact string "0" hides the badge; any other value is shown as it is.
        if (DefineData.cart_num.equals("0")){
            cart_num.setVisibility(View.GONE);
        }else {
            cart_num.setText(DefineData.cart_num);
        }
        cart_num_click = findViewById(R.id.cart_num_click);
        btn_back = findViewById(R.id.btn_back);
        buy_add = findViewById(R.id.buy_add);
        buy_now = findViewById(R.id.buy_now);

        cart_num_click.setOnClickListener(this);
        btn_back.setOnClickListener(this);
        buy_add.setOnClickListener(this);
        buy_now.setOnClickListener(this);


    }

    /**
     *      调起fragment的点击事件
     */
    public  void myclick(View v) {
        // All three shop views forward the same view to the detail fragment; any other id is
        // ignored.
        switch (v.getId()){
            case R.id.shop_address_click:
                fragment1.myclick(v);
                break;
            case R.id.shop_phone_click:
                fragment1.myclick(v);
                break;
            case R.id.shop_content_click:
                fragment1.myclick(v);
                break;
            default:
                break;
        }
    }
    /**
     *  点击返回、加入购物车、立即购买或者购物车
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            //返回
            case R.id.btn_back:
                finish();
                break;
            //加入购物车
            case R.id.buy_add:
                fragment1.buy_add();
                break;
            //立即购买
            case R.id.buy_now:
                fragment1.buy_now();
                break;
            //购物车
            case R.id.cart_num_click:
                // Passes tab index 3 in the "getTab" extra, then finishes so Back does not return
                // to this detail page.
                Intent intent = new Intent(this, TabHost_Activity.class);
                intent.putExtra("getTab", 3);
                startActivity(intent);
                finish();
                break;
        }
    }

    @Override
    public void onGetData(String url) {
        // 传过来的是商品详情的url
        if(!TextUtils.isEmpty(url)) {
            this.url = url;
        }
    }

}
