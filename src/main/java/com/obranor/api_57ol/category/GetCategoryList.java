/*
 * Requests the category list for one type through ObranorAPIV1, parses the JSON reply into a
 * CategoryResultBean with Gson, and passes the outcome to a Handler as a message code. Code 0
 * means status "200" and carries the bean, 1 means a request exception, 2 means any other status,
 * and 3 means a parse or runtime exception. The Handler callback then logs the code and, on 0,
 * prints the category tree.
 */
package com.obranor.api_57ol.category;

import java.util.List;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.obranor.api_57ol.ObranorAPIV1;
import com.obranor.framework.network.HttpRequestCompletedListener;
import com.obranor.framework.network.HttpResponseResultModel;
import com.obranor.util.LogUtil;

/**
 * 获取分类列表
 */
public class GetCategoryList {
	protected static final String TAG = "GetCategoryList";

	public static void main(String[] args) {
		String type = "99";

		GetCategoryList categoryList = new GetCategoryList();
		categoryList.getCategoryList(type);
	}

	private void getCategoryList(String type) {
		ObranorAPIV1.getInstance().getCategoryList(type,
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
							CategoryResultBean resultBean = new Gson().fromJson(
									result, CategoryResultBean.class);
							// An empty or null body makes Gson return null, so getStatus() throws
							// and the catch sends 3, not 2.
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
	 * This is built along with the instance, so it binds to the Looper of the constructing thread;
	 * that thread must have one, and every code is handled on it.
	 */
	private Handler h = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				CategoryResultBean resultBean = (CategoryResultBean) msg.obj;
				LogUtil.d(TAG, "解析成功, status: " + resultBean.getStatus());
				printlist(resultBean);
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
			// Returning false lets the Handler's own handleMessage run as well; the plain Handler
			// does nothing there.
			return false;
		}

		// Prints at most three levels, indented by tabs; a null child list is skipped, but the
		// top-level list from getList() must not be null.
		private void printlist(CategoryResultBean resultBean) {
			List<CategoryBean> list = resultBean.getList();
			for (CategoryBean l1 : list) {
				LogUtil.d(TAG, "l1 id: " + l1.getCate_id() + ", name: "
						+ l1.getCate_name());
				if (l1.getList() == null)
					continue;
				List<CategoryBean> l2list = l1.getList();
				for (CategoryBean l2 : l2list) {
					LogUtil.d(TAG, "	l2 id: " + l2.getCate_id() + ", name: "
							+ l2.getCate_name());
					if (l2.getList() == null)
						continue;
					List<CategoryBean> l3list = l2.getList();
					for (CategoryBean l3 : l3list) {
						LogUtil.d(TAG, "		l3 id: " + l3.getCate_id() + ", name: "
								+ l3.getCate_name());
					}
				}
			}
		}
	});

}
