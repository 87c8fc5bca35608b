/*
 * Lets the user share a download link by text message. Tapping invite sends a request with
 * source=android to the handler built in initHandlers, so onCreate must run initHandlers first. A
 * success reply opens the SMS composer with the link in the body. A failure reply shows the server
 * message, or, when there is none, offers to open the login page; a network failure closes this
 * page.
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
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.bravenia.cc.http.CreateJson;
import com.bravenia.cc.http.DefineCode;
import com.bravenia.cc.util.MyLog;
import com.obranor.R;
import com.obranor.activity_login.Login_Activity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.json.JSONTokener;

public class FlowIntegral_Activity extends Activity {
	private Handler handler;
	private Context context = this;
	private Animation anim;
	/**
	 * Holds the download link from the last successful invite reply.
	 */
	private String apkurl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_integral_info);

		this.initHandlers();
	}

	public void back(View view) {
		this.finish();
		anim = AnimationUtils.loadAnimation(this, R.anim.alpha_action);
		view.setAnimation(anim);
	}

	public void invite(View view) {
		Map<String, String> map = new HashMap<String, String>();
		CreateJson createJson = new CreateJson();
		map.put("source", "android");
		// The reply comes back to handler and is dealt with by its what 3 and what 4 cases below.
		createJson.sendData(map, DefineCode.code_shareapk, handler);

	}

	public void initHandlers() {
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 3:
					// 返回结果
					try {
						String jsonStr = (String) msg.obj;
						MyLog.outPutLog("返回报文" + jsonStr);
						JSONTokener jsonParser = new JSONTokener(jsonStr);
						JSONObject person = (JSONObject) jsonParser
								.nextValue();
						String status = person.getString("recode");
						if (status.equals("1")) {
							JSONObject jsonObject = person
									.getJSONObject("memberrecommend");
							apkurl = jsonObject
									.getString("recommendUrl");
							// smsto: with no number opens the composer with no recipient, so the
							// user picks one.
							Uri uri = Uri.parse("smsto:");
							Intent it = new Intent(Intent.ACTION_SENDTO, uri);
							it.putExtra(
									"sms_body",
									"推荐你一个非常好用的网购客户端--示例商城，下载地址："
											+ apkurl);
							startActivity(it);

						} else {
							// errMsg stays empty when remsg is missing, so a missing remsg and a
							// blank remsg both lead to the login prompt.
							String errMsg = "";
							if (person.has("remsg")) {
								errMsg = person.getString("remsg");
							}
							if (!TextUtils.isEmpty(errMsg)) {
								Toast.makeText(getApplicationContext(),
										"" + errMsg, Toast.LENGTH_SHORT).show();
							} else {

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
														Intent intent_login = new Intent(
																context,
																Login_Activity.class);
														// Tags the login as coming from the share flow;
														// request code 100 goes with it.
														intent_login.putExtra(
																"flow",
																"fenxiang");
														startActivityForResult(
																intent_login,
																100);
													}

												}).setNegativeButton("否", null)
										.show();

							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				case 4:
					// A network failure closes the page without any message.
					finish();
					break;
				}

			}
		};
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The switch is on resultCode, not requestCode: a result code of 100 closes this page, and
		// any other leaves it open.
		switch (resultCode) {
		case 100:
			finish();
			break;

		}
	}
}
