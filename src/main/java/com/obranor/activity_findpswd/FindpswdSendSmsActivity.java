/*
 * Runs the SMS-code step of password recovery. It takes a phone number from saved state or the
 * launching intent, asks the server for a code when the get button is tapped, and enables the next
 * button once the server reports success. The server's reply is parsed in the network callback and
 * posted to h_getMsgCode, which stores the returned code in captcha; gotoNext2 later compares the
 * user's entry with it before opening FindPasswordActivity. A ContentObserver, registered in
 * onCreate and unregistered in onDestroy, fills the input box with a code taken from the newest
 * unread inbox message from one sender.
 */
package com.obranor.activity_findpswd;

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
import android.util.Log;
import android.view.View;
import android.widget.Button;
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
import com.obranor.util.LogUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 验证码验证界面
 */
public class FindpswdSendSmsActivity extends Activity {
	private final static String TAG = "FindpswdSendSmsActivity";
	private static final String EXTRA_PHONENUM = "phonenum";

	private String phonenum;
	/**
	 * Last code the user typed; gotoSuccess forwards it under the "captcha" extra.
	 */
	private String verifynum = "";
	
	private MyEditText et_code;
	private Button btn_getcode;
	private Button btn_next;
	
	/**
	 * Code returned by the server in a successful getCode reply; it stays empty until then, and
	 * gotoNext2 compares the typed code against it.
	 */
	private String captcha="";
	private String picCaptcha="";//图形验证码
	private String randNum = "";
	/**
	 * Read once in init, so the next button starts disabled until h_getMsgCode handles a success.
	 */
	private boolean isNextEnable = false;
	SmsContent  content=  null;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.regist_inputmessagecode);
		
		// The Handler is created on the main thread, so onChange runs there and may call setText
		// on et_code.
		content = new SmsContent(new Handler());
		//注册短信变化监听 
		this.getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, content); 
				
		Intent intent = new Intent();
		
	
		intent = this.getIntent();
		
		picCaptcha = intent.getStringExtra("captcha");
		randNum = intent.getStringExtra("randNum");
		
		// A non-empty saved phone number wins over the intent, because getExtras removes the extra
		// after its first successful read.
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
		// Saves the phone number so the restore branch in onCreate can find it.
		outState.putString(EXTRA_PHONENUM, phonenum);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	
	}
	
	@Override
    protected void onDestroy() {
		super.onDestroy();
		 //注销短信变化监听 
		getContentResolver().unregisterContentObserver(content); 
	}

	//从短信中获取验证码
	public static String getDynamicPassword(String resultInfo) {
		// Finds runs of digits and dots and keeps the last one exactly six characters long, e.g.
		// "code 123456, valid 5 min" gives "123456"; with no such run the result is "".
		Pattern continuousNumberPattern = Pattern.compile("[0-9\\.]+");
		Matcher m = continuousNumberPattern.matcher(resultInfo);
		String dynamicPassword = "";
		while (m.find()) {
			if(m.group().length()==6){
				dynamicPassword = m.group();
			}	
		}
		return dynamicPassword;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		getExtras(intent);
	}
	
	/**
	 * A missing extra and an empty value both show a toast and close the activity.
	 */
	private void getExtras(Intent intent){
		if (intent != null && intent.hasExtra(EXTRA_PHONENUM)) {
			String tmpString = intent.getStringExtra(EXTRA_PHONENUM);
			if (TextUtils.isEmpty(tmpString)) {
				Toast.makeText(this, "手机号为空，请重新填写", Toast.LENGTH_SHORT).show();
				finish();
			} else {
				phonenum = tmpString;
				// Once removed, a second read of this same intent takes the failure branch.
				intent.removeExtra(EXTRA_PHONENUM);
			}

		} else {
			Toast.makeText(this, "手机号为空，请重新填写", Toast.LENGTH_SHORT).show();
			finish();
		}
	}
	
	@Override
	public void onBackPressed(){
		finish();
	}
	
	private void init(){
		et_code = (MyEditText)findViewById(R.id.input_editText1);
		btn_getcode = (Button)findViewById(R.id.get);
		btn_next = (Button)findViewById(R.id.inputNext);
		
		btn_getcode.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				getCode();
			}
		});
		
		btn_next.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				gotoNext2();
			}
		});
		
		btn_next.setEnabled(isNextEnable);
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}
	
	/**
	 * An empty entry and a mismatch each show only a toast; only an exact match with the stored
	 * captcha moves on.
	 */
	private void gotoNext2() {
		verifynum = et_code.getText().toString();
		if(TextUtils.isEmpty(verifynum)){
			Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
		}else if(verifynum.equals(captcha)){
			gotoSuccess();
		}else{
			Toast.makeText(this, "验证码错误，请重新输入", Toast.LENGTH_SHORT).show();
		}
	}
	
	//验证成功，跳转页面
	private void gotoSuccess(){
		Intent intent = new Intent(this,FindPasswordActivity.class);
		intent.putExtra("phonenum", phonenum);
		intent.putExtra("captcha", verifynum);
		startActivity(intent);
		finish();
	}

	//错误提示
	private void showError(String errmsg){
		Toast.makeText(this, errmsg, Toast.LENGTH_SHORT).show();
	}

	//获取验证码
	protected void getCode(){
		String action = "SendCode";
		String mobile = phonenum;
		String code = "";
		String sendText = "";
		String checkonly = "3";

		GetSmsCodeRequestBean bean = new GetSmsCodeRequestBean();
		bean.setAction(action);
		bean.setMobile(mobile);
		bean.setCode(code);
		bean.setSendText(sendText);
		bean.setCheckonly(checkonly);
		bean.setCaptcha(picCaptcha);
		bean.setRandNum(randNum);
		
		// The JSON body also carries the image captcha and randNum read from the launching intent.
		String data = new Gson().toJson(bean);
		System.out.println(data);

		String appcode = "1001";
		String city = "苏州";

		try {
			// If encoding throws, the error is logged and the unencoded city is sent.
			city = java.net.URLEncoder.encode(city, "UTF-8");
		} catch (Exception ce) {
			LogUtil.e(TAG, "", ce);
		}

		// The callback maps each outcome to a message code: a request exception or parse failure
		// gives 1, an empty recode gives 2, recode "1" gives 0, and any other recode gives 3.
		// Codes 0 and 3 carry the parsed model.
		ObranorAPIV2.getInstance().getSmsCode(data, appcode, city,
				new HttpRequestCompletedListener() {

					@Override
					public void httprequestException(
							HttpResponseResultModel httpResponseResultModel) {
						LogUtil.d(TAG, "Server return error.");
						h_getMsgCode.sendEmptyMessage(1);
					}

					@Override
					public void httprequestCompleted(
							HttpResponseResultModel httpResponseResultModel,
							boolean isCanceled) {
						try {
							String result = httpResponseResultModel.getResult();
							VerifyResultModel rm = new Gson().fromJson(result,
									VerifyResultModel.class);
							System.out.println(rm.getRemsg());

							if (TextUtils.isEmpty(rm.getRecode())) {
								h_getMsgCode.sendEmptyMessage(2);
							} else if ("1".equals(rm.getRecode())) {
								Message msg = Message.obtain(h_getMsgCode, 0,
										rm);
								h_getMsgCode.sendMessage(msg);
							} else {
								Message msg = Message.obtain(h_getMsgCode, 3,
										rm);
								msg.sendToTarget();
							}
						} catch (Exception e) {
							LogUtil.e(TAG, "", e);
							h_getMsgCode.sendEmptyMessage(1);// 失败
						}

					}
				});

        // The dialog is shown after the request starts; every branch of h_getMsgCode cancels it.
        ProgressDialogTool.show(FindpswdSendSmsActivity.this,"正在获取验证码,请稍候....");
	
	}

	private Handler h_getMsgCode = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(final Message msg) {
			ProgressDialogTool.cancel();

			switch (msg.what) {
			case 0:// 获得验证码成功
				LogUtil.d(TAG, "获取验证码成功");
				btn_next.setEnabled(true);
				VerifyResultModel rm = (VerifyResultModel) msg.obj;
				// Keeps the code returned by the server for the comparison in gotoNext2.
				captcha = rm.getSendsms().getCode();
				break;
			case 1:
				LogUtil.d(TAG, "获取验证码失败，1");
				showError("获取验证码失败，请重新获取验证码");
				break;
			case 2:
				LogUtil.d(TAG, "获取验证码失败，2");
				showError("获取验证码失败，请重新获取验证码");
				break;
			case 3:
				LogUtil.d(TAG, "获取验证码失败，3");
				VerifyResultModel RM = null;
				try {
					RM = (VerifyResultModel) msg.obj;
				} catch (Exception e) {

				}

				// For code 3 the server's own message is shown when present; otherwise the generic
				// text is shown.
				if (RM != null && !TextUtils.isEmpty(RM.getRemsg())) {
					showError("" + RM.getRemsg());
				} else {
					showError("获取验证码失败，请重新获取验证码");
				}
				break;
			default:
				showError("获取验证码失败，请重新获取验证码");
				break;
			}
			return false;
		}
	});
	
	/**
	 * Uses the same what codes as h_getMsgCode: 0 opens the next screen, and every other value
	 * shows the same failure text.
	 */
	private Handler h_verify = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(final Message msg) {
			ProgressDialogTool.cancel();

			switch (msg.what) {
			case 0:// 验证成功
				LogUtil.d(TAG, "验证成功");
				gotoSuccess();
			
				break;
			case 1:
				LogUtil.d(TAG, "验证失败，1");
				showError("验证失败，请重新填写验证码");
				break;
			case 2:
				LogUtil.d(TAG, "验证失败，2");
				showError("验证失败，请重新填写验证码");
				break;
			case 3:
				LogUtil.d(TAG, "验证失败，3");
				showError("验证失败，请重新填写验证码");
				break;
			default:
				showError("验证失败，请重新填写验证码");
				break;
			}
			return false;
		}
	});
	
	class SmsContent extends ContentObserver{
		private  Cursor cursor = null;
		/**
		 * Id of the newest message already handled; when a repeated change notification finds the
		 * same message, the input box is left as it is.
		 */
		private String lastSmsId = null;
		public SmsContent(Handler handler) { 
			super(handler); 
		} 
		@SuppressWarnings("deprecation")
		@Override 
		public void onChange(boolean selfChange) {
			super.onChange(selfChange);
			//读取收件箱中指定号码的短信  
			cursor = managedQuery(Uri.parse("content://sms/inbox"), new String[]{ "_id", "address", "read", "body" }, " address=? and read=?", new String[]{ "10690570570025541185", "0" }, "_id desc"); 
			if (cursor == null) {
				return;
			}
			
			Log.d(TAG, "cursor.isBeforeFirst() "+ cursor.isBeforeFirst()+ " cursor.getCount()  "+cursor.getCount());
			if (cursor!= null&& cursor.getCount() > 0) { 
				ContentValues values = new ContentValues(); 
				values.put("read", "1");
				// The cursor starts before the first row, so this single step moves onto the
				// newest message.
				cursor.moveToNext(); 
				String smsId = cursor.getString(cursor.getColumnIndex("_id"));
				if (smsId.equals(lastSmsId)) {
					return;
				}
				lastSmsId = smsId;
				int smsbodyColumn = cursor.getColumnIndex("body"); 
				String smsBody = cursor.getString(smsbodyColumn); 
				Log.d(TAG, "smsBody received");
				et_code.setText(getDynamicPassword(smsBody));
			} 
			// On API 14 and above the cursor is left open here.
			if (Build.VERSION.SDK_INT < 14) { 
				cursor.close(); 
			} 
		} 
	} 

}
