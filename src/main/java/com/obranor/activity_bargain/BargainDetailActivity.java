/*
 * Shows a two-page bargain detail screen inside a DragLayout, with a basic-info fragment on the
 * first page and a web-detail fragment on the second. The info fragment reports a url through
 * onGetData. The activity stores it and hands it to the web fragment only when the user drags to
 * the next page. The price button passes the typed text and its field to the info fragment's
 * surePrice.
 */
package com.obranor.activity_bargain;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.obranor.R;
import com.obranor.fragment.pullfragment.DragLayout;
import com.obranor.util.LogUtil;

public class BargainDetailActivity extends FragmentActivity implements BargainDetailFragment.OnGetDataListener {

	private BargainDetailFragment detailFragment;// 商品基础信息内容
	private BargainDetailWebFragment webFragment;// 商品详细信息内容
	private Animation anim;
	private static final String TAG = "BargainDetailActivity";
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_bargain_detail);
		LogUtil.d(TAG, "onCreate");
		initView();
		initButtons();
	}

	/**
	 * 返回
	 * 
	 * @param view
	 */
	public void back(View view) {
		// finish() only schedules closing, so the fade animation on the tapped view still starts
		// after it.
		finish();
		anim = AnimationUtils.loadAnimation(this, R.anim.alpha_action);
		view.startAnimation(anim);
	}

	private String url = "";

	/**
	 * 初始化布局
	 */
	private void initView() {
		detailFragment = new BargainDetailFragment();
		webFragment = new BargainDetailWebFragment();
		getSupportFragmentManager().beginTransaction()
				.add(R.id.first, detailFragment).add(R.id.second, webFragment).commit();
		// 定义滑动到第二页回调接口
		DragLayout.ShowNextPageNotifier nextIntf = new DragLayout.ShowNextPageNotifier() {
			public void onDragNext() {
				// Uses whatever url onGetData last stored, or the empty string if none has arrived
				// yet, and runs again on every drag to the second page.
				webFragment.initView(url);
			}
		};
		// 得到布局中的控件
		draglayout = (DragLayout) findViewById(R.id.draglayout);
		// 设置需要显示第二页的回调接口
		draglayout.setNextPageListener(nextIntf);
		Toast.makeText(this, "云币只有整数哦~", Toast.LENGTH_LONG).show();
	}

	private EditText my_price;
	private Button my_price_sure;

	// 设置点击事件
	private void initButtons() {
		my_price = (EditText) findViewById(R.id.my_price);
		my_price_sure = (Button) findViewById(R.id.my_price_sure);
		my_price_sure.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				try {
					String price = my_price.getText().toString();
					detailFragment.surePrice(price, my_price);
				} catch (Exception e) {
					// Any exception from reading the field or from surePrice is logged, so a bad
					// click cannot crash the activity.
					LogUtil.e(TAG, "", e);
				}
			}
		});
	}

	private DragLayout draglayout;

	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	public void onGetData(String url) {
		// Only stores the url; nothing loads until the next drag calls onDragNext.
		this.url = url;
		
	}

}
