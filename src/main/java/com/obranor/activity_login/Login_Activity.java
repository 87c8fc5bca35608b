/*
 * Runs the account-and-password login screen. init wires the fields, the remember-password
 * checkbox and the buttons, then readSp restores saved credentials and logs in at once when the
 * box was checked and both values are present. login2 posts the credentials through CreateJson,
 * and the reply comes back on handler2. handler2 parses the JSON, stores a LoginResultBean in the
 * DHApplication singleton, saves or clears the remembered credentials with writeSp, and closes the
 * screen. The two text fields, the checkbox and the "login" SharedPreferences file are the state
 * these steps share, and a separate button starts a WeChat authorization request instead.
 */
package com.obranor.activity_login;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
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
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.bravenia.cc.Base_Activity;
import com.bravenia.cc.Regist_InputPhoneNumActivity;
import com.bravenia.cc.http.CreateJson;
import com.bravenia.cc.http.DefineCode;
import com.bravenia.cc.set.DefineData;
import com.bravenia.cc.util.MyLog;
import com.google.gson.Gson;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.obranor.R;
import com.obranor.WechatLogin.WXManager;
import com.obranor.activity_findpswd.FindpswdInputPhoneNumActivity;
import com.obranor.ui.DHApplication;
import com.obranor.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * The lint suppression covers the anonymous Handler subclass handler2, which keeps an implicit
 * reference to this activity.
 */
@SuppressLint("HandlerLeak")
public class Login_Activity extends Base_Activity {
	private static final String TAG = "LoginActivity";
	private EditText accountEt;
	private EditText passwordEt;
	private Button login, register;
	private TextView login_tv_backpwd;
	private Animation anim;
	private SharedPreferences sp;
	private CheckBox cb_login;
	/**
	 * Login_Activity_Wechat declares the same file name and keys, so both screens read, write and
	 * clear one shared store.
	 */
	public static final String SP_LOGIN = "login";
	public static final String KEY_CB_CHECKED = "cb_checked";
	public static final String KEY_USERNAME = "username";
	public static final String KEY_PASSWORD = "password";
	private ProgressDialog pd;
	/**
	 * Turns a result code into a toast. Code 0 carries a LoginResultBean and saves credentials
	 * before closing, 1 is a server error, and any other code is a generic failure.
	 */
	private Handler h = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			String s = "登录失败";
			switch (msg.what) {
			case 0:
				LoginResultBean lr = (LoginResultBean) msg.obj;
				s = "登录成功";
				/**
				 * 处理CheckBox的状态，写入sp，需要存用户名，密码
				 */
				boolean isChecked = cb_login.isChecked();
				LogUtil.d(TAG, "isChecked:" + isChecked);
				String uname = accountEt.getText().toString();
				String upswd = passwordEt.getText().toString();
				writeSp(isChecked, uname, upswd);
				gotoLogedinActivity(lr);
				break;
			case 1:
				LogUtil.d(TAG, "server error.");
				s = "服务器错误";
				break;
			case 2:
				s = "登录失败";
				break;
			default:
				s = "登录失败";
				break;
			}

			// pd is cancelled after every code, so a dialog must already be assigned before any
			// message is posted here.
			pd.cancel();// 进度条通常显示在开始，结束时取消.
			Toast.makeText(Login_Activity.this, s, Toast.LENGTH_LONG).show();
			if (msg.what == 0) {

			}
			// Returning false from a Handler.Callback lets the Handler's own handleMessage run as
			// well.
			return false;
		}
	});

	/**
	 * Puts the result into the application singleton first, so it is in place before this activity
	 * finishes.
	 */
	private void gotoLogedinActivity(LoginResultBean lr) {
		DHApplication.getInstance().setLoginModel(lr);
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		// 初始化控件
		init();
		// 微信登录
		ImageButton mEmailSignInButton = (ImageButton) findViewById(R.id.wechat_login);
		mEmailSignInButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				sendWxAuthRequest();
			}
		});
	}

	// 返回按钮
	public void back(View view) {
		finish();
		// 带有动画的返回
		anim = AnimationUtils.loadAnimation(this, R.anim.alpha_action);
		view.setAnimation(anim);
	}

	@Override
	public void onResume() {
		// Re-reading here refills the fields from the store, and repeats any auto-login, each time
		// the screen returns to the foreground.
		super.onResume();
		// 根据按钮的状态，读SharedPreference
		readSp();
	}

	/**
	 * 初始化控件
	 */
	private void init() {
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
				Intent intent = new Intent(Login_Activity.this, FindpswdInputPhoneNumActivity.class);
				startActivity(intent);
			}
		});
		// 获取SharedPreferences对象
		sp = getSharedPreferences(SP_LOGIN, MODE_PRIVATE);
		readSp();
		// 129 is InputType.TYPE_CLASS_TEXT (1) combined with TYPE_TEXT_VARIATION_PASSWORD (128),
		// so typed characters are masked.
		passwordEt.setInputType(129);

		login = (Button) findViewById(R.id.login_btn_login);
		login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// 判断用户名/密码是否为空
				String uname = accountEt.getText().toString();
				String upswd = passwordEt.getText().toString();
				// If either value is empty, no request is sent. The account is sent untrimmed
				// here, while handler2 saves a trimmed copy.
				if (TextUtils.isEmpty(upswd) || TextUtils.isEmpty(uname)) {
					Toast.makeText(Login_Activity.this, "用户名/密码不能为空", Toast.LENGTH_SHORT).show();
				} else {
					login2(uname, upswd, "name");

				}
			}
		});
		register = (Button) findViewById(R.id.login_btn_register);
		register.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				startActivity(new Intent(Login_Activity.this, Regist_InputPhoneNumActivity.class));
			}
		});
	}

	/**
	 * SharedPreferences读取getBoolean(key, def) 读取CheckBox状态 如果 CheckBox已勾选
	 * 则读取保存的用户名/密码，显示数据，并自动登录
	 */
	private void readSp() {
		// 取出checkbox的状态
		boolean is_checked = sp.getBoolean(KEY_CB_CHECKED, false);
		// getBoolean falls back to false when the key is absent, so a fresh install shows the box
		// unchecked and skips auto-login.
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
				login2(name, pswd, "name");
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
	 * Sends the credentials under the keys login_id and login_pass with DefineCode.code_login. The
	 * call returns at once, and the outcome arrives later as a message on handler2.
	 */
	private void login2(String uname, String upswd, String type) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("login_id", uname);
		map.put("login_pass", upswd);
		// 发送数据到服务器端 (Post)
		CreateJson createJson = new CreateJson();
		// 第二个参数是用来标识调用登录的方法
		createJson.sendData(map, DefineCode.code_login, handler2);

	}

	/**
	 * Built without a Looper argument on the main thread, so it runs there and may touch views.
	 * Code 3 carries the reply body as a String, 4 signals a network failure, and other codes are
	 * ignored.
	 */
	Handler handler2 = new Handler() {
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
					// A recode of "1" means success; any other value shows the server's remsg
					// text. A reply that is not a String or a JSON object, or that lacks these
					// keys, throws and ends in the catch with a generic failure toast.
					if (person.getString("recode").equals("1")) {
						DefineData.showCart();
						// Gson maps the whole reply a second time, apart from the JSONObject used
						// for the recode check.
						LoginResultBean lr = new Gson().fromJson(jsonStr, LoginResultBean.class);
						DHApplication.getInstance().setLoginModel(lr);

						/**
						 * 处理CheckBox的状态，写入sp，需要存用户名，密码
						 */
						boolean isChecked = cb_login.isChecked();
						String name = accountEt.getText().toString().trim();
						String pswd = passwordEt.getText().toString();
						writeSp(isChecked, name, pswd);
						// On success the screen only closes; no other activity is started from
						// here.
						finish();
					} else {
						Toast.makeText(Login_Activity.this, person.getString("remsg"), Toast.LENGTH_LONG).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(Login_Activity.this, "登录失败", Toast.LENGTH_LONG).show();
				}

				break;

			case 4:
				// Bad Network
				Toast.makeText(Login_Activity.this, "访问网络失败", Toast.LENGTH_LONG).show();
				break;

			default:
				break;
			}
		}
	};

	/* 微信登录 */
	private void sendWxAuthRequest() {

		// Check wechat is installed
		if (WXManager.instance().isWXAppInstalled()) {
			// Only sends the request through WXManager; nothing in this class handles the reply.
			// scope snsapi_userinfo asks for profile access, and WeChat returns state unchanged in
			// its response.
			final SendAuth.Req req = new SendAuth.Req();

			req.scope = "snsapi_userinfo";
			req.state = "wechat_sdk_demo_test";
			WXManager.instance().sendReq(req);
		} else {
			// Without the WeChat app installed, no request is sent and only this toast appears.
			Toast.makeText(this, "Wechat not installed", Toast.LENGTH_SHORT).show();
		}
	}
}
