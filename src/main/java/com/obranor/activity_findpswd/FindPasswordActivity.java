/*
 * Resets a forgotten password: the phone number and captcha arrive as intent extras, the user
 * types the new password twice, and a submit click validates the input and posts a JSON request
 * through ObranorAPIV2.findPswd. The network callback parses the reply into VerifyResultModel and
 * passes the outcome to the handler h as a message code, so that toasts and finish() run on the
 * thread that built the activity. A recode of "1" means success and closes the screen. Other
 * codes, transport errors and parse failures each map to their own toast.
 */
package com.obranor.activity_findpswd;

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
import com.bravenia.cc.http.DefineCode;
import com.google.gson.Gson;
import com.obranor.R;
import com.obranor.api_57ol_v2.ObranorAPIV2;
import com.obranor.framework.network.HttpRequestCompletedListener;
import com.obranor.framework.network.HttpResponseResultModel;
import com.obranor.util.LogUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 忘记密码，输入新密码等信息以重置密码
 */
public class FindPasswordActivity extends Activity {

	protected static final String TAG = "FindPasswordActivity";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_findpswd);

		init();

		// Runs after init() because it writes the extras into the EditTexts that init() looks up.
		doNewIntent(getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// getIntent() still returns the first intent, so the new one is handed over directly to
		// refresh the phone number and captcha.
		doNewIntent(intent);
	}

	private void doNewIntent(Intent intent) {
		if (intent != null) {

			// Stored even when the extra is absent; in that case "" + null puts the text null into
			// the field.
			phonenum = intent.getStringExtra("phonenum");

			et_phone_num.setText("" + phonenum);

			String tmp = intent.getStringExtra("captcha");

			// An empty captcha only shows a toast and keeps the previous value, so if none was
			// ever set, resetPswd rejects the submit.
			if (TextUtils.isEmpty(tmp)) {
				showMessage("验证码不能为空");
			} else {
				captcha = tmp;
				et_captcha.setText(captcha);
			}
		}
	}

	private void showMessage(String string) {
		Toast.makeText(this, "" + string, Toast.LENGTH_SHORT).show();
	}

	// 新密码
	private EditText passwordEt;
	// 再次输入新密码
	private EditText passwordEt2;

	private EditText et_email;

	private EditText et_phone_num;

	private EditText et_captcha;

	private EditText et_tuijian;

	// 返回
	private ImageView back;

	private Button btn_reg;

	/**
	 * Phone number from the launching intent; resetPswd sends this as the mobile value, not the
	 * text the user left in et_phone_num.
	 */
	private String phonenum;

	/**
	 * Captcha from the launching intent, sent as checkcode; it stays null until an intent supplies
	 * a non-empty one.
	 */
	private String captcha;

	private void init() {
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

				// The phone number must pass isMobileNO. The referral number is checked only when
				// non-empty. Both accepting branches call resetPswd with the same arguments.
				String pswd1 = passwordEt.getText().toString();
				String pswd2 = passwordEt2.getText().toString();
				String email = et_email.getText().toString();
				String phone_num = et_phone_num.getText().toString();

				if (!isMobileNO(phone_num)) {
					Toast.makeText(FindPasswordActivity.this, "你输入的手机号不对，请重新输入!", Toast.LENGTH_SHORT).show();
				} else {
					String invited_num = et_tuijian.getText().toString();

					if (!TextUtils.isEmpty(invited_num)) {
						if (!isMobileNO(invited_num)) {
							Toast.makeText(FindPasswordActivity.this, "你输入的推荐号码不对，请重新输入!", Toast.LENGTH_SHORT).show();
						} else {
							resetPswd(captcha, phone_num, pswd1, pswd2, email, phone_num, invited_num);
						}
					} else {
						// 推荐号码可不填
						resetPswd(captcha, phone_num, pswd1, pswd2, email, phone_num, invited_num);
					}
				}
			}
		});
	}

	/**
	 * Accepts exactly 11 digits starting with 13, 14, 15, 17 or 18; e.g. 138 followed by eight
	 * digits matches, while a 16 prefix or a 10-digit number fails.
	 */
	public boolean isMobileNO(String mobiles) {
		Pattern p = Pattern.compile("^((13[0-9])|(14[0-9])|(15[0-9])|(17[0-9])|(18[0-9]))\\d{8}$");

		Matcher m = p.matcher(mobiles);

		return m.matches();
	}

	/**
	 * Checks in order that the captcha is present, that the name and both passwords are present,
	 * and that the passwords are equal, toasting for the first failure. The request is built only
	 * after all of these pass. name becomes the member id, and the field phonenum becomes the
	 * mobile.
	 */
	protected void resetPswd(String captcha, String name, String pswd1, String pswd2, String email, String phone_mob, String invited_num) {
		if (TextUtils.isEmpty(captcha)) {
			showMessage("验证码不能为空");
		} else if (TextUtils.isEmpty(name) || TextUtils.isEmpty(pswd1) || TextUtils.isEmpty(pswd2)) {
			// 用户名、密码不能为空
			showMessage("用户名/密码不能能为空");
		} else if (TextUtils.isEmpty(name) || TextUtils.isEmpty(pswd1)) {
			// 邮箱、手机号不能为空
			showMessage("邮箱/手机号不能为空");
		} else if (!pswd1.equals(pswd2)) {
			// 两次输入密码不一致
			showMessage("两次输入密码不一致，请检查");
		} else {
			// 开始重置密码

			String regist_id = name;
			String regist_pass = pswd1;

			String mobile = phonenum;

			String checkcode = captcha;

			ResetPswdRequestBean bean = new ResetPswdRequestBean();

			bean.setMember_id(regist_id);
			bean.setMember_pass(regist_pass);

			bean.setMobile(mobile);

			bean.setCheckcode(checkcode);

			// The bean goes out as Gson JSON in the data argument, with the get-password app code
			// and a fixed city.
			Gson g = new Gson();
			String data = g.toJson(bean);

			String appcode = DefineCode.code_getpass;
			String city = "苏州";

			ObranorAPIV2.getInstance().findPswd(data, appcode, city, new HttpRequestCompletedListener() {

				@Override
				public void httprequestException(HttpResponseResultModel httpResponseResultModel) {
					LogUtil.d(TAG, "result: " + httpResponseResultModel.getResult());

					// Results go through the handler rather than touching views here; message 1
					// means transport failure.
					h.sendEmptyMessage(1);
				}

				@Override
				public void httprequestCompleted(HttpResponseResultModel httpResponseResultModel, boolean isStream) {
					String result = httpResponseResultModel.getResult();

					LogUtil.d(TAG, "" + result);

					try {
						// A recode of exactly "1" is success and becomes message 0 carrying the
						// model. An empty or any other recode becomes message 2, carrying the
						// model so its remsg can be shown. A null result makes fromJson return
						// null, getRecode then throws, and the catch sends message 3.
						VerifyResultModel r = new Gson().fromJson(result, VerifyResultModel.class);

						// 修改密码,返回的recode为1表示密码修改成功
						if (TextUtils.isEmpty(r.getRecode()) || !"1".equals(r.getRecode())) {
							// 修改未成功
							Message msg = Message.obtain(h, 2, r);

							h.sendMessage(msg);
						} else {
							// 修改成功
							Message msg = Message.obtain(h, 0, r);

							h.sendMessage(msg);
						}
					} catch (Exception e) {
						LogUtil.e(TAG, "", e);

						h.sendEmptyMessage(3);
					}
				}
			});
		}
	}

	/**
	 * Created in a field initialiser, so it is bound to the looper of the thread constructing the
	 * activity, where Toasts and finish() run. The codes are 0 success, 1 transport error, 2
	 * server rejection (showing remsg when present) and 3 parse failure.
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
					VerifyResultModel r2 = (VerifyResultModel) msg.obj;
					String errmsg = r2.getRemsg();

					if (TextUtils.isEmpty(errmsg)) {
						showMessage("服务器/网络错误，请重试");
					} else {
						showMessage("" + errmsg);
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

			return false;
		}
	});

	/**
	 * Only toasts and finishes; r is not read.
	 */
	protected void gotoLoginActivity(VerifyResultModel r) {
		showMessage("密码修改成功，请登陆");

		finish();
	}

}
