/*
 * Base activity that records display metrics and the current activity in AppContext. It also
 * stores the device id in DefineData and the shared UserConf. Its handler decodes server replies
 * and passes recode, remsg and the decoded JSON to the ReFreshUi hook, which subclasses override.
 * The lifecycle methods keep AppContext.currentActivity pointing at the resumed activity: it is
 * set on create, resume and restart, and cleared on pause, pop and destroy. Subclasses must call
 * super.onCreate before using mContext or handler, and must set their content only after it,
 * because the title feature is requested there.
 */
package com.bravenia.cc;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.bravenia.cc.set.AppContext;
import com.bravenia.cc.set.DefineData;
import com.bravenia.cc.set.HttpClientUtil;
import com.bravenia.cc.set.JSONHelper;
import com.bravenia.cc.set.ProgressDialogTool;
import com.bravenia.cc.set.ShareedPreferenceTool;
import com.bravenia.cc.set.UserConf;
import com.obranor.util.LogUtil;

import java.io.IOException;
import java.net.UnknownHostException;

/**
 * Activity基类
 */
public class Base_Activity extends Activity {

    private static final String TAG = "Base_Activity";
	/**
	 * Static and shared by all subclasses. If getInstance throws, the field keeps its previous
	 * value (null on first use) and the IMEI is not stored.
	 */
	protected static UserConf userconf;
	public Context mContext;
	public Handler handler;
	public JSONHelper jsonutil = JSONHelper.getInstance();
	/**
	 * Root view inflated by SetView. It stays null if a subclass sets its content another way.
	 */
	View view = null;

	/** Called when the activity is first created. */

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		AppContext.metrics = metrics; /*
										 * 手机参数获取.
										 * 相关内容请使用AppContext.metrics.get...
										 */
		AppContext.currentActivity = this;
		mContext = this;
		// Must come before any setContentView, so subclasses set their layout only after calling
		// super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		// Read on every onCreate and overwrites the shared DefineData value each time.
		DefineData.deviceId = getDeviceId_2();
		try {
			userconf = UserConf.getInstance();
		} catch (UnknownHostException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		
		if (userconf != null) {
			userconf.setPhoneIMEI(DefineData.deviceId);
		}
		
		/**
		 * 程序异步发生后的回调函数
		 */
		handler = new Handler() {
			/**
			 * 消息机制的回调函数
			 */
			public void handleMessage(Message msg) {
				// Cancelled first, for every message, before the reply is inspected.
				ProgressDialogTool.cancel();

				switch (msg.what) {
				case 3:
					try {
						// The raw text is decoded first, then recode is read as an int and remsg
						// as a string. Any exception here is only printed, and ReFreshUi is not
						// called.
						String Json = HttpClientUtil.DecodeJson((String) msg.obj);
						Log.e("##", "Json=" + Json);
						int recode = HttpClientUtil.GetIntObject(Json, "recode");
						String Msg = HttpClientUtil.GetStrObject(Json, "remsg");

						// Hook for subclasses. The base version does nothing, so an unoverridden
						// subclass ignores replies.
						ReFreshUi(recode,Msg,Json);
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				/**
				 * 服务器访问异常时的操作
				 */
				case 4:
					ShowInfo("访问网络失败");
					break;
				}
			}
		};

	}

	/**
	 * Long toast shown through mContext, which onCreate sets.
	 */
	public void ShowInfo(String info){
		Toast.makeText(mContext, info, Toast.LENGTH_LONG).show();
	}
	
	/**
	 * Inflated without a parent and kept in view, so the Init methods can search it for child
	 * widgets.
	 */
	public void SetView(int ID){
		view = getLayoutInflater().inflate(ID, null);
		setContentView(view);
	}

	/**
	 * 访问网络后刷新UI
	 * @param recode
	 */
	public void ReFreshUi(int recode,String Msg,String Json){
		
	}

	@Override
	public void onResume() {
		super.onResume();
		AppContext.currentActivity = this;

	}

	@Override
	public void onRestart() {

		super.onRestart();
		AppContext.currentActivity = this;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Cleared on pause, so between one activity pausing and the next resuming, currentActivity
		// is null.
		AppContext.currentActivity = null;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cleared only if still this activity, so a late destroy does not wipe out the newer
		// activity that has since been recorded.
		if (AppContext.currentActivity == this) {
			AppContext.currentActivity = null;
		}
		// Called whenever any subclass instance is destroyed, not only the last one.
		ShareedPreferenceTool.destroy();
	}

	protected void pop() {
		AppContext.currentActivity = null;
		finish();
	}

	/**
	 * Only logs the text; no title view is changed.
	 */
	protected void setTitleText(String text) {
		/**
		 * 记录标题内容
		 */
		LogUtil.d(TAG, "setTitleText " + text);
	}

	/**
	 * 关闭当前界面
	 */
	public void popActivity() {
		this.finish();
		// Called right after finish so the closing screen uses the system slide animations.
		overridePendingTransition(android.R.anim.slide_in_left,
				android.R.anim.slide_out_right);
	}

	/**
	 * 根据传入的资源名获取资源ID
	 * 
	 * @param source
	 * @return
	 */
	public int getWidgetResourceId(String source) {
		/**
		 * 根据资源名获取资源id(资源名, 类型, 包名)
		 */
		int resourceId = mContext.getResources().getIdentifier(source, "id",
				mContext.getPackageName());
		// getIdentifier returns 0 when no id resource has that name.
		return resourceId;
	}

	/**
	 * 根据传入的资源名获取View的实例
	 * 
	 * @param source
	 *            传入子视图中的ID参数
	 * @param viewLayout
	 *            传入父界面视图参数
	 * @return
	 */
	public EditText InitEditText(View viewLayout, String source) {
		// The view is cast to EditText, so a widget of another type under that name throws
		// ClassCastException. InitButton and InitCheckBox do the same for their types.
		EditText WidgetName = (EditText) viewLayout
				.findViewById(getWidgetResourceId(source));
		return WidgetName;
	}

	public Button InitButton(View viewLayout, String source) {
		Button WidgetName = (Button) viewLayout.findViewById(
				getWidgetResourceId(source));
		return WidgetName;
	}

	public CheckBox InitCheckBox(View viewLayout, String source) {
		CheckBox WidgetName = (CheckBox) viewLayout.findViewById(
				getWidgetResourceId(source));
		return WidgetName;
	}

	/**
	 * 获取手机IMEI
	 */
	public String getDeviceId_2() {
		// TelephonyManager.getDeviceId needs the phone-state permission.
		TelephonyManager phoneMgr = (TelephonyManager) getSystemService(
				Context.TELEPHONY_SERVICE);
		return phoneMgr.getDeviceId();
	}

}
