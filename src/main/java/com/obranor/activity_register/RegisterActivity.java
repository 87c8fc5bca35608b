/*
 * Registration screen that receives a phone number and SMS code as intent extras, checks the form
 * on a button tap, and sends a RegisterRequestBean as JSON through ObranorAPIV2.register. The
 * network listener parses the reply into a VerifyResultModel and posts a numbered message to
 * handler h, which shows a toast or, on success, closes the screen. init must run before
 * doNewIntent, because doNewIntent writes into the phone and code fields.
 */
package com.obranor.activity_register;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.bravenia.cc.VerifyResultModel;
import com.google.gson.Gson;
import com.obranor.R;
import com.obranor.api_57ol_v2.ObranorAPIV2;
import com.obranor.framework.network.HttpRequestCompletedListener;
import com.obranor.framework.network.HttpResponseResultModel;
import com.obranor.util.LogUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegisterActivity extends Activity {
	protected static final String TAG = "RegisterActivity";
	private EditText et_email; // 邮箱
	private EditText accountEt; // 用户名
	private EditText passwordEt; // 密码
	private EditText passwordEt2; // 密码
	private EditText et_phone_num; // 使用已有的手机号码
	private EditText et_captcha; // 短信验证码
	private EditText et_tuijian; // 推荐人手机号

	private Button btn_reg; // 注册
	private String phonenum;

	private String captcha;

	/**
	 * Created with the activity, so toasts and finish run on that thread whichever thread the
	 * network listener calls from. Codes: 0 success, 1 request exception, 2 server refused, 3
	 * reply could not be parsed.
	 */
	private Handler h = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			try {
				switch (msg.what) {
				case 0:
					VerifyResultModel r = (VerifyResultModel) msg.obj;
					gotoLoginActivity(r);
					break;

				case 1:
					showMessage("服务器/网络错误，请重试");
					break;

				case 2:
					r = (VerifyResultModel) msg.obj;
					String errmsg = r.getRemsg();
					if (!TextUtils.isEmpty(errmsg)) {
						showMessage("" + errmsg);
					} else {
						showMessage("服务器/网络错误，请重试");
					}
					break;

				case 3:
					showMessage("未知错误，请重试");
					break;

				default:
					showMessage("未知错误，请重试");
					break;
				}
			} catch (Exception e) {
				LogUtil.e(TAG, "", e);
			}
			// Returning false lets the Handler also run its own handleMessage, which does nothing
			// here.
			return false;
		}

	});
	private ImageView back;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		init();
		doNewIntent(getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		doNewIntent(intent);
	}

	// 处理获取到的基本信息
	private void doNewIntent(Intent intent) {
		if (intent != null) {
			phonenum = intent.getStringExtra("phonenum");
			et_phone_num.setText("" + phonenum);

			// An empty code leaves any earlier captcha in place, so a later intent without one
			// keeps the old code.
			String tmp = intent.getStringExtra("captcha");
			if (TextUtils.isEmpty(tmp)) {
				showMessage("验证码不能为空");
			} else {
				captcha = tmp;
				et_captcha.setText(captcha);
				System.out.println("短信验证码1： " + captcha);
			}
		}
	}

	private void showMessage(String string) {
		Toast.makeText(this, "" + string, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 初始化控件
	 */
	private void init() {
		accountEt = (EditText) findViewById(R.id.account);
		passwordEt = (EditText) findViewById(R.id.password);
		passwordEt2 = (EditText) findViewById(R.id.password2);
		et_email = (EditText) findViewById(R.id.et_email);
		et_phone_num = (EditText) findViewById(R.id.et_phone_num);
		et_captcha = (EditText) findViewById(R.id.et_captcha);
		et_tuijian = (EditText) findViewById(R.id.et_tuijian);
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		btn_reg = (Button) findViewById(R.id.btn_reg);
		btn_reg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				String name = accountEt.getText().toString();
				String pswd1 = passwordEt.getText().toString();
				String pswd2 = passwordEt2.getText().toString();
				String email = et_email.getText().toString();
				String phone_num = et_phone_num.getText().toString();

				// The phone number is checked first; the referrer is optional but, if filled, must
				// also pass isMobileNO.
				if (isMobileNO(phone_num) == false) {
					Toast.makeText(RegisterActivity.this, "你输入的手机号不对，请重新输入!", Toast.LENGTH_SHORT).show();
				} else {
					String invited_num = et_tuijian.getText().toString();
					if (TextUtils.isEmpty(invited_num) || isMobileNO(invited_num)) {
						// The typed phone number is passed as both name and phone_mob, so it
						// becomes regist_id.
						register(captcha, phone_num, pswd1, pswd2, email, phone_num, invited_num);
					} else {
						Toast.makeText(RegisterActivity.this, "你输入的推荐号码不对，请重新输入!", Toast.LENGTH_SHORT).show();
					}

				}

			}
		});

	}

	public boolean isMobileNO(String mobiles) {
		// Eleven digits starting 13, 14, 15, 17 or 18: "13812345678" matches, "16012345678" and
		// "1381234567" do not.
		Pattern p = Pattern.compile("^((13[0-9])|(14[0-9])|(15[0-9])|(17[0-9])|(18[0-9]))\\d{8}$");
		Matcher m = p.matcher(mobiles);
		return m.matches();
	}

	/**
	 * 校验输入并提交注册请求
	 */
	protected void register(String captcha, String name, String pswd1, String pswd2, String email, String phone_mob,
			String invited_num) {

		// 判断验证码
		if (TextUtils.isEmpty(captcha)) {
			showMessage("验证码不能为空");
			return;
		}

		if (TextUtils.isEmpty(name) || TextUtils.isEmpty(pswd1) || TextUtils.isEmpty(pswd2)) {
			showMessage("用户名/密码不能能为空");
			return;
		}
		if (TextUtils.isEmpty(name) || TextUtils.isEmpty(pswd1)) {
			showMessage("邮箱/手机号不能为空");
			return;
		}

		// Both password fields must match exactly; a mismatch only shows a toast and sends
		// nothing.
		if (!pswd1.equals(pswd2)) {
			showMessage("两次输入密码不一致，请检查");
		} else {
			String regist_id = name;
			String regist_pass = pswd1;
			// mobile comes from the intent extra, so if the user edited the phone field, regist_id
			// and mobile can differ.
			String mobile = phonenum;
			String referee = invited_num;

			final RegisterRequestBean bean = new RegisterRequestBean();
			bean.setRegist_id(regist_id);
			bean.setRegist_pass(regist_pass);
			bean.setMobile(mobile);
			bean.setReferee(referee);
			bean.setCheckcode(captcha);
			bean.setSource("android");
			System.out.println(bean.toString());

			System.out.println(regist_id);
			System.out.println(mobile);
			System.out.println("短信验证码2： " + captcha);
			// Gson uses the bean's field names as JSON keys, so renaming a field changes the
			// request body.
			String data = new Gson().toJson(bean);
			// Fixed app code and city, sent with every registration.
			String appcode = "901";
			String city = "苏州";
			ObranorAPIV2.getInstance().register(data, appcode, city, new HttpRequestCompletedListener() {

				@Override
				public void httprequestException(HttpResponseResultModel httpResponseResultModel) {

					LogUtil.d("RegisterActivity", "result: " + httpResponseResultModel.getResult());

					h.sendEmptyMessage(1);
				}

				@Override
				public void httprequestCompleted(HttpResponseResultModel httpResponseResultModel, boolean isStream) {
					String result = httpResponseResultModel.getResult();
					LogUtil.d(TAG, "" + result);
					try {

						// A null reply makes Gson return null and getRecode throw, and malformed
						// JSON throws too; both reach the catch and post code 3.
						VerifyResultModel r = new Gson().fromJson(result, VerifyResultModel.class);
						// Only a recode of exactly "1" counts as success; anything else, null
						// included, posts code 2 with the model so its remsg can be shown.
						if (TextUtils.isEmpty(r.getRecode()) || !"1".equals(r.getRecode())) {
							Message msg = Message.obtain(h, 2, r);
							h.sendMessage(msg);
							return;
						}

						Message msg = Message.obtain(h, 0, r);
						h.sendMessage(msg);

					} catch (Exception e) {
						LogUtil.e(TAG, "", e);
						h.sendEmptyMessage(3);
					}
				}
			});
		}
	}

	/**
	 * Only shows a toast and closes this screen; the result model is not read.
	 */
	protected void gotoLoginActivity(VerifyResultModel r) {

		showMessage("注册成功，请登陆");
		finish();

	}

}
