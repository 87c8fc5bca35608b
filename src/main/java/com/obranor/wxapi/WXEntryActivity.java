/*
 * Finishes WeChat authorization for this app. The WeChat SDK delivers its result to onResp. A
 * successful SendAuth response carries a code, which is exchanged over HTTP GET for a JSON reply
 * holding a unionid. That unionid is then sent as a login request, and the reply comes back to the
 * shared handler. The handler either stores the login model or opens the WeChat binding login
 * screen, passing the unionID field.
 */
package com.obranor.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.bravenia.cc.TabHost_Activity;
import com.bravenia.cc.http.CreateJson;
import com.bravenia.cc.http.DefineCode;
import com.bravenia.cc.set.DefineData;
import com.bravenia.cc.util.MyLog;
import com.google.gson.Gson;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.obranor.WechatLogin.WXManager;
import com.obranor.WechatLogin.WxAccessToken;
import com.obranor.WechatLogin.WxAccessTokenResp;
import com.obranor.activity_login.LoginResultBean;
import com.obranor.activity_login.Login_Activity_Wechat;
import com.obranor.framework.network.HttpGetRequest;
import com.obranor.framework.network.HttpRequestCompletedListener;
import com.obranor.framework.network.HttpRequestHelper;
import com.obranor.framework.network.HttpResponseResultModel;
import com.obranor.ui.DHApplication;

import java.net.URI;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.json.JSONTokener;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler,
		WxAccessTokenResp {


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Passing this as the event handler makes the SDK call onReq or onResp for the intent that
		// launched the activity.
		WXManager.instance().handleIntent(getIntent(), this);
	}

	@Override
	public void onReq(BaseReq req) {

	}

	@Override
	public void onResp(BaseResp resp) {

		System.out.println(resp);
		String result = "";

		// errCode only chooses the toast text, and only ERR_OK with a SendAuth.Resp starts the
		// login. Every branch still shows a toast, opens TabHost_Activity with getTab set to 0,
		// and finishes.
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			result = "发送成功";
			if (resp instanceof SendAuth.Resp) {
				SendAuth.Resp aures = (SendAuth.Resp) resp;
				String code = aures.code;

				UnionIDLogin(code);
			}
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			result = "发送取消";
			break;
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			result = "发送被拒绝";
			break;
		default:
			result = "发送返回";
			break;
		}

		Toast.makeText(this, result, Toast.LENGTH_SHORT).show();
		Intent intent = new Intent(WXEntryActivity.this, TabHost_Activity.class);
		intent.putExtra("getTab", 0);
		startActivity(intent);
		finish();
	}

	@Override
	public void onSuccess(WxAccessToken result) {
		// The token result is kept on the application object before this activity closes.
		DHApplication.getIns().setWxAccessToken(result);
		finish();
	}

	@Override
	public void onFailed(int statusCode) {
		Toast.makeText(this, "网络异常", Toast.LENGTH_SHORT).show();
		finish();
	}

	/**
	 * 用授权码换取unionID后 登陆或绑定账户 如果没有绑定过 跳到登陆页面重新登陆
	 * 
	 * @param code
	 *            微信授权码
	 */
	private void UnionIDLogin(String code) {
		StringBuilder url = new StringBuilder();
		// The exchange URL adds the app id, secret and one-time code to rootUrl, with
		// grant_type=authorization_code.
		url.append(DefineData.rootUrl + "/sns/oauth2/access_token?").append("appid=").append("YOUR_WX_APP_ID")
				.append("&secret=").append("YOUR_WX_APP_SECRET").append("&code=").append(code)
				.append("&grant_type=authorization_code"); // authorization_code表示授权码

		URI uri = URI.create(url.toString());

		try {

			HttpGetRequest request = new HttpGetRequest(null, uri.toString());

			HttpRequestHelper helper = new HttpRequestHelper(request);

			helper.setHttpRequestCompletedListener(new HttpRequestCompletedListener() {

				@Override
				public void httprequestException(HttpResponseResultModel httpResponseResultModel) {
					handler.sendEmptyMessage(4);
				}

				@Override
				public void httprequestCompleted(HttpResponseResultModel httpResponseResultModel, boolean isStream) {
					try {
						String result = httpResponseResultModel.getResult();
						JSONObject object = new JSONObject(result.toString().trim());
						// getString throws if the reply has no unionid, and the catch then posts
						// message 4. The value is stored in the field so the handler can pass it
						// on when no account is bound.
						unionID = object.getString("unionid");

						UnionIDLoginOrBind(unionID, "name");
						VerifyResultModel rm = new Gson().fromJson(result, VerifyResultModel.class);

						if (TextUtils.isEmpty(rm.getStatus()) || "200".equals(rm.getStatus())) {

						}
					} catch (Exception e) {
						e.printStackTrace();
						handler.sendEmptyMessage(4);
					}

				}
			});

			helper.startHttpRequest(false);
		} catch (IllegalStateException e) {
			System.out.println("IllegalStateException");
			e.printStackTrace();
		}
	}

	public static final class VerifyResultModel {
		private String status;
		private String message;

		public String getStatus() {
			return status;
		}

		public void setStatus(String status) {
			this.status = status;
		}

		public String getMessage() {
			return message;
		}

		public void setMessage(String message) {
			this.message = message;
		}

	}

	/**
	 * Set by the token-exchange callback and read later by the handler when it opens the binding
	 * screen.
	 */
	private String unionID;

	private void UnionIDLoginOrBind(String unionID, String type) {
		Map<String, String> map = new HashMap<String, String>();
		// The login request carries the unionID under the key wxid. The type argument is not used.
		map.put("wxid", unionID);
		CreateJson cJson = new CreateJson();
		// The handler is passed so the server reply is delivered as a Message rather than
		// returned.
		cJson.sendData(map, DefineCode.code_login, handler);
	}

	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message m) {
			switch(m.what){
			case 3:
				try {
					String jsonStr = (String)m.obj;

					MyLog.outPutLog("返回报文" + jsonStr);

					JSONTokener jsonParser = new JSONTokener(jsonStr);
					JSONObject person = (JSONObject) jsonParser.nextValue();

					// A recode of "1" means the login succeeded: the parsed LoginResultBean is
					// stored and this activity finishes. Any other value shows remsg and the code
					// in a toast.
					String status = person.getString("recode");

					if(status.equals("1")){
						DefineData.showCart();
						LoginResultBean lr = new Gson().fromJson(jsonStr, LoginResultBean.class);
						DHApplication.getInstance().setLoginModel(lr);
						finish();
					}else{//微信登录没绑定账户
						Toast.makeText(WXEntryActivity.this,"微信未绑定现有账户 "+person.getString("remsg") + " " + status,
								Toast.LENGTH_LONG).show();
						Intent intent = new Intent(WXEntryActivity.this, Login_Activity_Wechat.class);
						// The binding screen gets the unionID from the token exchange, so it can
						// link the WeChat identity to the account the user signs into.
						intent.putExtra("unionID", unionID);
						startActivity(intent);
					}
					
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			// Message 4 is posted both when the HTTP request throws and when its reply cannot be
			// parsed.
			case 4:
				Toast.makeText(WXEntryActivity.this,"访问网络失败",
						Toast.LENGTH_LONG).show();
				break;
			}
		}
	};
}
