/*
 * First step of password recovery: fetches a picture captcha from the server and draws it, then
 * checks the typed phone number and picture code and starts FindpswdSendSmsActivity with them.
 * getCaptchaCode() runs on start and on each tap of the image. It generates randNum, sends it in a
 * GetCaptcha request, and stores the returned code in the shared static CodeUtils.checkCode, which
 * gotoNext() compares against the lowercased input. Network callbacks forward result codes to two
 * handlers, h_getCapCode for captchas and h_getMsgCode for the registration check; these close the
 * progress dialog, then show toasts or advance.
 */
package com.obranor.activity_findpswd;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.bravenia.cc.GetSmsCodeRequestBean;
import com.bravenia.cc.VerifyResultModel;
import com.bravenia.cc.set.ProgressDialogTool;
import com.google.gson.Gson;
import com.obranor.R;
import com.obranor.api_57ol_v2.ObranorAPIV2;
import com.obranor.framework.network.HttpRequestCompletedListener;
import com.obranor.framework.network.HttpResponseResultModel;
import com.obranor.ui.MyEditText;
import com.obranor.util.CodeUtils;
import com.obranor.util.LogUtil;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * <pre>
 * 目标：提供发送验证短信功能
 * 由先前的主Activity（可能为注册页面、忘记密码页面）调用，跳转时将传递手机号到下一个Activity
 * 下一个activity为：FindpswdSendSmsActivity
 * </pre>
 */
public class FindpswdInputPhoneNumActivity extends Activity {
	private static final String TAG = "FindpswdInputPhoneNumActivity";

	/**
	 * Extra key for the phone number; its value matches the key FindPasswordActivity reads.
	 */
	public static final String EXTRA_PHONENUM = "phonenum";

	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must come before setContentView, because Android rejects window features requested after
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.regist_inputphonenumber);

		init();
	}

	private MyEditText et_code;
	private MyEditText et_pic_code;
	private Button btn_next;

	private void init() {
		et_code = (MyEditText) findViewById(R.id.input_editText1);
		et_pic_code = (MyEditText) findViewById(R.id.input_editText2);
		btn_next = (Button) findViewById(R.id.inputNext);

		btn_next.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				gotoNext();
			}
		});

		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		imageView = (ImageView) findViewById(R.id.imageView);

		// Loads a captcha at once, so the image and CodeUtils.checkCode are filled before a
		// submit. Each tap on the image repeats the request with a fresh randNum.
		getCaptchaCode();

		imageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getCaptchaCode();
			}
		});
	}

	/**
	 * Runs the same local checks as gotoNext, then asks the server about the typed number with
	 * action SendCode and checkonly "2". On recode "1" the handler calls gotoNext.
	 */
	protected void checkIsRegistered() {
		// 接口发送消息=======================================

		String phonenum = "" + et_code.getText().toString();

		if (!isMobileNO(phonenum)) {
			Toast.makeText(FindpswdInputPhoneNumActivity.this, "你输入的手机号不对，请重新输入!", Toast.LENGTH_SHORT).show();
		} else {
			String pic_code = "" + et_pic_code.getText().toString().toLowerCase(Locale.CHINA);

			if (!pic_code.equals(CodeUtils.checkCode)) {
				Toast.makeText(FindpswdInputPhoneNumActivity.this, "你输入的图形验证码不对，请重新输入!", Toast.LENGTH_SHORT).show();
			} else {

				String action = "SendCode";

				String mobile = phonenum;
				String code = "";
				String sendText = "";

				String checkonly = "2";

				GetSmsCodeRequestBean bean = new GetSmsCodeRequestBean();
				bean.setAction(action);
				bean.setMobile(mobile);
				bean.setCode(code);
				bean.setSendText(sendText);

				bean.setCheckonly(checkonly);

				Gson g = new Gson();
				String data = g.toJson(bean);

				// 验证手机号是否已经注册请求阶段，appport 应该为1001
				String appcode = "1001";
				String city = "苏州";
				ObranorAPIV2.getInstance().checkIsRegitered(data, appcode, city, new HttpRequestCompletedListener() {

					@Override
					public void httprequestException(HttpResponseResultModel httpResponseResultModel) {
						LogUtil.d(TAG, "Server return error.");

						h_getMsgCode.sendEmptyMessage(1);
					}

					@Override
					public void httprequestCompleted(HttpResponseResultModel httpResponseResultModel, boolean isStream) {
						try {
							String result = httpResponseResultModel.getResult();

							LogUtil.d(TAG, "" + result);
							VerifyResultModel rm = new Gson().fromJson(result, VerifyResultModel.class);

							// An empty recode is message 2, a recode other than "1" is message 3
							// with the model for its remsg, and "1" is message 0. Parse errors
							// reuse message 1.
							if (TextUtils.isEmpty(rm.getRecode())) {
								// 校验失败
								h_getMsgCode.sendEmptyMessage(2);
							} else if (!("1".equals(rm.getRecode()))) {
								// 服务器返回错误
								Message msg = Message.obtain(h_getMsgCode, 3, rm);
								msg.sendToTarget();
							} else {
								// 校验成功
								Message msg = Message.obtain(h_getMsgCode, 0, rm);
								h_getMsgCode.sendMessage(msg);
							}
						} catch (Exception e) {
							// json解析错误
							LogUtil.e(TAG, "", e);

							h_getMsgCode.sendEmptyMessage(1);
						}
					}
				});

				// Shown after the request is issued. The handler cancels it, and since handler
				// messages run in a later main-thread turn, the cancel cannot come before this
				// show.
				ProgressDialogTool.show(FindpswdInputPhoneNumActivity.this, "正在校验号码,请稍候....");

			}
		}
	}

	/**
	 * 手机号及图形验证码校验通过后，进入验证码发送页
	 */
	protected void gotoNext() {
		String phonenum = "" + et_code.getText().toString();

		if (!isMobileNO(phonenum)) {
			Toast.makeText(FindpswdInputPhoneNumActivity.this, "你输入的手机号不对，请重新输入!", Toast.LENGTH_SHORT).show();
		} else {
			// Lowercased with the Chinese locale before an exact comparison, so a match needs
			// CodeUtils.checkCode to be lowercase too.
			String pic_code = "" + et_pic_code.getText().toString().toLowerCase(Locale.CHINA);

			if (!pic_code.equals(CodeUtils.checkCode)) {
				Toast.makeText(FindpswdInputPhoneNumActivity.this, "你输入的图形验证码不对，请重新输入!", Toast.LENGTH_SHORT).show();
			} else {

				// Passes the number, the lowercased picture code and the randNum of the latest
				// captcha request. The phonenum and captcha keys match what FindPasswordActivity
				// reads. finish() drops this screen from the back stack.
				Intent intent = new Intent(this, FindpswdSendSmsActivity.class);
				intent.putExtra(EXTRA_PHONENUM, phonenum);
				intent.putExtra("captcha", pic_code);
				intent.putExtra("randNum", randNum);

				LogUtil.d(TAG, "" + phonenum);

				startActivity(intent);
				finish();
			}
		}
	}

	/**
	 * Same rule as in FindPasswordActivity: 11 digits with a 13, 14, 15, 17 or 18 prefix. The
	 * pattern is compiled on every call.
	 */
	public static boolean isMobileNO(String mobiles) {
		Pattern p = Pattern.compile("^((13[0-9])|(14[0-9])|(15[0-9])|(17[0-9])|(18[0-9]))\\d{8}$");

		Matcher m = p.matcher(mobiles);

		return m.matches();
	}

	/**
	 * Bound to the looper of the thread constructing the activity, and always cancels the progress
	 * dialog first. Message 0 enables the button and runs gotoNext, which repeats the local
	 * checks. Messages 1 and 2 and unknown codes show a generic toast. Message 3 shows the
	 * server's remsg when non-empty.
	 */
	private Handler h_getMsgCode = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			ProgressDialogTool.cancel();

			switch (msg.what) {
			case 0:
				// 校验成功
				LogUtil.d(TAG, "手机号校验成功");

				btn_next.setEnabled(true);
				gotoNext();
				break;

			case 1:
				// 服务器错误
				LogUtil.d(TAG, "手机号校验失败，1");
				showError("手机号校验失败，请重试");
				break;
			case 2:
				// 服务器返回错误
				LogUtil.d(TAG, "手机号校验失败，2");
				showError("手机号校验失败，请重试");
				break;
			case 3:
				// 服务器返回错误
				LogUtil.d(TAG, "手机号校验失败，3");

				VerifyResultModel rm = null;
				// A null obj skips the cast and an obj of another type throws into the empty
				// catch; in both cases rm stays null and the generic toast is shown.
				try {
					rm = (VerifyResultModel) msg.obj;
				} catch (Exception e) {
				}

				if (null == rm || TextUtils.isEmpty(rm.getRemsg())) {
					LogUtil.d(TAG, "手机号校验失败，4");
					showError("手机号校验失败，请重试");
				} else {

					showError("" + rm.getRemsg());
				}
				break;
			default:
				showError("手机号校验失败，请重试");
				LogUtil.d(TAG, "手机号校验失败，5");
				break;
			}

			return false;
		}

		private void showError(String errmsg) {
			Toast.makeText(FindpswdInputPhoneNumActivity.this, errmsg, Toast.LENGTH_SHORT).show();
		}
	});

	private ImageView imageView;

	// 获取图形验证码接口时用以校验的随机数（=时间戳+随机数）
	private String randNum;

	/** 取验证码 */
	public void getCaptchaCode() {
		String action = "GetCaptcha";

		String code = "";
		String sendText = "";

		// Joins the millisecond clock and a random double as text, not as a sum: the millis digits
		// are immediately followed by something like 0.42. Each refresh replaces the value that
		// gotoNext forwards.
		randNum = "" + System.currentTimeMillis() + Math.random();

		GetSmsCodeRequestBean bean = new GetSmsCodeRequestBean();
		bean.setAction(action);
		bean.setCode(code);
		bean.setSendText(sendText);
		bean.setRandNum(randNum);

		Gson g = new Gson();
		String data = g.toJson(bean);

		String appcode = "1001";
		String city = "苏州";
		// The captcha fetch uses the same checkIsRegitered call and app code 1001 as the
		// registration check; the request body differs only in its action, randNum and lack of a
		// mobile.
		ObranorAPIV2.getInstance().checkIsRegitered(data, appcode, city, new HttpRequestCompletedListener() {

			@Override
			public void httprequestException(HttpResponseResultModel httpResponseResultModel) {
				LogUtil.d(TAG, "Server return error.");

				h_getCapCode.sendEmptyMessage(1);
			}

			@Override
			public void httprequestCompleted(HttpResponseResultModel httpResponseResultModel, boolean isStream) {
				try {
					String result = httpResponseResultModel.getResult();

					LogUtil.d(TAG, "" + result);

					System.out.println(result);

					VerifyResultModel rm = new Gson().fromJson(result, VerifyResultModel.class);

					System.out.println(rm.getSendsms().getCaptcha());

					// checkCode is overwritten before recode is examined, so any reply with a
					// sendsms part replaces the stored code. A reply without it throws here and
					// becomes message 5.
					CodeUtils.checkCode = rm.getSendsms().getCaptcha();

					if (TextUtils.isEmpty(rm.getRecode())) {
						// 获取失败
						h_getCapCode.sendEmptyMessage(2);
					} else if (!("1".equals(rm.getRecode()))) {
						// 服务器返回错误

						Message msg = Message.obtain(h_getCapCode, 3, rm);
						msg.sendToTarget();
					} else {
						// 获取成功
						Message msg = Message.obtain(h_getCapCode, 0, rm);

						h_getCapCode.sendMessage(msg);
					}

				} catch (Exception e) {
					// json解析错误
					LogUtil.e(TAG, "", e);

					h_getCapCode.sendEmptyMessage(5);
				}
			}
		});

		ProgressDialogTool.show(FindpswdInputPhoneNumActivity.this, "正在获取图形验证码,请稍候....");
	}

	/**
	 * Message 0 draws the stored checkCode as a bitmap through CodeUtils and enables Next.
	 * Messages 1, 2 and 3 and the default each toast a numbered text, with 3 preferring remsg.
	 * Message 5, sent on a parse failure, falls to the default.
	 */
	private Handler h_getCapCode = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			ProgressDialogTool.cancel();

			switch (msg.what) {
			case 0:
				// 获取图形验证码成功
				LogUtil.d(TAG, "图形验证码获取成功");

				btn_next.setEnabled(true);

				imageView.setImageBitmap(CodeUtils.getInstance().createBitmap(CodeUtils.checkCode));

				break;

			case 1:
				// 服务器错误
				LogUtil.d(TAG, "图形验证码获取失败，1");
				showError("图形验证码获取失败1，请重试");
				break;
			case 2:
				// 服务器返回错误
				LogUtil.d(TAG, "图形验证码获取失败，2");
				showError("图形验证码获取失败2，请重试");
				break;
			case 3:
				// 服务器返回错误
				LogUtil.d(TAG, "图形验证码获取失败，3");

				VerifyResultModel rm = null;
				try {
					rm = (VerifyResultModel) msg.obj;
				} catch (Exception e) {
				}

				if (null == rm || TextUtils.isEmpty(rm.getRemsg())) {
					LogUtil.d(TAG, "图形验证码获取失败，4");
					showError("图形验证码获取失败4，请重试");
				} else {

					showError("" + rm.getRemsg());
				}
				break;
			default:
				showError("图形验证码获取失败5，请重试");
				LogUtil.d(TAG, "图形验证码获取失败，5");
				break;
			}

			return false;
		}

		private void showError(String errmsg) {
			Toast.makeText(FindpswdInputPhoneNumActivity.this, errmsg, Toast.LENGTH_SHORT).show();
		}
	});
}
