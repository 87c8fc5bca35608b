/*
 * Binds a WeChat identity to an existing account. The screen opens with a unionID extra, the user
 * enters an account and password, and bindWechat posts them together with the unionID as wxid. The
 * reply arrives on handler. On success it stores a LoginResultBean in DHApplication, saves or
 * clears remembered credentials, and opens TabHost_Activity before finishing. The
 * remember-password checkbox uses the same "login" preference file and keys as Login_Activity, so
 * credentials saved on either screen prefill the other and trigger an immediate bind here.
 */
package com.obranor.activity_login;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.bravenia.cc.Base_Activity;
import com.bravenia.cc.Regist_InputPhoneNumActivity;
import com.bravenia.cc.TabHost_Activity;
import com.bravenia.cc.http.CreateJson;
import com.bravenia.cc.http.DefineCode;
import com.bravenia.cc.set.DefineData;
import com.bravenia.cc.util.MyLog;
import com.google.gson.Gson;
import com.obranor.R;
import com.obranor.activity_findpswd.FindpswdInputPhoneNumActivity;
import com.obranor.ui.DHApplication;
import com.obranor.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.json.JSONTokener;

public class Login_Activity_Wechat extends Base_Activity {

	private static final String TAG = "LoginActivityWechat";
	private EditText accountEt;
	private EditText passwordEt;
	private Button login, register;
	private TextView login_tv_backpwd;
	private Animation anim;
	private SharedPreferences sp;
	private CheckBox cb_login;
	/**
	 * Read once in init from the launching intent and sent with every bind request, including the
	 * automatic one from readSp.
	 */
	private String unionID;

	public static final String SP_LOGIN = "login";
	public static final String KEY_CB_CHECKED = "cb_checked";
	public static final String KEY_USERNAME = "username";
	public static final String KEY_PASSWORD = "password";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login_wechat);
		// 初始化控件
		init();

	}

	// 返回按钮
	public void back(View view) {
		finish();
		// 带有动画的返回
		anim = AnimationUtils.loadAnimation(this, R.anim.alpha_action);
		view.setAnimation(anim);
	}

	/**
	 * 初始化控件
	 */
	private void init() {

		// The launching intent must carry extras. If the "unionID" key is missing, getString
		// returns null and unionID stays null.
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		unionID = bundle.getString("unionID");

		// 手机号登录
		accountEt = (EditText) findViewById(R.id.account);
		passwordEt = (EditText) findViewById(R.id.password);
		// 记住密码
		cb_login = (CheckBox) findViewById(R.id.login_cb_keep);
		// 找回密码
		login_tv_backpwd = (TextView) findViewById(R.id.login_tv_backpwd);
		login_tv_backpwd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Login_Activity_Wechat.this, FindpswdInputPhoneNumActivity.class);
				startActivity(intent);
			}
		});
		// 获取SharedPreferences对象
		sp = getSharedPreferences(SP_LOGIN, MODE_PRIVATE);
		// readSp is called only here and not on resume, so an automatic bind happens at most once
		// per creation. It needs sp, cb_login and both text fields, which are assigned above.
		readSp();
		// 129 is TYPE_CLASS_TEXT plus TYPE_TEXT_VARIATION_PASSWORD, so the password is masked.
		passwordEt.setInputType(129);

		login = (Button) findViewById(R.id.login_btn_login);
		login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// 判断用户名/密码是否为空
				String uname = accountEt.getText().toString();
				String upswd = passwordEt.getText().toString();
				// If either value is empty, no bind request is sent.
				if (TextUtils.isEmpty(upswd) || TextUtils.isEmpty(uname)) {
					Toast.makeText(Login_Activity_Wechat.this, "用户名/密码不能为空", Toast.LENGTH_SHORT).show();
				} else {
					bindWechat(uname, upswd, "name");

				}
			}
		});
		register = (Button) findViewById(R.id.login_btn_register);
		register.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				startActivity(new Intent(Login_Activity_Wechat.this, Regist_InputPhoneNumActivity.class));
			}
		});
		
		System.out.println(unionID);
	}

	/**
	 * SharedPreferences读取getBoolean(key, def) 读取CheckBox状态 如果 CheckBox已勾选
	 * 则读取保存的用户名/密码，显示数据，并自动绑定微信
	 */
	private void readSp() {
		// 取出checkbox的状态
		boolean is_checked = sp.getBoolean(KEY_CB_CHECKED, false);
		// A missing flag reads as false, so nothing is filled in or sent.
		cb_login.setChecked(is_checked);
		if (is_checked) {
			// 读取用户名/密码，显示到控件
			String name = sp.getString(KEY_USERNAME, "");
			String pswd = sp.getString(KEY_PASSWORD, "");
			accountEt.setText(name);
			passwordEt.setText(pswd);
			// 判断用户名/密码是否为空
			if (TextUtils.isEmpty(pswd) || TextUtils.isEmpty(name)) {
				Toast.makeText(this, "用户名/密码不能为空", Toast.LENGTH_SHORT).show();
			} else {
				// 用户名/密码存在, 自动登录
				bindWechat(name, pswd, "name");
			}

		}
	}

	/**
	 * SharedPreferences写入operator.putBoolean(key,boolean).putString
	 * (key,value).commit() 保存CheckBox状态和用户名、密码，未勾选时清除数据
	 */
	private void writeSp(boolean isChecked, String name, String pswd) {
		// 写入用户名/密码/checkbox状态
		if (isChecked) {
			LogUtil.d(TAG, "isChecked:" + isChecked + name);
			sp.edit().putBoolean(KEY_CB_CHECKED, isChecked).putString(KEY_USERNAME, name).putString(KEY_PASSWORD, pswd)
					.commit();
		} else {
			LogUtil.d(TAG, "isChecked:" + isChecked + name);
			sp.edit().clear().commit();
		}

	}

	/**
	 * Builds the same request as Login_Activity.login2, with the same DefineCode.code_login, plus
	 * the wxid key carrying unionID. The reply is delivered to handler.
	 */
	private void bindWechat(String uname, String upswd, String type) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("login_id", uname);
		map.put("login_pass", upswd);
		map.put("wxid", unionID);

		// 发送数据到服务器端 (Post)
		CreateJson createJson = new CreateJson();
		// 第二个参数是用来标识调用登录的方法
		createJson.sendData(map, DefineCode.code_login, handler);

	}

	/**
	 * Created on the main thread, so replies are handled there. Code 3 carries the reply as a
	 * String, 4 means a network failure, and other codes are ignored.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 3:

				try {
					String jsonStr = (String) msg.obj;
					MyLog.outPutLog("返回报文" + jsonStr);
					JSONTokener jsonParser = new JSONTokener(jsonStr);
					// 将整个数据字符串转成一个JSONObject，以便解析
					JSONObject person = (JSONObject) jsonParser.nextValue();
					// A recode of "1" is success, and Gson then maps the full reply into
					// LoginResultBean for the application singleton.
					if (person.getString("recode").equals("1")) {
						DefineData.showCart();
						LoginResultBean lr = new Gson().fromJson(jsonStr, LoginResultBean.class);
						DHApplication.getInstance().setLoginModel(lr);

						Toast.makeText(Login_Activity_Wechat.this, "微信绑定成功", Toast.LENGTH_LONG).show();
						/**
						 * 处理CheckBox的状态，写入sp，需要存用户名，密码
						 */
						boolean isChecked = cb_login.isChecked();
						String name = accountEt.getText().toString().trim();
						String pswd = passwordEt.getText().toString();
						writeSp(isChecked, name, pswd);
						// Passes getTab 0 to the tab screen before this one finishes, so the user
						// leaves the login flow entirely.
						Intent intent = new Intent(Login_Activity_Wechat.this, TabHost_Activity.class);
						intent.putExtra("getTab", 0);
						startActivity(intent);
						finish();
					} else {
						// A rejected reply and any parsing failure below show this same fixed
						// message, so the server's remsg text is never displayed on this screen.
						Toast.makeText(Login_Activity_Wechat.this, "微信绑定失败，用户密码错误或用户不存在", Toast.LENGTH_LONG).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(Login_Activity_Wechat.this, "微信绑定失败，用户密码错误或用户不存在", Toast.LENGTH_LONG).show();
				}

				break;

			case 4:
				// Bad Network
				Toast.makeText(Login_Activity_Wechat.this, "访问网络失败", Toast.LENGTH_LONG).show();
				break;

			default:
				break;
			}
		}
	};

}
