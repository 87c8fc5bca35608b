/*
 * Collects registration fields and checks locally that a username and password were entered and
 * that both password entries match. It then sends the fields as GET parameters with action
 * "register" to the JSON API under DefineData.rootUrl. The request callbacks never touch views;
 * they post a result code to h, and handleMessage closes the progress dialog and shows a toast.
 * The codes are 0 for accepted, 1 for a transport error, 2 for a server refusal carrying a
 * message, and 3 for a parse or setup failure.
 */
package com.bravenia.cc;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bravenia.cc.set.DefineData;
import com.bravenia.cc.set.ProgressDialogTool;
import com.google.gson.Gson;
import com.obranor.R;
import com.obranor.framework.network.HttpGetRequest;
import com.obranor.framework.network.HttpRequestCompletedListener;
import com.obranor.framework.network.HttpRequestHelper;
import com.obranor.framework.network.HttpRequestParameters;
import com.obranor.framework.network.HttpResponseResultModel;
import com.obranor.util.LogUtil;
import com.obranor.wxapi.WXEntryActivity;

public class Regist_Activity extends  Activity implements Handler.Callback{

	private static final String TAG = "Regist_Activity";
	private Button btn_regist;
	private EditText et_username;
	private EditText et_pwd;
	private EditText et_checkpwd;
	private EditText et_email;
	private EditText et_mob;
	private EditText et_mobile;
	private Animation anim;
	/**
	 * Built during field initialisation with this activity as callback, so messages posted from
	 * the request listener are handled by handleMessage on the thread that created the activity.
	 */
	private Handler h = new Handler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_regist);
		init();
	}
	
	 /**
	  * Closes the screen; the fade animation is loaded and attached to the tapped view after
	  * finish() has already been called.
	  */
	 public void back(View view){
		  finish();
		  //透明度渐变动画
		  anim=AnimationUtils.loadAnimation(this, R.anim.alpha_action);
		  view.setAnimation(anim);
		}

	private void init() {
		
		et_mobile = (EditText) findViewById(R.id.regist_et_mobile);
		LinearLayout.LayoutParams para = (LinearLayout.LayoutParams) et_mobile.getLayoutParams();
		// Integer half of DefineData.WhoSW, in pixels; a value of 1080 gives a 540 px wide field.
		para.width = DefineData.WhoSW/2;
		et_mobile.setLayoutParams(para);
		
		et_username = (EditText) findViewById(R.id.regist_et_username);
		et_pwd = (EditText) findViewById(R.id.regist_et_pwd);
		et_checkpwd = (EditText) findViewById(R.id.regist_et_checkpwd);
		et_email = (EditText) findViewById(R.id.regist_et_email);
		et_mob = (EditText) findViewById(R.id.regist_et_mob);
		btn_regist = (Button) findViewById(R.id.regist_btn_regist);
		
//		test---------------------------------
//		et_username.setText("test1999");
//		et_pwd.setText("123456");
//		et_checkpwd.setText("123456");
//		et_email.setText("test@mail.example");
//		et_mob.setText("13800138000");
//		test---------------------------------
		
		btn_regist.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String uname = et_username.getText().toString();
				String upswd = et_pwd.getText().toString();
				String ucheckpwd = et_checkpwd.getText().toString();
				String email = et_email.getText().toString();
				String phone_mob = et_mob.getText().toString();
				
				// Only username and password are required; an empty email or phone is still sent,
				// as an empty parameter.
				if(TextUtils.isEmpty(uname) || TextUtils.isEmpty(upswd)){
					Toast.makeText(Regist_Activity.this, "用户名或密码不能为空", Toast.LENGTH_LONG).show();
					return;
				}
				
				// Mismatching entries such as "abc" and "abd" stop here, so no request or progress
				// dialog is started.
				if(!upswd.equals(ucheckpwd)){
					Toast.makeText(Regist_Activity.this, "两次输入的密码不一致", Toast.LENGTH_LONG).show();
					return;
				}
				
				register(uname, upswd, email, phone_mob);
				
			}
		});
		
	}

	/**
	 * Runs for every outcome posted by register; s keeps the generic failure text for code 3 and
	 * any unknown code, and the screen stays open even after success.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		ProgressDialogTool.cancel();
		String s = "注册失败";
		switch (msg.what) {
		case 0:
			// On success the server message is only logged; the toast shows fixed success text.
			WXEntryActivity.VerifyResultModel rm = (WXEntryActivity.VerifyResultModel) msg.obj;
			LogUtil.d(TAG, ""+rm.getMessage());
			s = "会员注册成功";
			break;
		case 1:
			LogUtil.d(TAG, "服务器或网络错误");
			s = "服务器或网络错误";
			break;
		case 2:
			// A refusal shows the server's own message instead of the generic text.
			rm = (WXEntryActivity.VerifyResultModel) msg.obj;
			s = ""+rm.getMessage();
			LogUtil.d(TAG, s);
			break;
		case 3:
			LogUtil.d(TAG, "注册失败");
			break;

		default:
			break;
		}
		Toast.makeText(this, ""+s, Toast.LENGTH_SHORT).show();
		return false;
	}

	protected void register(String uname, String upswd, String email, String phone_mob) {
		String mainUrl = "/jsonapi/";
		String url = DefineData.rootUrl + mainUrl;
		try {
			HttpRequestParameters ps = new HttpRequestParameters();
			ps.addParameters("action", "register");
			ps.addParameters("user_name", ""+uname);
			ps.addParameters("password", ""+upswd);
			ps.addParameters("email", ""+email);
			ps.addParameters("phone_mob", ""+phone_mob);
			// All fields, including the password, travel as query parameters of a GET request
			// built from ps and url.
			HttpGetRequest request = new HttpGetRequest(ps,""+url);
			LogUtil.d(TAG, ""+url);
			HttpRequestHelper helper = new HttpRequestHelper(request);
			helper.setHttpRequestCompletedListener(new HttpRequestCompletedListener() {
				
				@Override
				public void httprequestException(
						HttpResponseResultModel httpResponseResultModel) {
					LogUtil.d(TAG, "Server return error.");
					h.sendEmptyMessage(1);
				}
				
				@Override
				public void httprequestCompleted(
						HttpResponseResultModel httpResponseResultModel, boolean b) {
					String result = httpResponseResultModel.getResult();
					LogUtil.d(TAG, "result:"+result);
					Gson gson = new Gson();
					WXEntryActivity.VerifyResultModel rm = null;
					try {
						// Any RuntimeException from Gson is logged and leaves rm null, so
						// malformed JSON ends up as code 3 rather than crashing the callback.
						rm = gson.fromJson(result, WXEntryActivity.VerifyResultModel.class);
					} catch (RuntimeException e) {
						LogUtil.e(TAG, "", e);
					}
					if(rm == null){
						h.sendEmptyMessage(3);
						return;
					}
					// The status is compared as the string "200"; any other value, including a
					// missing status, is treated as a refusal and passes rm along as code 2.
					if(!"200".equals(rm.getStatus())){
						Message msg = Message.obtain(h, 2, rm);
						msg.sendToTarget();
					}
					else{
						Message msg = Message.obtain(h, 0, rm);
						msg.sendToTarget();
					}
				}
			});
			// The dialog is shown before the request starts, and every message code makes
			// handleMessage cancel it; if setup throws first, code 3 still runs that cancel.
			ProgressDialogTool.show(this, "正在注册，请稍候……");
			helper.startHttpRequest(false);
		} catch (Exception e) {
			LogUtil.e(TAG, "", e);
			h.sendEmptyMessage(3);
		}
	}

}
