/*
 * Shows a payment page in a WebView. pay sends the order id under the payment code and, when the
 * reply succeeds, starts this activity with the returned pay_url in the html extra. onCreate loads
 * that extra as a URL. A progress dialog shown at start is closed by a timer, not by page-load
 * events. back returns to the tab host rather than to the screen that called pay.
 */
package com.bravenia.cc;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.bravenia.cc.http.CreateJson;
import com.bravenia.cc.http.DefineCode;
import com.bravenia.cc.http.JsonReplyHandler;
import com.obranor.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 支付页面
 */
public class Pay_Web_Activity extends Activity {
	private TextView tv_title;
	private Animation anim;
	private WebView webview;
	private ProgressDialog pd;
	private Context context=this;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_goodsinfo_web);
		pd = ProgressDialog.show(context, "", "正在加载，请稍侯···");
		webview=(WebView) findViewById(R.id.webview);
		tv_title=(TextView) findViewById(R.id.goodsinfo_title);
		tv_title.setText("订单支付");
		String html=getIntent().getStringExtra("html");
		// 设置使WebView支持JavaScript  
        webview.getSettings().setSupportZoom(true);
        webview.getSettings().setBuiltInZoomControls(true);
        webview.getSettings().setUseWideViewPort(true);
        webview.getSettings().setJavaScriptEnabled(true);
        // Starts the page at 25 percent zoom. Wide viewport and the zoom controls let the user
        // scale it up from there.
        webview.setInitialScale(25);
		
		// An empty client keeps navigation inside this WebView instead of passing links to another
		// app.
		webview.setWebViewClient(new WebViewClient(){
		});
		webview.loadUrl(html);
		// Total time and interval are both 3000 ms, so onFinish runs once after three seconds. It
		// cancels pd whether or not the page has finished loading.
		TimeCount time = new TimeCount(3000, 3000);
		time.start();
		
	}
	/**
	 * 取得订单的支付页面（1403）并打开本页面。
	 */
	public static void pay(Context context, String order_id) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("order_id", order_id);
		new CreateJson().sendData(map, DefineCode.code_payment, new JsonReplyHandler(context) {
			@Override
			protected void onSuccess(JSONObject json) throws Exception {
				Intent intent = new Intent(context, Pay_Web_Activity.class);
				intent.putExtra("html", json.getString("pay_url"));
				context.startActivity(intent);
			}
		});
	}

	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}
		@Override
		public void onFinish() {// 计时完毕时触发
			pd.cancel();
		}
		@Override
		public void onTick(long millisUntilFinished){
			
		}
	}
	
	/**
	 * Starts TabHost_Activity with getTab set to 2 and then finishes, so the user lands on that
	 * tab instead of going back down the stack.
	 */
	public void back(View v){
		Intent intent=new Intent(context, TabHost_Activity.class);
		intent.putExtra("getTab", 2);
		context.startActivity(intent);
		finish();
		anim=AnimationUtils.loadAnimation(this, R.anim.alpha_action);
		v.startAnimation(anim);
	}
}
