/*
 * Holds one IWXAPI in a single eagerly created instance. setApi must run before sendReq or
 * handleIntent, because both call the API directly. isWXAppInstalled reports false while no API is
 * set.
 */
package com.obranor.WechatLogin;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

/** Holds the one WeChat API object that the application registers at start. */
public class WXManager {
	private static final WXManager INSTANCE = new WXManager();
	private IWXAPI api;

	public static WXManager instance() {
		return INSTANCE;
	}

	public void setApi(IWXAPI api) {
		this.api = api;
	}

	public boolean isWXAppInstalled() {
		return api != null && api.isWXAppInstalled();
	}

	public boolean sendReq(BaseReq req) {
		return api.sendReq(req);
	}

	public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
		return api.handleIntent(intent, handler);
	}
}
