/*
 * Handles the SMS code step of registration for a phone number passed in by the caller. Tapping
 * the get button starts the countdown and calls getCode, which sends the request and routes the
 * parsed reply through h_getMsgCode. A successful reply stores the server's code in captcha and
 * enables the next button. Meanwhile an SMS content observer watches the inbox and fills the input
 * with a six-digit code from a matching message. gotoNext2 compares the typed code with captcha on
 * the device and, when they match, passes the phone number and code to RegisterActivity.
 */
package com.bravenia.cc;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.Toast;

import com.bravenia.cc.set.ProgressDialogTool;
import com.google.gson.Gson;
import com.obranor.R;
import com.obranor.activity_register.RegisterActivity;
import com.obranor.api_57ol_v2.ObranorAPIV2;
import com.obranor.framework.network.HttpRequestCompletedListener;
import com.obranor.framework.network.HttpResponseResultModel;
import com.obranor.ui.MyEditText;
import com.obranor.util.LogUtil;

import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegistInputMessageCodeActivity extends Activity {
	private final static String TAG = "RegistInputMessageCodeActivity";
	private static final String EXTRA_PHONENUM = "phonenum";
	private MyEditText et_code;
	private Button btn_getcode, btn_next;
	private TimeCount time;
	/**
	 * verifynum holds the code the user typed, and captcha holds the code from the server reply.
	 * picCaptcha and randNum come from the launching intent and are forwarded in the SMS request.
	 */
	private String verifynum = "";
	private String captcha = "";
	private String picCaptcha = "";
	private String randNum = "";
	private boolean isNextEnable = false;
	private String phonenum;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.regist_inputmessagecode);
		// The observer is registered here and unregistered in onDestroy, so the two calls must
		// stay paired. Passing true also reports changes under child URIs such as the inbox.
		content = new SmsContent(new Handler());
		// 注册内容观察者
		getContentResolver().registerContentObserver(
				Uri.parse("content://sms/"), true,
				content);
		Intent intent2 = new Intent();
		Intent intent = getIntent();
		picCaptcha=intent.getStringExtra("captcha");
		randNum=intent.getStringExtra("randNum");

		// A non-empty saved number takes priority over the intent, so a recreated activity keeps
		// it. Otherwise getExtras reads the intent and finishes the screen if the number there is
		// missing or empty.
		if (savedInstanceState != null
				&& !TextUtils.isEmpty(savedInstanceState.getString(EXTRA_PHONENUM))) {
			phonenum = savedInstanceState.getString(EXTRA_PHONENUM);
		} else {
			getExtras(getIntent());
		}
		init();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString(EXTRA_PHONENUM, phonenum);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		getContentResolver().unregisterContentObserver(content);  
	}

	SmsContent content = null;// 创建短信观察者对象

	class SmsContent extends ContentObserver {
		private Cursor cursor = null;
		private String lastSmsId = null;

		public SmsContent(Handler handler) {
			super(handler);
		}

		// 当短信数据库发送改变的时候会执行该方法
		@Override
		public void onChange(boolean selfChange) {
			super.onChange(selfChange);
			// Rows are sorted newest first by _id, so after moveToNext the cursor sits on the
			// latest inbox message.
			cursor = managedQuery(Uri.parse("content://sms/inbox"), new String[] {
					"_id", "address", "read", "body" },
					null, null, "_id desc");
			if (cursor != null && cursor.getCount() > 0) {

				ContentValues values = new ContentValues();
				values.put("read", "1");
				cursor.moveToNext();
				String smsId = cursor.getString(cursor.getColumnIndex("_id"));
				// Skipping an _id that was already handled stops a repeated change notification
				// from filling the field again.
				if (smsId.equals(lastSmsId)) {
					return;
				}
				lastSmsId = smsId;
				int smsbodyColumn = cursor.getColumnIndex("body");

				String smsBody = cursor.getString(smsbodyColumn);

				// The message is ignored unless both marker phrases appear in its body.
				if (!smsBody.contains("示例平台") || !smsBody.contains("验证码")) {
					return;
				}
				String dynamic = getDynamicPassword(smsBody);

				et_code.setText(dynamic);

				// Cancelling the timer and then calling onFinish directly stops the countdown and
				// runs its finish step right away.
				time.cancel();
				time.onFinish();

			}
			if (Build.VERSION.SDK_INT < 14 && cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * 获取短信中的指定长度的数字
	 */
	public static String getDynamicPassword(String str) {
		// Dots count as part of a run, and the last run that is exactly six characters long wins.
		// For example, '验证码123456，5分钟内有效' gives the runs '123456' and '5', so the result is
		// '123456'. If no run has six characters, an empty string is returned.
		Pattern continuousNumberPattern = Pattern.compile("[0-9\\.]+");
		Matcher m = continuousNumberPattern.matcher(str);
		String dynamicPassword = "";
		while (m.find()) {
			if (m.group().length() == 6) {
				dynamicPassword = m.group();
			}
		}

		return dynamicPassword;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// A new intent changes phonenum only through getExtras, which finishes the screen if the
		// number is missing.
		getExtras(intent);
	}

	private void getExtras(Intent intent) {
		if (intent == null || !intent.hasExtra(EXTRA_PHONENUM)) {
			Toast.makeText(this, "手机号为空，请重新填写", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		String tmpString = intent.getStringExtra(EXTRA_PHONENUM);
		if (TextUtils.isEmpty(tmpString)) {
			Toast.makeText(this, "手机号为空，请重新填写", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		phonenum = tmpString;
		// The extra is removed once it has been copied into phonenum, and onSaveInstanceState
		// carries phonenum across recreation.
		intent.removeExtra(EXTRA_PHONENUM);
	}
	
	@Override
	public void onBackPressed() {
		finish();
	}

	private void init() {
		et_code = (MyEditText) findViewById(R.id.input_editText1);
		btn_getcode = (Button) findViewById(R.id.get);
		btn_next = (Button) findViewById(R.id.inputNext);
		// The timer runs for 60000 ms with 1000 ms ticks. The same timer is started again on every
		// tap of the get button.
		time = new TimeCount(btn_getcode, 60000, 1000);
		btn_getcode.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				time.start();

				getCode();
			}
		});
		btn_next.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				gotoNext2();
			}
		});

		// isNextEnable is false, so the next button stays disabled until h_getMsgCode handles a
		// successful send.
		btn_next.setEnabled(isNextEnable);
		
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void gotoNext2() {

		verifynum = et_code.getText().toString();
		if (TextUtils.isEmpty(verifynum)) {
			Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
			return;
		}

		// The check compares against the code from the send reply. Before any successful send
		// captcha is empty, so a non-empty input can never match.
		if (verifynum.equals(captcha)) {
			gotoSuccess();
		} else {
			Toast.makeText(this, "验证码错误，请重新输入", Toast.LENGTH_SHORT).show();
		}
	}

	private void gotoSuccess() {
		// Passes the phone number and the accepted code to RegisterActivity under phonenum and
		// captcha, then closes this screen.
		Intent intent = new Intent(this, RegisterActivity.class);
		intent.putExtra(EXTRA_PHONENUM, phonenum);
		intent.putExtra("captcha",verifynum);
		startActivity(intent);
		finish();

	}

	private final static int MSG_HTTP_SUCCESS = 0;

	private final static int MSG_HTTP_FAILURE = 1;

	protected void getCode() {
		final String action = "SendCode";
		final String mobile = phonenum;
		final String code = "";
		final String sendText = "";
		// action, checkonly, appcode and city are fixed request values, while code and sendText
		// are sent empty.
		final String checkonly = "5";

		GetSmsCodeRequestBean bean = new GetSmsCodeRequestBean();
		bean.setAction(action);
		bean.setMobile(mobile);
		bean.setCode(code);
		bean.setSendText(sendText);
		bean.setCheckonly(checkonly);
		bean.setCaptcha(picCaptcha);
		bean.setRandNum(randNum);

		final String data = new Gson().toJson(bean);
		final String appcode = "1001";
		String city = "苏州";
		try {
			// If encoding throws, the error is logged and the city is sent unencoded.
			city = URLEncoder.encode(city, "UTF-8");
		} catch (Exception x) {
			LogUtil.e(TAG, "", x);
		}

		ObranorAPIV2.getInstance().getSmsCode(data, appcode, city,
				new HttpRequestCompletedListener() {

					@Override
					public void httprequestException(
							HttpResponseResultModel httpResponseResultModel) {
						LogUtil.d(TAG, "Server return error.");
						h_getMsgCode.sendEmptyMessage(MSG_HTTP_FAILURE);
					}

					@Override
					public void httprequestCompleted(
							HttpResponseResultModel httpResponseResultModel,
							boolean isStream) {
						try {
							String result = httpResponseResultModel.getResult();
							VerifyResultModel rm = new Gson().fromJson(result,
									VerifyResultModel.class);
							System.out.println(rm.getRemsg());
							// Replies map as follows: an empty recode posts what 2; recode 1 posts
							// success with the model; any other recode shows remsg and posts what
							// 3 with the model. A parse error posts what 1.
							if (TextUtils.isEmpty(rm.getRecode())) {
								h_getMsgCode
										.sendEmptyMessage(MSG_HTTP_FAILURE + 1);
								return;
							}
							// 返回值为1表示发送成功
							if ("1".equals(rm.getRecode())) {
								Message msg = Message.obtain(h_getMsgCode,
										MSG_HTTP_SUCCESS, rm);
								h_getMsgCode.sendMessage(msg);
							} else {
								showError("" + rm.getRemsg());
								Message msg = Message.obtain(h_getMsgCode,
										MSG_HTTP_FAILURE + 2, rm);
								msg.sendToTarget();
							}
						} catch (Exception x) {
							LogUtil.e(TAG, "", x);
							h_getMsgCode.sendEmptyMessage(MSG_HTTP_FAILURE);
						}
					}
				});
		// The dialog is shown after the request has been issued. Every message handled by
		// h_getMsgCode cancels it.
		ProgressDialogTool.show(this, "正在获取验证码,请稍候....");
	}

	private Handler h_getMsgCode = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			ProgressDialogTool.cancel();
			switch (msg.what) {
				case MSG_HTTP_SUCCESS :
					LogUtil.d(TAG, "获取验证码成功");
					btn_next.setEnabled(true);
					VerifyResultModel rm = (VerifyResultModel) msg.obj;
					// This server-sent code becomes the value that gotoNext2 compares against.
					captcha = rm.getSendsms().getCode();
					break;
				case MSG_HTTP_FAILURE : {
					LogUtil.d(TAG, "获取验证码失败，1");
					showError("获取验证码失败，请重新获取验证码");
				}
					break;

				case MSG_HTTP_FAILURE + 1 : {
					LogUtil.d(TAG, "获取验证码失败，2");
					showError("获取验证码失败，请重新获取验证码");
				}
					break;

				case MSG_HTTP_FAILURE + 2 : {
					LogUtil.d(TAG, "获取验证码失败，3");
					VerifyResultModel rm2 = null;
					try {
						rm2 = (VerifyResultModel) msg.obj;
					} catch (Exception x) {
						// swallow
					}

					// Falls back to the generic text when the reply has no remsg.
					if (rm2 != null && !TextUtils.isEmpty(rm2.getRemsg())) {
						showError("" + rm2.getRemsg());
					} else {
						showError("获取验证码失败，请重新获取验证码");
					}
				}
					break;
				default :
					showError("获取验证码失败，请重新获取验证码");
					break;
			}
			return false;
		}
	});

	private Handler h_verify = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			// Success calls gotoSuccess; every other what value only shows the same retry message.
			ProgressDialogTool.cancel();
			switch (msg.what) {
				case MSG_HTTP_SUCCESS : {
					LogUtil.d(TAG, "验证成功");
					gotoSuccess();
				}
					break;
				case MSG_HTTP_FAILURE : {
					LogUtil.d(TAG, "验证失败，1");
					showError("验证失败，请重新填写验证码");
				}
					break;

				case MSG_HTTP_FAILURE + 1 : {
					LogUtil.d(TAG, "验证失败，2");
					showError("验证失败，请重新填写验证码");
				}
					break;

				case MSG_HTTP_FAILURE + 2 : {
					LogUtil.d(TAG, "验证失败，3");
					showError("验证失败，请重新填写验证码");
				}
					break;
				default :
					showError("验证失败，请重新填写验证码");
					break;
			}
			return false;
		}
	});

	private void showError(final String errmsg) {
		Toast.makeText(this, errmsg, Toast.LENGTH_SHORT).show();
	}
}
