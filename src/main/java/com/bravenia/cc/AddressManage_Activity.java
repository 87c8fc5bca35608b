/*
 * Loads the member's delivery addresses from the server and shows them in a list. onCreate shows a
 * cancelable progress dialog, builds the reply handler in getData, finds the list and resets the
 * shared address list in init, then sends a request with an empty parameter map. onRestart sends
 * the same request again, so returning from the add screen reloads the list. The handler reads
 * message what 3 as the JSON reply text and what 4 as a network failure. It cancels the dialog
 * after each message.
 */
package com.bravenia.cc;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.bravenia.cc.adapter.AddressManageAdapter;
import com.bravenia.cc.entity.ReceiveAddress;
import com.bravenia.cc.http.CreateJson;
import com.bravenia.cc.http.DefineCode;
import com.bravenia.cc.ui.MyList;
import com.bravenia.cc.util.MyLog;
import com.obranor.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 地址管理界面
 */

public class AddressManage_Activity extends Activity{

	private ProgressDialog pd;
	private Animation anim;
	private Handler handler;
	private MyList lv_address;
	/**
	 * Static, so the list is shared by every instance and visible outside the class. init replaces
	 * it on each onCreate, and each successful reply clears and refills it.
	 */
	public static List<ReceiveAddress> adds;
	private ReceiveAddress add;
	private AddressManageAdapter adapter;
	
	private Context context = this;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_address);	
		
		// Indeterminate and cancelable by the user. It is dismissed only through pd.cancel in the
		// handler.
		pd = ProgressDialog.show(AddressManage_Activity.this, "", "请稍等，正在加载数据...",true,true);	
		
		// getData must run before sendData so the request is given a built handler. init also runs
		// first, so lv_address and adds exist when a reply is parsed.
		getData();
		init();
		Map<String,String> map = new HashMap<String, String>();
		CreateJson createJson = new CreateJson();
		createJson.sendData(map, DefineCode.code_memberreceiveaddress, handler);
	
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		// Reload after coming back to this screen. No progress dialog is shown for this request.
		Map<String,String> map = new HashMap<String, String>();
		CreateJson createJson = new CreateJson();
		createJson.sendData(map, DefineCode.code_memberreceiveaddress, handler);
	}
	
	public void init(){
		lv_address = (MyList) findViewById(R.id.address_lv);
		adds = new ArrayList<ReceiveAddress>();
		
	}
	
	public void getData(){
	    handler = new Handler(){
			public void handleMessage(Message msg) {
				// Only what 3 (reply text) and 4 (network failure) are handled. Any other value
				// just falls through to the dialog cancel.
				switch (msg.what) {
				case 3:
					try {
						String jsonStr = (String) msg.obj;
						MyLog.outPutLog("返回报文"+jsonStr);
						/**
						 * 解释JSON字符串
						 */
						JSONTokener jsonParser = new JSONTokener(jsonStr);
						JSONObject person = (JSONObject) jsonParser.nextValue();
						/**
						 * 判断是否请求成功
						 */
						if(person.getString("recode").equals("1")){
							JSONArray jsonArray = person.getJSONArray("memberdelivery");
							// Cleared before refilling, so a second reply after onRestart does not
							// duplicate entries.
							adds.clear();
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject jsonObj = (JSONObject) jsonArray.get(i);
								add = new ReceiveAddress();
								// getString throws if a key is absent. That aborts the loop into
								// the catch, which shows the load-failure toast, and entries added
								// before the bad one stay in adds.
								add.setId(jsonObj.getString("delivery_id"));
								add.setIs_default(jsonObj.getString("is_default"));
								add.setName(jsonObj.getString("consignee"));
								add.setMobile(jsonObj.getString("mobile"));
								add.setTel(jsonObj.getString("tel"));
								add.setEmail(jsonObj.getString("email"));
								add.setProvince(jsonObj.getString("province"));
								add.setCity(jsonObj.getString("city"));
								add.setArea(jsonObj.getString("county"));
								add.setStreet(jsonObj.getString("address"));
								adds.add(add);
								// A new adapter over the same adds list is created and attached
								// once per entry. With an empty array no adapter is attached on
								// this reply.
								adapter = new AddressManageAdapter(context, adds,lv_address);
								lv_address.setAdapter(adapter);
							}
								
						}else{
							Toast.makeText(AddressManage_Activity.this.context,person.getString("remsg"),Toast.LENGTH_LONG).show();
						}
					} catch (Exception e) {
						e.printStackTrace();
						Toast.makeText(AddressManage_Activity.this.context,"数据加载失败",Toast.LENGTH_SHORT).show();
					}
					break;
				case 4:
					Toast.makeText(AddressManage_Activity.this.context,"访问网络失败",Toast.LENGTH_SHORT).show();
					break;
				}
				// Runs after the switch, so the dialog closes for every message, including
				// failures and parse errors.
				pd.cancel();
			}
		};
	}
	
	/**
	 * Finishes the screen, then plays the fade animation on the tapped view.
	 */
	public void back(View v){
		finish();
		anim = AnimationUtils.loadAnimation(AddressManage_Activity.this,
				R.anim.alpha_action);
		v.startAnimation(anim);
	}
	
	/**
	 * Opens the add-address screen. When the user comes back, onRestart reloads the list.
	 */
	public void add(View v){
		Intent intent  = new Intent(context,AddAddress_Activity.class);
		startActivity(intent);
		anim = AnimationUtils.loadAnimation(AddressManage_Activity.this,
				R.anim.alpha2_action);
		v.startAnimation(anim);
	}
	
}
