/*
 * Requests the member's balance details once when the screen is created and reports the server's
 * answer as a toast. No progress dialog is shown. Message what 3 carries the JSON reply text and
 * what 4 signals a network failure. Parse errors are only printed.
 */
package com.bravenia.cc;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.bravenia.cc.http.CreateJson;
import com.bravenia.cc.http.DefineCode;
import com.bravenia.cc.util.MyLog;
import com.obranor.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 余额查询页
 */
public class Balance_Activity extends Activity {

	Animation anim;
	
	Handler handler;
	
	private Context context = this;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_balance);
		
		// Builds the handler first, because sendData is given the handler field.
		initHandlers();
		Map<String,String> map = new HashMap<String, String>();
		CreateJson createJson = new CreateJson();
		// The request carries no parameters of its own, only the balance-detail code.
		createJson.sendData(map, DefineCode.code_membermoneydetail, handler);
	}
	
	public void initHandlers(){
	   handler = new Handler(){
			public void handleMessage(Message msg) {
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
							Toast.makeText(Balance_Activity.this.context, person.getString("remsg"), Toast.LENGTH_SHORT).show();						
								
						}else{
							Toast.makeText(Balance_Activity.this.context,person.getString("remsg"),Toast.LENGTH_SHORT).show();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				case 4:
					Toast.makeText(Balance_Activity.this.context,"访问网络失败",Toast.LENGTH_SHORT).show();
					break;
				}
			}
		};
	}
	
	/**
	 * Closes the screen, then plays the fade animation on the tapped view.
	 */
	public void back(View v){
		finish();
		anim = AnimationUtils.loadAnimation(Balance_Activity.this,
				R.anim.alpha_action);
		v.startAnimation(anim);
	}
}
