/*
 * Runs the first registration step: it fetches an image captcha and then asks the server to check
 * a phone number before moving to the SMS-code screen. getCaptchaCode sends a "GetCaptcha"
 * request, stores the returned text in the static CodeUtils.checkCode and draws it locally as a
 * bitmap. checkIsRegistered first checks the number format and compares the typed captcha with
 * that stored text, and only then sends a "SendCode" request. Each request reports through its own
 * Handler with codes 0 to 3, and success of the number check leads to gotoNext, which forwards the
 * phone number, captcha and randNum.
 */
package com.bravenia.cc;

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

import com.image.ImageLoader;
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

public class Regist_InputPhoneNumActivity extends Activity {
	/**
	 * Intent extra key under which gotoNext passes the phone number to
	 * RegistInputMessageCodeActivity.
	 */
	public static final String EXTRA_PHONENUM = "phonenum";
	private Button btn_next;
	private  MyEditText et_code;
	private  MyEditText et_pic_code;
	private static final String TAG = "Regist_InputPhoneNumActivity";
    private ImageView imageView;
    private ImageLoader imageLoader;
    /**
     * Token regenerated on every captcha fetch and sent with it; gotoNext forwards the most recent
     * value.
     */
    private String randNum;
	

	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.regist_inputphonenumber);
		init();
	}

	private void init() {
		et_code = (MyEditText) findViewById(R.id.input_editText1);
		et_pic_code = (MyEditText) findViewById(R.id.input_editText2);
		btn_next = (Button) findViewById(R.id.inputNext);
		btn_next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				checkIsRegistered();
			}
		});
		
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		//验证码
		imageView = (ImageView) findViewById(R.id.imageView);
		// A captcha is requested as soon as the views are bound, and tapping the image requests a
		// fresh one, which replaces randNum and CodeUtils.checkCode.
		getCaptchaCode();
		imageView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				getCaptchaCode();
			}
		});
	}

	/**
	 * Validation order matters: the phone format and the locally stored captcha are checked before
	 * any network call, so either mismatch only shows a toast.
	 */
	protected void checkIsRegistered() {

		String phonenum = ""+et_code.getText().toString();
		if (!isMobileNO(phonenum)) {
			Toast.makeText(this,"你输入的手机号不对，请重新输入!", Toast.LENGTH_SHORT).show();
			return;
		}
		
		//图形验证码
		String pic_code = ""+et_pic_code.getText().toString().toLowerCase(Locale.CHINA);
		if(!pic_code.equals(CodeUtils.checkCode)){
			Toast.makeText(this,"你输入的图形验证码不对，请重新输入!", Toast.LENGTH_SHORT).show();
			return;
		}

		String action="SendCode";
		String mobile=phonenum;
		// Code and sendText are sent empty, and randNum is not set on this bean.
		String code="";
		String sendText="";
		String checkonly="2";
		GetSmsCodeRequestBean bean=new GetSmsCodeRequestBean();
		bean.setAction(action);
		bean.setMobile(mobile);
		bean.setCode(code);
		bean.setSendText(sendText);
		bean.setCheckonly(checkonly);
		// 图形验证码
		bean.setCaptcha(pic_code);
		String data = new Gson().toJson(bean);
		String appcode="1001";
		String city="苏州";
		// The same API call as the captcha fetch; the action field inside the JSON data selects
		// what the server does.
		ObranorAPIV2.getInstance().checkIsRegitered(data,appcode,city, new HttpRequestCompletedListener() {

			@Override
			public void httprequestException(HttpResponseResultModel httpResponseResultModel) {
				LogUtil.d(TAG, "Server return error.");
				h_getMsgCode.sendEmptyMessage(1);
			}

			@Override
			public void httprequestCompleted(HttpResponseResultModel httpResponseResultModel, boolean b) {
				try {
					String result = httpResponseResultModel.getResult();
					LogUtil.d(TAG, "" + result);
					VerifyResultModel rm = new Gson().fromJson(result, VerifyResultModel.class);
					// An empty recode gives code 2, "1" gives code 0 and any other value gives
					// code 3 with rm attached. A null body or rm throws inside the try and becomes
					// code 1.
					if (TextUtils.isEmpty(rm.getRecode())) {
						h_getMsgCode.sendEmptyMessage(2);
					} else {
						if (!"1".equals(rm.getRecode())) {
							Message msg = Message.obtain(h_getMsgCode, 3, rm);
							msg.sendToTarget();
						} else {
							Message msg = Message.obtain(h_getMsgCode, 0, rm);
							h_getMsgCode.sendMessage(msg);
						}
					}
				} catch (Exception e) {
					LogUtil.e(TAG, "", e);
					h_getMsgCode.sendEmptyMessage(1);
				}
			}
		});
		// Shown after the request is issued; every branch of h_getMsgCode cancels it.
		ProgressDialogTool.show(Regist_InputPhoneNumActivity.this, "正在校验号码,请稍候....");
	}
	
	/**
	 * Handles the outcome of checkIsRegistered; created during field initialisation, so it runs on
	 * the thread that constructed the activity.
	 */
	private Handler h_getMsgCode = new Handler(new Handler.Callback() {
		
		@Override
		public boolean handleMessage(Message msg) {
			ProgressDialogTool.cancel();
			switch (msg.what) {
			case 0:
				LogUtil.d(TAG, "手机号校验成功");
				btn_next.setEnabled(true);
				gotoNext();
				break;
			case 1:
				LogUtil.d(TAG, "手机号校验失败，1");
				showError("手机号校验失败，请重试");
				break;
			case 2:
				LogUtil.d(TAG, "手机号校验失败，2");
				showError("手机号校验失败，请重试");
				break;
			case 3:
				LogUtil.d(TAG, "手机号校验失败，3");
				VerifyResultModel rm = null;
				try {
					// If the cast fails or obj is null, rm stays null and the generic failure text
					// is shown.
					rm = (VerifyResultModel) msg.obj;
				} catch (Exception e) {
				}
				if (rm != null && !TextUtils.isEmpty(rm.getRemsg())) {
					showError(""+rm.getRemsg());
				}else{
					LogUtil.d(TAG, "手机号校验失败，4");
					showError("手机号校验失败，请重试");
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
			Toast.makeText(Regist_InputPhoneNumActivity.this, errmsg, Toast.LENGTH_SHORT).show();
		}
	});


	/**
	 * Reads the field again, so the number forwarded is whatever the field holds now, re-checked
	 * against the same pattern.
	 */
	protected void gotoNext() {
		String phonenum = ""+et_code.getText().toString();
		if (!isMobileNO(phonenum)) {
			Toast.makeText(this,"你输入的手机号不对，请重新输入!", Toast.LENGTH_SHORT).show();
			return;
		}
		
		String pic_code = ""+et_pic_code.getText().toString().toLowerCase(Locale.CHINA);
		//转向填写验证码页面
		Intent intent=new Intent(this, RegistInputMessageCodeActivity.class);
		intent.putExtra(EXTRA_PHONENUM, phonenum);//当前用户输入的
		intent.putExtra("captcha",pic_code);
		intent.putExtra("randNum",randNum);
		LogUtil.d(TAG, ""+phonenum);
		startActivity(intent);
		// Finishing here removes this screen from the back stack, so pressing back on the next
		// screen does not return to it.
		finish();

	}
	
	/**
	 * Accepts exactly 11 digits starting with 13, 14, 15, 17 or 18; "15912345678" matches, while
	 * "16912345678" or a 10-digit number does not. The pattern is compiled again on each call.
	 */
	public boolean isMobileNO(String mobiles){
	    Pattern p = Pattern.compile("^((13[0-9])|(14[0-9])|(15[0-9])|(17[0-9])|(18[0-9]))\\d{8}$");  
	    Matcher m = p.matcher(mobiles);
	    return m.matches();
	}
	public void getCaptchaCode(){
		String action = "GetCaptcha";
		String code = "";
		String sendText = "";
		// String concatenation of the time in milliseconds and a random double; 12345 and 0.5
		// would give "123450.5".
		randNum = ""+System.currentTimeMillis() + Math.random();

		GetSmsCodeRequestBean bean = new GetSmsCodeRequestBean();
		bean.setAction(action);
		bean.setCode(code);
		bean.setSendText(sendText);
		bean.setRandNum(randNum);
		String data = new Gson().toJson(bean);
		String appcode="1001";
		String city="苏州";
		ObranorAPIV2.getInstance().checkIsRegitered(data,appcode,city,new HttpRequestCompletedListener() {

			@Override
			public void httprequestException(HttpResponseResultModel httpResponseResultModel) {
				LogUtil.d(TAG, "Server return error.");
				h_getCapCode.sendEmptyMessage(1);
			}

			@Override
			public void httprequestCompleted(HttpResponseResultModel httpResponseResultModel, boolean b) {
				try {
					String result = httpResponseResultModel.getResult();
					LogUtil.d(TAG, "" + result);
					System.out.println(result);
					VerifyResultModel rm = new Gson().fromJson(result, VerifyResultModel.class);
					System.out.println(rm.getSendsms().getCaptcha());
					// The stored code is overwritten before recode is checked. If getSendsms()
					// returns null, the exception leaves the previous code in place and sends code
					// 1.
					CodeUtils.checkCode=rm.getSendsms().getCaptcha();
					if (TextUtils.isEmpty(rm.getRecode())) {
						h_getCapCode.sendEmptyMessage(2);
					} else {
						if (!"1".equals(rm.getRecode())) {
							Message msg = Message.obtain(h_getCapCode, 3, rm);
							msg.sendToTarget();
						} else {
							Message msg = Message.obtain(h_getCapCode, 0, rm);
							h_getCapCode.sendMessage(msg);
						}
					}
				} catch (Exception e) {
					LogUtil.e(TAG, "", e);
					h_getCapCode.sendEmptyMessage(1);
				}
			}
		});
		ProgressDialogTool.show(Regist_InputPhoneNumActivity.this, "正在获取图形验证码,请稍候....");
	}
	
	private Handler h_getCapCode = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			ProgressDialogTool.cancel();
			switch (msg.what) {
				case 0:
					LogUtil.d(TAG, "图形验证码获取成功");
					btn_next.setEnabled(true);
					// The image is drawn on the device from the same text that checkIsRegistered
					// compares against.
					imageView.setImageBitmap(CodeUtils.getInstance().createBitmap(CodeUtils.checkCode));
					break;
				case 1:
					LogUtil.d(TAG, "图形验证码获取失败，1");
					showError("图形验证码获取失败1，请重试");
					break;
				case 2:
					LogUtil.d(TAG, "图形验证码获取失败，2");
					showError("图形验证码获取失败2，请重试");
					break;
				case 3:
					LogUtil.d(TAG, "图形验证码获取失败，3");
					VerifyResultModel rm = null;
					try {
						rm = (VerifyResultModel) msg.obj;
					} catch (Exception e) {
					}
					if (rm != null && !TextUtils.isEmpty(rm.getRemsg())) {
						showError(""+rm.getRemsg());
					}else{
						LogUtil.d(TAG, "图形验证码获取失败，4");
						showError("图形验证码获取失败4，请重试");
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
			Toast.makeText(Regist_InputPhoneNumActivity.this, errmsg, Toast.LENGTH_SHORT).show();
		}
	});
	
}
