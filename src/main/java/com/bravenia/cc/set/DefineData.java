package com.bravenia.cc.set;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.TextView;

import com.bravenia.cc.http.CreateJson;
import com.bravenia.cc.http.DefineCode;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Values the whole app shares: the backend's addresses, the saved cookies, the screen size and the
 * cart badge. The backend is a setting: the system property obranor.backend (default
 * http://localhost:8080), so the app talks to the server on this machine.
 */
public class DefineData {
	public static String rootUrl = System.getProperty("obranor.backend", "http://localhost:8080");
	/** Style A and C requests go to one endpoint, keyed by appcode. */
	public static String url = rootUrl + "/apps/index.php?r=appsforold/index";
	/** A host name without scheme; the code rewrites its shop links to it. */
	public static String payUrl = rootUrl.replaceFirst("^https?://", "");
	public static String iconUrl = rootUrl + "/";
	public static String appName = "bravenia.cookies";
	public static String CITYNAME = "苏州";
	public static String deviceId = "000000000000000";

	public static SharedPreferences sp;
	public static Map<String, ?> CookieContiner = new HashMap<String, String>();

	public static int WhoSW = 480;
	public static int WhoSH = 800;
	public static int scrollposition = 0;

	/** The activity rules of the home page, by name (云币兑换, 云币夺宝, 砍价大王). */
	public static Map<String, String> rules = new HashMap<String, String>();

	public static String cart_num = "0";
	public static TextView cartNumTV;

	/** Asks the backend for the cart count and shows it on the current cart badge. */
	public static void showCart() {
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what != 3) {
					return;
				}
				try {
					JSONObject json = new JSONObject((String) msg.obj);
					if (json.getString("recode").equals("1")) {
						cart_num = json.getString("cartlist");
						if (cartNumTV != null) {
							cartNumTV.setText(cart_num);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		new CreateJson().sendData(new HashMap<String, String>(), DefineCode.code_cartcount, handler);
	}

	/** Hours, minutes and seconds left, with the numbers marked red for Html.fromHtml. */
	public static String getStandardDate(long timemillis) {
		long s = timemillis / 1000;
		return "剩余<font color='red'>" + s / 3600 + "</font>小时<font color='red'>" + s % 3600 / 60
				+ "</font>分钟<font color='red'>" + s % 60 + "</font>秒";
	}

	/** The same count for the home page's bargain tiles, in the short form hh:mm:ss. */
	public static String getStandardDateForFirstPage(long timemillis) {
		long s = timemillis / 1000;
		return String.format("%02d:%02d:%02d", s / 3600, s % 3600 / 60, s % 60);
	}

	/** The same count with whole days split off, as "2天 03:04:05", or hh:mm:ss under a day. */
	public static String getStandardDateWithDays(long timemillis) {
		long s = timemillis / 1000;
		String hms = String.format(Locale.US, "%02d:%02d:%02d", s / 3600 % 24, s % 3600 / 60, s % 60);
		return s / 86400 > 0 ? s / 86400 + "天 " + hms : hms;
	}
}
