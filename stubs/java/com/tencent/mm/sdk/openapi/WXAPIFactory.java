// Stand-in for the WeChat SDK (a sign-in service, not rebuilt). There is no WeChat app here: an
// authorisation request is answered at once, as the WeChat app would answer it, by opening the
// app's wxapi.WXEntryActivity with a granted answer whose code is made from the request's state.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;

public class WXAPIFactory {
	public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
		return new IWXAPI() {
			public boolean registerApp(String id) {
				return true;
			}

			public boolean isWXAppInstalled() {
				return true;
			}

			public boolean sendReq(BaseReq req) {
				if (!(req instanceof SendAuth.Req)) {
					return false;
				}
				Intent intent = new Intent().setClassName(context, context.getPackageName() + ".wxapi.WXEntryActivity");
				intent.putExtra("_wxapi_baseresp_errcode", BaseResp.ErrCode.ERR_OK);
				intent.putExtra("_wxapi_sendauth_resp_token", "code-" + ((SendAuth.Req) req).state);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
				return true;
			}

			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				if (intent == null || !intent.hasExtra("_wxapi_sendauth_resp_token")) {
					return false;
				}
				SendAuth.Resp resp = new SendAuth.Resp();
				resp.errCode = intent.getIntExtra("_wxapi_baseresp_errcode", BaseResp.ErrCode.ERR_AUTH_DENIED);
				resp.code = intent.getStringExtra("_wxapi_sendauth_resp_token");
				handler.onResp(resp);
				return true;
			}
		};
	}
}
