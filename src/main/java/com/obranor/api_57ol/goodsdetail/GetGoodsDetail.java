/*
 * Fetches one goods record by id through ObranorAPIV1, parses the JSON reply into a
 * GoodsDetailResultBean with Gson, and sends the outcome to a Handler as a message code. Code 0
 * means status "200" and carries the bean, 1 means a request exception, 2 means any other status,
 * and 3 means a parse or runtime exception, such as the null result Gson gives for an empty body.
 */
package com.obranor.api_57ol.goodsdetail;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.obranor.api_57ol.ObranorAPIV1;
import com.obranor.framework.network.HttpRequestCompletedListener;
import com.obranor.framework.network.HttpResponseResultModel;
import com.obranor.util.LogUtil;

public class GetGoodsDetail {
	protected static final String TAG = "GetGoodsDetail";

	public static void main(String[] args) {
		int goods_id = 2259;
		GetGoodsDetail goodsDetail = new GetGoodsDetail();
		goodsDetail.getGoodsDetail(goods_id);
	}

	private void getGoodsDetail(int goods_id) {
		ObranorAPIV1.getInstance().getGoodsDetail(goods_id,
				new HttpRequestCompletedListener() {

					@Override
					public void httprequestException(
							HttpResponseResultModel httpResponseResultModel) {
						LogUtil.d(TAG,
								"result: " + httpResponseResultModel.getResult());

						h.sendEmptyMessage(1);
					}

					@Override
					public void httprequestCompleted(
							HttpResponseResultModel httpResponseResultModel,
							boolean isStream) {
						String result = httpResponseResultModel.getResult();
						LogUtil.d(TAG, "result: " + result);
						try {
							GoodsDetailResultBean resultBean = new Gson().fromJson(
									result, GoodsDetailResultBean.class);
							if (!TextUtils.isEmpty(resultBean.getStatus())
									&& "200".equals(resultBean.getStatus())) {
								Message msg = Message.obtain(h, 0, resultBean);
								h.sendMessage(msg);
							} else {
								h.sendEmptyMessage(2);
							}
						} catch (Exception e) {
							LogUtil.e(TAG, "", e);
							h.sendEmptyMessage(3);
						}
					}
				});
	}

	/**
	 * Binds to the Looper of the thread that constructs the instance, so messages are handled on
	 * that thread.
	 */
	private Handler h = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				GoodsDetailResultBean resultBean = (GoodsDetailResultBean) msg.obj;
				// Case 0 needs a non-null good; the listener's try/catch does not cover this
				// callback, so a null here is not turned into code 3.
				GoodsDetailBean good = resultBean.getGood();
				LogUtil.d(TAG, "解析成功, status: " + resultBean.getStatus()
						+ ",good name:" + good.getGoods_name());
				break;
			case 1:
				LogUtil.d(TAG, "服务器错误");
				break;
			case 2:
				LogUtil.d(TAG, "服务器返回非预期结果");
				break;
			case 3:
				LogUtil.d(TAG, "出现异常");
				break;

			default:
				break;
			}
			// Returning false lets the Handler's own handleMessage run too, which does nothing for
			// a plain Handler.
			return false;
		}

	});

}
