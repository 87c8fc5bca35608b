/*
 * Shows ways to share the app: an SMS invitation and a QR code screen, reachable both from header
 * buttons and from list rows. onCreate builds a response handler before wiring the views. A what-3
 * reply with recode "1" supplies a recommendation URL that is placed into a prefilled SMS. Other
 * replies show the server message or, when there is none, offer to open the login screen; what 4
 * reports a network failure.
 */
package com.bravenia.cc;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bravenia.cc.adapter.MakeIntegralAdapter;
import com.bravenia.cc.util.MyLog;
import com.obranor.R;
import com.obranor.activity_login.Login_Activity;

import org.json.JSONObject;
import org.json.JSONTokener;

public class MakeIntegral_Activity extends Activity implements
		OnItemClickListener {
	private MakeIntegralAdapter adapter;
	private ListView lv;
	// 帮助分享
	private String[] helpers = { "短信推荐", "二维码分享" };
	// 帮助分享图标
	private int[] imgs = { R.drawable.icon_sign_in, R.drawable.icon_recommend,
			R.drawable.icon_share };
	// 返回按钮增加动画
	private Animation anim;
	private Context context = this;
	private static Boolean isExit = false;
	private final String FILENAME = "bravenia.cc";
	private Handler handler;
	private String apkurl;
	private ImageView backBtn = null;
	private ImageView smsBtn = null;
	private ImageView shareBtn = null;
	private TextView makeintegral_title;
	private FrameLayout iv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_makeintegral);
		initHandlers();
		init();
	}

	// 初始化
	public void init() {
		getSharedPreferences(FILENAME, MODE_PRIVATE);

		makeintegral_title = (TextView) findViewById(R.id.makeintegral_title);
		iv = (FrameLayout) super.findViewById(R.id.makeintegral_banner);
		backBtn = (ImageView) findViewById(R.id.bravenia_tv_back);
		// The SMS and share header buttons do the same as list rows 0 and 1; the back button just
		// finishes the activity.
		backBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		smsBtn = (ImageView) findViewById(R.id.bravenia_tv_sms);
		smsBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				sendSMS();
			}
		});
		shareBtn = (ImageView) findViewById(R.id.bravenia_tv_share);
		shareBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				startActivity(new Intent(context, QRcodeShare_Activity.class));
			}
		});

		lv = (ListView) findViewById(R.id.integral_lv);
		adapter = new MakeIntegralAdapter(context, helpers, imgs);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions follow the helpers array: 0 is the SMS invitation, 1 the QR code screen; any
		// other position does nothing.
		switch (position) {
		case 0:
			sendSMS();
			break;
		case 1:
			startActivity(new Intent(context, QRcodeShare_Activity.class));
			break;
		default:
			break;
		}
	}

	private void sendSMS() {
		String smsBody = "请点击下载云族在线app：http://download.example/app/client.apk\n\n在推荐人一栏，别忘了填上我的手机号哦!";
		Uri smsToUri = Uri.parse("smsto:");
		// The message body goes in the "sms_body" extra so the messaging app opens with it
		// prefilled; the bare "smsto:" URI names no recipient.
		Intent sendIntent = new Intent(Intent.ACTION_VIEW, smsToUri);
		sendIntent.putExtra("sms_body", smsBody);
		sendIntent.setType("vnd.android-dir/mms-sms");
		startActivityForResult(sendIntent, 1002);
	}

	public void initHandlers() {
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 3:
					try {
						String jsonStr = ((String) msg.obj);
						MyLog.outPutLog("返回报文" + jsonStr);
						JSONTokener jsonParser = new JSONTokener(jsonStr);
						JSONObject person = (JSONObject) jsonParser.nextValue();
						if (person.getString("recode").equals("1")) {
							JSONObject jsonObject = person
									.getJSONObject("memberrecommend");
							// recommendUrl is kept in apkurl and appended to the invitation text
							// sent with ACTION_SENDTO.
							apkurl = jsonObject.getString("recommendUrl");
							Uri uri = Uri.parse("smsto:");
							Intent intent = new Intent(Intent.ACTION_SENDTO,
									uri);
							intent.putExtra(
									"sms_body",
									"推荐你一个非常好用的网购客户端--云族在线，下载地址："
											+ apkurl);
							startActivity(intent);
						} else {
							// remsg is optional; starting from an empty string means a missing or
							// empty message both lead to the login prompt instead of a toast.
							String remsg = "";
							if (person.has("remsg"))
								remsg = person.getString("remsg");
							if (!TextUtils.isEmpty(remsg)) {
								Toast.makeText(getApplicationContext(),
										"" + remsg, Toast.LENGTH_SHORT).show();
							} else {
								// Choosing "是" opens Login_Activity; "否" has no listener and only
								// closes the dialog.
								new AlertDialog.Builder(context)
										.setTitle("请先登录")
										.setMessage("是否立即登录？")
										.setPositiveButton(
												"是",
												new DialogInterface.OnClickListener() {

													@Override
													public void onClick(
															DialogInterface dialog,
															int which) {
														// 跳转到登录页面
														Intent intent_login = new Intent(
																context,
																Login_Activity.class);
														startActivity(intent_login);
													}
												})
										.setNegativeButton("否", null).show();
							}
						}

					} catch (Exception e) {
						// Malformed JSON, a missing memberrecommend object or a missing
						// recommendUrl end here and are only printed, so nothing is shown to the
						// user.
						e.printStackTrace();
					}
					break;
				// what 4 signals a failed request and only shows a toast.
				case 4:
					Toast.makeText(context, "访问网络失败", Toast.LENGTH_LONG).show();
					break;
				}
			}
		};
	}

	/**
	 * Takes a View so it can serve as a click handler; it finishes the activity and attaches the
	 * alpha_action animation to the tapped view.
	 */
	public void back(View view) {
		this.finish();
		anim = AnimationUtils.loadAnimation(context, R.anim.alpha_action);
		view.setAnimation(anim);
	}
}
