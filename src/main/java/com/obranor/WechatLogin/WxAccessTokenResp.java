package com.obranor.WechatLogin;

/** Receives the outcome of exchanging a WeChat authorisation code for a token. */
public interface WxAccessTokenResp {
	void onSuccess(WxAccessToken result);

	void onFailed(int statusCode);
}
