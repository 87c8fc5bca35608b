/*
 * Holds app-wide state and does the app's startup work. At startup it clears the stored login data
 * when the installed version code is above the stored one, restores the cached login result from
 * preferences, and registers the app with the WeChat SDK. The login result lives in a field and is
 * also kept as JSON in the userinfo preferences file. setLoginModel writes both copies, and
 * getLoginModel reads the stored JSON when the field is null. onCreate must assign sp before
 * getLoginModel runs, because both accessors read it.
 */
package com.obranor.ui;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.google.gson.Gson;
import com.itau.jingdong.config.Constants;
import com.itau.jingdong.image.ImageLoaderConfig;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.obranor.WechatLogin.WXManager;
import com.obranor.WechatLogin.WxAccessToken;
import com.obranor.activity_login.LoginResultBean;
import com.obranor.util.LogUtil;
import com.obranor.util.UIHelper;

/**
 * @描述:全局变量控制类
 */
public class DHApplication extends Application {
	private static final String TAG = "DHApplication";
	private static final String USER_INFO = "user";
	private static DHApplication app;
	private static DHApplication ins;

	private SharedPreferences sp;
	private final static String SP_NAME = "userinfo";

	/**
	 * 登录信息，根据是否为空判断是否已经登录
	 */
	private LoginResultBean loginResult;
	
	public static final String WX_APP_ID = "YOUR_WX_APP_ID";
	public static final String WX_APP_SECRET = "YOUR_WX_APP_SECRET";
	
	private WxAccessToken wxAccessToken;

	public static DHApplication getInstance() {
		return app;
	}

	/**
	 * Passing null clears every key in the userinfo file, not just the user entry, and commit
	 * writes the change synchronously.
	 */
	public void setLoginModel(LoginResultBean loginResult) {
		this.loginResult = loginResult;
		String str_lr = null;

		if (loginResult != null) {
			str_lr = new Gson().toJson(loginResult);
			sp.edit().putString(USER_INFO, str_lr).commit();
		} else {
			sp.edit().clear().commit();
		}

	}

	public LoginResultBean getLoginModel() {
		LoginResultBean lr = null;
		if (this.loginResult != null) {
			lr = this.loginResult;
		} else {
			// On a cache miss the stored JSON is decoded once and kept in the field, so later
			// calls skip parsing. A parse failure is logged and null is returned.
			String str_lr = sp.getString(USER_INFO, null);
			if (str_lr != null) {
				try {
					lr = (LoginResultBean) new Gson().fromJson(str_lr,
							LoginResultBean.class);
					this.loginResult = lr;
				} catch (Exception e) {
					LogUtil.e(TAG, "", e);
				}
			}
		}
		return lr;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		MobclickAgent.setCatchUncaughtExceptions(true);
		ImageLoaderConfig.initImageLoader(this, Constants.BASE_IMAGE_CACHE);
		SharedPreferences sp = this.getSharedPreferences(
				"com.obranor.show_welcome", Context.MODE_PRIVATE);
		int old_vcode = sp.getInt("v_code", 0);
		int cur_vcode = 0;
		try {
			cur_vcode = UIHelper.getVersionCode(this);
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		}
		// If the version lookup fails, cur_vcode stays 0, which is not above the default of 0, so
		// with no stored value the wipe is skipped.
		if (cur_vcode > old_vcode) { // 更新版本，要把userinfo和之前保存的登录信息清掉。重新登陆
			this.getSharedPreferences("login", Context.MODE_PRIVATE)
					.edit().clear().commit();
			this.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit()
					.clear().commit();

		}
		// sp is assigned after the wipe, and it must be set before getLoginModel below, which
		// reads it.
		this.sp = getApplicationContext().getSharedPreferences(SP_NAME,
				Context.MODE_PRIVATE);
		// app and ins both point to this instance, so getInstance and getIns return the same
		// object once onCreate has run.
		app = DHApplication.this;
		this.loginResult = this.getLoginModel();
		setIns();
		
		//向微信注册app
		this.regToWx();
	}

	public static DHApplication getIns() {
		return ins;
	}

	private void setIns() {
		ins = this;
	}
	
	//注册微信app
	private void regToWx(){
		// 通过WXAPIFactory工厂，获取IWXAPI的实例
		IWXAPI api = WXAPIFactory.createWXAPI(this,WX_APP_ID, true);
		// 将该app注册到微信
		api.registerApp(WX_APP_ID);
		
		WXManager.instance().setApi(api);
	}
	
	
	public WxAccessToken getWxAccessToken() {
		return wxAccessToken;
	}

	public void setWxAccessToken(WxAccessToken wxAccessToken) {
		this.wxAccessToken = wxAccessToken;
	}
}
