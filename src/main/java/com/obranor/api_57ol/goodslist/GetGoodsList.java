/*
 * Fetches goods through the shared v1 API object, either by category or by name, and only logs the
 * outcome. Each reply callback parses the body with Gson and posts one code to the shared handler.
 * The codes are 0 with the bean on success, 1 when the request failed, 2 for a status other than
 * "200", and 3 when parsing throws.
 */
package com.obranor.api_57ol.goodslist;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.obranor.api_57ol.ObranorAPIV1;
import com.obranor.api_57ol.goodsdetail.GoodsDetailBean;
import com.obranor.framework.network.HttpRequestCompletedListener;
import com.obranor.framework.network.HttpResponseResultModel;
import com.obranor.util.LogUtil;

import java.util.List;

public class GetGoodsList {

	protected static final String TAG = "GetGoodsList";

	/**
	 * Runs one category query with fixed arguments: sale type 0, category 1302, rem 1, first page,
	 * sorted by "time_asc".
	 */
	public static void main(String[] args){

		int sell_type = 0;
		int cate_id = 1302;

		int page = 1;

		String sort = "time_asc";
		
		new GetGoodsList().getGoodsList(sell_type,cate_id,1,page,sort);

	}

	private void getGoodsList(int sell_type,int cate_id,int rem,int page,String sort) {

		ObranorAPIV1.getInstance().getGoodsList(sell_type, cate_id, rem, page, sort, new HttpRequestCompletedListener() {
			
			@Override
			public void httprequestException(HttpResponseResultModel httpResponseResultModel) {
				LogUtil.d(TAG, "result: " + httpResponseResultModel.getResult());
				handler.sendEmptyMessage(1);
			}
			
			@Override
			public void httprequestCompleted(HttpResponseResultModel httpResponseResultModel,
					boolean isTrafficCommonCutOver) {
				String result = httpResponseResultModel.getResult();
				LogUtil.d(TAG, "result: " + result);

				try {
					Gson gson = new Gson();
					GoodsListResultBean resultBean = gson.fromJson(result,GoodsListResultBean.class);
					// isEmpty also covers a null status, so a reply with status "500" and one with
					// no status field both end as message 2.
					if(TextUtils.isEmpty(resultBean.getStatus()) || !"200".equals(resultBean.getStatus())){
						handler.sendEmptyMessage(2);
						return;
					}
					// The bean travels in obj with what 0, so case 0 of the handler can cast it
					// back without parsing again.
					Message msg = Message.obtain(handler, 0, resultBean);
					handler.sendMessage(msg);
				} catch (Exception e) {
					LogUtil.e(TAG, "", e);
					handler.sendEmptyMessage(3);
				}
			}
		});
	}

	/**
	 * Same reply handling and message codes as getGoodsList, but goods are selected by name
	 * instead of by category id.
	 */
	private void getGoodsLikeList(int sell_type, String goods_name, int rem,
			int page, String sort) {

		ObranorAPIV1.getInstance().getGoodsLikeList(sell_type, goods_name, rem, page, sort, new HttpRequestCompletedListener() {
			
			@Override
			public void httprequestException(HttpResponseResultModel httpResponseResultModel) {
				LogUtil.d(TAG, "result: " + httpResponseResultModel.getResult());
				handler.sendEmptyMessage(1);
			}
			
			@Override
			public void httprequestCompleted(HttpResponseResultModel httpResponseResultModel,
					boolean isTrafficCommonCutOver) {
				String result = httpResponseResultModel.getResult();
				LogUtil.d(TAG, "result: " + result);

				try {
					Gson gson = new Gson();
					GoodsListResultBean resultBean = gson.fromJson(result,GoodsListResultBean.class);
					if(TextUtils.isEmpty(resultBean.getStatus()) || !"200".equals(resultBean.getStatus())){
						handler.sendEmptyMessage(2);
						return;
					}
					Message msg = Message.obtain(handler, 0, resultBean);
					handler.sendMessage(msg);
				} catch (Exception e) {
					LogUtil.e(TAG, "", e);
					handler.sendEmptyMessage(3);
				}
			}
		});
	}
	
	private Handler handler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch(msg.what){
			case 0:
				GoodsListResultBean resultBean = (GoodsListResultBean)msg.obj;
				LogUtil.d(TAG, "解析成功, status: " + resultBean.getStatus());
				List<GoodsDetailBean> list = resultBean.getList();
				for (GoodsDetailBean goods : list) {
					LogUtil.d(TAG, "goods id: " + goods.getGoods_id() + ", goods name: " + goods.getGoods_name());
				}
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
			}
			// Returning false lets the Handler's own handleMessage run after this callback as
			// well.
			return false;
		}
		
	});

}
