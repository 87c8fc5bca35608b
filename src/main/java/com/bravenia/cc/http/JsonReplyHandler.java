/*
 * Runs on the main looper, so its toasts and callbacks run on the UI thread. Subclasses supply
 * onSuccess and may override onFail.
 */
package com.bravenia.cc.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import org.json.JSONObject;

/**
 * CreateJson 应答的处理：recode 为 "1" 时交给 onSuccess，否则提示 remsg；网络失败提示"访问网络失败"。
 */
public abstract class JsonReplyHandler extends Handler {
	protected final Context context;

	public JsonReplyHandler(Context context) {
		super(Looper.getMainLooper());
		this.context = context;
	}

	@Override
	public void handleMessage(Message msg) {
		// what 4 counts as a failed request and skips parsing. Any other what expects a JSON reply
		// string in obj.
		if (msg.what == 4) {
			Toast.makeText(context, "访问网络失败", Toast.LENGTH_SHORT).show();
			return;
		}
		try {
			JSONObject json = new JSONObject((String) msg.obj);
			if ("1".equals(json.getString("recode"))) {
				onSuccess(json);
			} else {
				onFail(json.optString("remsg"));
			}
		} catch (Exception e) {
			e.printStackTrace();
			onFail("访问网络失败");
		}
	}

	protected abstract void onSuccess(JSONObject json) throws Exception;

	protected void onFail(String remsg) {
		Toast.makeText(context, remsg, Toast.LENGTH_SHORT).show();
	}
}
