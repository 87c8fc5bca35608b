/*
 * Ties each fixed entry of the member centre, and each row of the settings list, to a screen by
 * its position in paired arrays. Every click goes through open, which swaps in the login screen
 * while nobody is logged in. Each resume of a logged-in member requests the member summary, and
 * the handler writes money, 云币, order counts and favourites into the entry views. When logged out,
 * no request is made and the views keep what they showed.
 */
package com.bravenia.cc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bravenia.cc.adapter.SettingAdapter;
import com.bravenia.cc.http.CreateJson;
import com.bravenia.cc.http.DefineCode;
import com.google.gson.Gson;
import com.obranor.R;
import com.obranor.activity_login.LoginResultBean;
import com.obranor.activity_login.Login_Activity;
import com.obranor.activity_login.MemberInfoBean;
import com.obranor.ui.DHApplication;

import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * The member centre, tab 4 of TabHost_Activity: the logged-in member's money, 云币, order counts and
 * favourites from 501, and the entries to the member's screens. Logged out, each entry opens Login_Activity.
 */
public class Setting_Activity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {
	/**
	 * IDS and SCREENS pair by index, e.g. R.id.my_order_send opens StaySend_Activity, so a new
	 * entry must go into both at the same place.
	 */
	private static final int[] IDS = { R.id.my_infor, R.id.my_good_sc, R.id.my_order_wait_pay, R.id.my_order_send,
			R.id.my_order_receive, R.id.my_order_finish, R.id.my_money_carsh, R.id.my_money_yunbi, R.id.my_share,
			R.id.my_share_sms, R.id.my_share_scan };
	private static final String[] SCREENS = { "Infomation_Activity", "Collect_Activity", "StayPay_Activity",
			"StaySend_Activity", "StayReceive_Activity", "StayDone_Activity", "Detail_Tab_Activity",
			"IntegralDetail_Activity", "MakeIntegral_Activity", "FlowIntegral_Activity", "QRcodeShare_Activity" };
	/**
	 * SETS, SET_SCREENS and the subtitles given to SettingAdapter in onCreate pair by list
	 * position.
	 */
	private static final String[] SETS = { "收货地址", "会员卡", "账户余额", "我的竞拍", "我的砍价" };
	private static final String[] SET_SCREENS = { "AddressManage_Activity", "BraveniaCard_Activity", "Balance_Activity",
			"MySnatch_Activity", "com.obranor.activity_bargain.BargainActionListActivity" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		for (int id : IDS) {
			findViewById(id).setOnClickListener(this);
		}
		ListView list = (ListView) findViewById(R.id.bravenia_lv);
		list.setAdapter(new SettingAdapter(this, SETS, Arrays.asList("管理收货地址", "查看绑定的会员卡", "查看账户余额", "查看参与的竞拍", "查看参与的砍价")));
		list.setOnItemClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (isLogin()) {
			new CreateJson().sendData(new HashMap<String, String>(), DefineCode.code_memberindex, handler);
		}
	}

	@Override
	public void onClick(View v) {
		for (int i = 0; i < IDS.length; i++) {
			if (IDS[i] == v.getId()) {
				open(SCREENS[i]);
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes SET_SCREENS directly, so the list must show exactly the rows of SETS in
		// that order.
		open(SET_SCREENS[position]);
	}

	private void open(String screen) {
		// Bare names get this package as a prefix; names containing a dot, like the bargain list,
		// are used whole.
		String name = !isLogin() ? Login_Activity.class.getName() : screen.contains(".") ? screen : "com.bravenia.cc." + screen;
		// The bargain list reads action (the others don't).
		startActivity(new Intent().setClassName(this, name).putExtra("action", "bargain"));
	}

	private boolean isLogin() {
		LoginResultBean lr = DHApplication.getInstance().getLoginModel();
		return lr != null && TextUtils.equals(lr.getRecode(), "1");
	}

	private void show(int id, String text) {
		((TextView) findViewById(id)).setText(text);
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// 3 is a reply and 4 a network failure; any other value is ignored.
			switch (msg.what) {
			case 3:
				try {
					JSONObject json = new JSONObject((String) msg.obj);
					if (!json.getString("recode").equals("1")) {
						Toast.makeText(Setting_Activity.this, json.getString("remsg"), Toast.LENGTH_LONG).show();
						break;
					}
					MemberInfoBean m = new Gson().fromJson(json.getString("memberinfo"), MemberInfoBean.class);
					show(R.id.my_tv_jine, m.getMember_money());
					show(R.id.my_tv_yunbi, m.getMember_point());
					// These views are also click targets, so their labels are replaced with the
					// count appended, e.g. "待发货 2".
					show(R.id.my_order_wait_pay, "待付款 " + m.getOrder_wait_pay());
					show(R.id.my_order_send, "待发货 " + m.getOrder_wait_deliver());
					show(R.id.my_order_receive, "待收货 " + m.getOrder_wait_receipt());
					show(R.id.my_good_sc, "我的收藏 " + m.getFavoritCount());
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 4:
				Toast.makeText(Setting_Activity.this, "访问网络失败", Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};
}
