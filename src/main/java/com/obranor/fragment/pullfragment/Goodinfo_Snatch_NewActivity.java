/*
 * Shows an auction item detail screen built like the product page. A detail fragment sits in the
 * first container and a web fragment in the second, and a DragLayout loads the stored url into the
 * web fragment when the user drags to the next page. The detail fragment supplies that url through
 * onGetData. A price input and a confirm button pass the typed text and the input view to the
 * detail fragment's surePrice. Toasts remind the user that the coin amount is a whole number.
 */
package com.obranor.fragment.pullfragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.obranor.R;
import com.obranor.util.LogUtil;

/**
 *      云拍详情页面（新版）
 */
public class Goodinfo_Snatch_NewActivity extends FragmentActivity implements
        SnatchDetailFragment.OnGetDataListener {

    private  SnatchWebFragment fragment3;
    private  SnatchDetailFragment fragment1;

    private static final String TAG ="Goodinfo_Snatch_NewActivity";
    /**
     * Starts empty so a drag made before onGetData arrives still passes a non-null string.
     */
    private String url = "";
    private DragLayout draglayout;
    //设置我的价格输入框
    private EditText my_price;
    //设置我的价格确定按钮
    private Button my_price_sure;
    private Animation anim;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE); // 隐藏标题栏
        setContentView(R.layout.activity_snatch_new);
        LogUtil.d(TAG, "onCreate");
        initView();
        initButtons();
    }
    /**
     * 返回到云拍
     * @param view
     */
    public void back(View view) {
        finish();
        // finish only schedules closing, so the fade can still start on the tapped view afterward.
        anim = AnimationUtils.loadAnimation(Goodinfo_Snatch_NewActivity.this, R.anim.alpha_action);// 加载动画
        view.startAnimation(anim);// 开始动画
    }
    private void initView() {
        fragment1 = new SnatchDetailFragment();
        fragment3 = new SnatchWebFragment();

        getSupportFragmentManager().beginTransaction()
                .add(R.id.first, fragment1)
                .add(R.id.second, fragment3)
                .commit();

        // 设置监听：拖到下一页时加载详情网页
        DragLayout.ShowNextPageNotifier nextIntf = new DragLayout.ShowNextPageNotifier() {
            @Override
            public void onDragNext() {
                // url is read at drag time, so it reflects the latest value set by onGetData.
                fragment3.initView(url);
            }
        };
        draglayout  = (DragLayout) findViewById(R.id.draglayout);
        draglayout.setNextPageListener(nextIntf);

        // This reminder is shown each time the screen is created.
        Toast.makeText(Goodinfo_Snatch_NewActivity.this,"云币只有整数哦~",Toast.LENGTH_LONG).show();
    }

    /**
     * 设置出价
     */
    private void initButtons() {
        my_price = (EditText) findViewById(R.id.my_price);
        my_price.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // The toast appears for any editor action other than GO. Because false is returned
                // in every case, the system still performs its default handling of the action.
                if (actionId != EditorInfo.IME_ACTION_GO) {
                    Toast.makeText(Goodinfo_Snatch_NewActivity.this,"云币只有整数哦~",Toast.LENGTH_SHORT).show();
                }
                return handled;
            }
        });
        my_price_sure = (Button) findViewById(R.id.my_price_sure);
        my_price_sure.setOnClickListener(

                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            String price = my_price.getText().toString();
                            // The raw text is passed unparsed together with the input view. Any
                            // exception thrown there is logged instead of crashing the click
                            // handler.
                            fragment1.surePrice(price,my_price);


                        } catch (Exception e) {
                            LogUtil.e(TAG, "", e);
                        }

                    }
                });
    }



    @Override
    protected void onNewIntent(Intent intent) {
        // Only calls super. The incoming intent is not stored, so getIntent still returns the
        // intent that started the activity.
        super.onNewIntent(intent);
    }



    @Override
    public void onGetData(String url) {
        // Unlike the product page, the value is assigned as is, including null or empty.
        this.url = url;
    }
}
