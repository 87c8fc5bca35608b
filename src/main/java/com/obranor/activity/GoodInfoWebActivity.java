/*
 * onCreate asks ObranorAPIV1 for the goods details of the intent's id, and both callbacks funnel
 * into show. show uses runOnUiThread, so views are touched on the UI thread whichever thread the
 * callback arrives on. A reply with status "200" and a goods object fills the title with name and
 * price and the WebView with the description HTML. Any other outcome shows a toast.
 */
package com.obranor.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.bravenia.cc.set.DefineData;
import com.google.gson.Gson;
import com.obranor.R;
import com.obranor.api_57ol.ObranorAPIV1;
import com.obranor.api_57ol.goodsdetail.GoodsDetailBean;
import com.obranor.api_57ol.goodsdetail.GoodsDetailResultBean;
import com.obranor.framework.network.HttpRequestCompletedListener;
import com.obranor.framework.network.HttpResponseResultModel;

/**
 * 商品详情（V1 接口 goods_info）：extra "id" 是商品 id，显示商品名称、价格和详情。
 */
public class GoodInfoWebActivity extends Activity {
	private TextView tv_title;
	private WebView webview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_goodsinfo_web);
		tv_title = (TextView) findViewById(R.id.goodsinfo_title);
		webview = (WebView) findViewById(R.id.webview);
		// 待付款订单的 id 可能为空：按 0 查询，服务器答复没有这个商品
		Object id = getIntent().getExtras().get("id");
		// The extra may have any type, since its string form is what gets parsed; an Integer 15
		// and a String "15" both give 15.
		ObranorAPIV1.getInstance().getGoodsDetail(id == null ? 0 : Integer.parseInt(id.toString()), new HttpRequestCompletedListener() {
			@Override
			public void httprequestException(HttpResponseResultModel model) {
				show(null, "服务器错误");
			}

			@Override
			public void httprequestCompleted(HttpResponseResultModel model, boolean isStream) {
				GoodsDetailResultBean result = new Gson().fromJson(model.getResult(), GoodsDetailResultBean.class);
				// A non-"200" status and a "200" reply without goods both end up with null here,
				// so both show the same error toast.
				show("200".equals(result.getStatus()) ? result.getGood() : null, "服务器返回非预期结果");
			}
		});
	}

	private void show(final GoodsDetailBean good, final String error) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (good == null) {
					Toast.makeText(GoodInfoWebActivity.this, error, Toast.LENGTH_SHORT).show();
					return;
				}
				tv_title.setText(good.getGoods_name() + "  ￥" + good.getPrice());
				// The root URL serves as the base, so relative links and images in the description
				// resolve against it.
				webview.loadDataWithBaseURL(DefineData.rootUrl, good.getDescription(), "text/html", "utf-8", null);
			}
		});
	}

	/**
	 * Takes a View so it can act as a click handler; it closes the page.
	 */
	public void back(View v) {
		finish();
	}
}
