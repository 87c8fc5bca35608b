/*
 * Lists five order categories with icons and opens the matching order screen when one is tapped.
 * init builds the adapter from the two parallel arrays and registers this activity as the item
 * click listener, so onItemClick gets the tapped list position and uses it to pick the screen to
 * start.
 */
package com.bravenia.cc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.bravenia.cc.adapter.BraveniaAdapter;
import com.obranor.R;

/**
 * 订单页面
 */
public class Order_Activity extends Activity implements OnItemClickListener{
	private ListView lv_order;
	private BraveniaAdapter adapter_order;
	/**
	 * Labels and icons are paired by index, so both arrays must keep the same length and the same
	 * order as the cases in onItemClick.
	 */
	private String[] localLifes=new String[]{"待付款订单","待发货订单","待收货订单","已完成订单","我的评估"};
	private int[] imgs=new int[]{R.drawable.my_order_wait_pay,R.drawable.my_order_send,R.drawable.my_order_receive,R.drawable.my_order_finish,R.drawable.order_eval};
	Animation anim;
	private Context context=this;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_order);
		
		init();
	}
	public void init() {
		lv_order=(ListView) findViewById(R.id.order_lv);
		adapter_order=new BraveniaAdapter(Order_Activity.this, localLifes, imgs);
		lv_order.setAdapter(adapter_order);
		lv_order.setOnItemClickListener(this);
	}
	public void back(View v){
		finish();
		anim=AnimationUtils.loadAnimation(this, R.anim.alpha_action);
		v.startAnimation(anim);
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View arg1, int position, long arg3) {
		Intent intent=null;
		switch (position) {
		case 0:
//			待付款
			intent=new Intent(context, StayPay_Activity.class);
			
			break;
		case 1:
//			待发货
			intent=new Intent(context, StaySend_Activity.class);
			
			break;
		case 2:
//			待收货
			intent=new Intent(context, StayReceive_Activity.class);
			break;
		case 3:
//			已完成
			intent=new Intent(context, StayDone_Activity.class);
			break;
		case 4:
//			我的评估
			intent=new Intent(context, MyEval_Activity.class);
			break;
		}
		if(null != intent)
			startActivity(intent);
	}

}
