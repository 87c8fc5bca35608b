/*
 * Restores a remembered login. readSp loads the "login" preferences. When the remember flag is set
 * and both stored credentials are non-empty, login2 sends them through CreateJson with handler2 as
 * the reply target. On recode "1", handler2 parses the reply into LoginResultBean, stores it on
 * the application and calls writeSp, which rewrites or clears the preferences. The fields
 * isChecked, name, pswd and sp are filled by readSp and read later by handler2, so readSp must
 * come first.
 */
package com.obranor.activity_login;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.bravenia.cc.http.CreateJson;
import com.bravenia.cc.http.DefineCode;
import com.bravenia.cc.set.DefineData;
import com.bravenia.cc.util.MyLog;
import com.google.gson.Gson;
import com.obranor.ui.DHApplication;
import com.obranor.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.json.JSONTokener;

public class ReDoLoginTask {

	private static final String TAG = "ReDoLoginTask";

	private boolean isChecked = false;
	private String name = "";
	private String pswd = "";
	private SharedPreferences sp;

	@SuppressLint("HandlerLeak")
	Handler handler2 = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 3:
				try {
					String jsonStr = (String) msg.obj;
					MyLog.outPutLog("返回报文" + jsonStr);

					JSONTokener jsonParser = new JSONTokener(jsonStr);

					JSONObject person = (JSONObject) jsonParser.nextValue();

					// getString throws when recode is missing, and the cast above throws when the
					// reply is not a JSON object. Either case lands in the catch, which only
					// prints the trace.
					if (person.getString("recode").equals("1")) {

						DefineData.showCart();
						// json解析
						Gson gson = new Gson();
						LoginResultBean lr = gson.fromJson(jsonStr, LoginResultBean.class);
						// 设置全局变量
						DHApplication.getInstance().setLoginModel(lr);
						// 保存密码
						writeSp(isChecked, name, pswd);
						
					} else {
						if (person != null && person.has("remsg")) {
							LogUtil.d(TAG, "" + person.getString("remsg"));
						}else{
							LogUtil.d(TAG, "登录失败");
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				break;

			// Only logged: no retry is made and the stored credentials are left as they were.
			case 4:
				LogUtil.d(TAG, "访问网络失败");
				break;
			default:
				break;
			}
		}

		
	};

	/* 读取sp */
	public void readSp(Context context) {

		if (context != null) {
			// sp is created once and kept, because writeSp uses it later without a null check.
			if (sp == null) {
				sp = context.getSharedPreferences("login", context.MODE_PRIVATE);
			}
			isChecked = sp.getBoolean("cb_checked", false);
			
			if (isChecked) {
				//读取用户名\密码
				name = sp.getString("username", "");
				pswd = sp.getString("password", "");
				
				if (!TextUtils.isEmpty(pswd) && !TextUtils.isEmpty(name)) {
					login2(name, pswd, "name");
				} else {
					LogUtil.d(TAG, "用户名/密码不能为空");
				}
			}
		}
	}
	
	/* 写入sp */
	private void writeSp(boolean isChecked, String name, String pswd) {
		
		if (isChecked) {
			// 保存用户名/密码/isChecked
			LogUtil.d(TAG, "isChecked:" + isChecked + name);
			sp.edit().putBoolean("cb_checked", isChecked).putString("username", name).putString("password", pswd).commit();
			
		} else {
			LogUtil.d(TAG, "isChecked:" + isChecked + name);
			// clear() empties the whole "login" file, not just the three keys written above.
			sp.edit().clear().commit();
		}
	}
	
	private void login2(String uname, String upswd, String type) {

		Map<String, String> map = new HashMap<String, String>();
		map.put("login_id", uname);
		map.put("login_pass", upswd);
		CreateJson createJson = new CreateJson();
		// handler2 was built with no-arg Handler, so the reply is handled on the looper of the
		// thread that created this task.
		createJson.sendData(map, DefineCode.code_login, handler2);
	}
}
