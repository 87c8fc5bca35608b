package com.obranor.WechatLogin;

/** The token that WeChat gives for an authorisation code. */
public class WxAccessToken {
	private String access_token;
	private String openid;
	private String unionid;
}
