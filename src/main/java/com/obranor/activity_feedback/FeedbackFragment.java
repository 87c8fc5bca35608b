/*
 * Shows eight tab-like TextViews in which one is highlighted at a time, and loads data for the
 * tapped tab. A tap clears every tab, paints the tapped one red, shows a progress dialog and sends
 * a request through CreateJson with a GetDataHandler as the reply target. The handler parses the
 * JSON reply with Gson and, when recode is "1", re-posts the parsed FeedbackResultBean to itself;
 * that message reaches showData through OnGetDataListener. The commit button hands off to the host
 * activity through OnFeedbackListener, and the back button finishes the host. init must run after
 * the view is inflated and creates the handler before the first tab is clicked.
 */
package com.obranor.activity_feedback;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravenia.cc.http.CreateJson;
import com.bravenia.cc.http.DefineCode;
import com.bravenia.cc.set.ProgressDialogTool;
import com.google.gson.Gson;
import com.obranor.R;
import com.obranor.util.LogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 反馈界面。
 */
public class FeedbackFragment extends Fragment {
	private static final String TAG = "FeedbackFragment";

	/**
	 * The host activity must implement this: onAttach casts the activity to it, and the commit
	 * button calls it.
	 */
	public interface OnFeedbackListener {
		public void onCommitButtonClick();
	}

	private ImageView btn_back;
	private Button btn_commit;

	private OnFeedbackListener mListener;
	/**
	 * Maps each tab's view id to its TextView; init fills it, and the click listener looks up the
	 * tapped tab here to highlight it.
	 */
	private SparseArray<TextView> sa = new SparseArray<TextView>();
	/**
	 * Stores the host as the commit callback; a host that does not implement OnFeedbackListener
	 * fails the cast, and it is logged and finished.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			mListener = (OnFeedbackListener) activity;
		} catch (ClassCastException e) {
			LogUtil.e(TAG,
					"Activity should implements OnFeedbackListener", e);
			getActivity().finish();
		} catch (Exception e) {
			LogUtil.e(TAG, "unknown exception", e);
			getActivity().finish();
		}
	}

	/**
	 * Cleared so that a detached fragment never calls its old host; the commit click checks for
	 * null.
	 */
	@Override
	public void onDetach() {
		super.onDetach();
		mListener = null;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_feedback, container, false);
		return v;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		init(view);
	}

	// 包含4*2按钮
	private TextView tx1, tx2, tx3, tx4, tx5, tx6, tx7, tx8;

	/**
	 * Every view is looked up in the inflated layout, so this only works from onViewCreated or
	 * later.
	 */
	private void init(View view) {

		tx1 = (TextView) view.findViewById(R.id.tx1);
		tx2 = (TextView) view.findViewById(R.id.tx2);
		tx3 = (TextView) view.findViewById(R.id.tx3);
		tx4 = (TextView) view.findViewById(R.id.tx4);
		tx5 = (TextView) view.findViewById(R.id.tx5);
		tx6 = (TextView) view.findViewById(R.id.tx6);
		tx7 = (TextView) view.findViewById(R.id.tx7);
		tx8 = (TextView) view.findViewById(R.id.tx8);

		tx1.setOnClickListener(mClickListener);
		tx2.setOnClickListener(mClickListener);
		tx3.setOnClickListener(mClickListener);
		tx4.setOnClickListener(mClickListener);
		tx5.setOnClickListener(mClickListener);
		tx6.setOnClickListener(mClickListener);
		tx7.setOnClickListener(mClickListener);
		tx8.setOnClickListener(mClickListener);
		
		sa.append(R.id.tx1, tx1);
		sa.append(R.id.tx2, tx2);
		sa.append(R.id.tx3, tx3);
		sa.append(R.id.tx4, tx4);
		sa.append(R.id.tx5, tx5);
		sa.append(R.id.tx6, tx6);
		sa.append(R.id.tx7, tx7);
		sa.append(R.id.tx8, tx8);
		
		btn_back = (ImageView) view.findViewById(R.id.back);
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});

		btn_commit = (Button) view.findViewById(R.id.btn_commit);
		btn_commit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (mListener != null)
					mListener.onCommitButtonClick();
			}
		});

		// The handler must exist before tx1.performClick below, because that click calls
		// startGetData, which passes this handler to the request.
		handler = new GetDataHandler(
				new GetDataHandler.OnGetDataListener() {
					@Override
					public void onSuccess(FeedbackResultBean fr) {
						showData(fr);
					}
				});

		
		// Simulates a tap on the first tab, so the screen opens with it highlighted and its
		// request already sent.
		tx1.performClick();
	}

	private Handler handler;

	/**
	 * Id of the last tapped tab; it starts at the first tab.
	 */
	private int curId = R.id.tx1;
	private View.OnClickListener mClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Clears all eight backgrounds first, so only the tapped tab ends up red.
			unsetBackgroundAll();
			
			// 选中的TextView背景设为 R.drawable.bg_red，并请求后台数据
			switch (v.getId()) {
			case R.id.tx1:
			case R.id.tx2:
			case R.id.tx3:
			case R.id.tx4:
			case R.id.tx5:
			case R.id.tx6:
			case R.id.tx7:
			case R.id.tx8:
				curId = v.getId();		
				sa.get(curId).setBackgroundResource(R.drawable.bg_red);
				startGetData(curId);
				break;
			default:
				break;
			}
		}

		private void unsetBackgroundAll() {
			tx1.setBackground(null);
			tx2.setBackground(null);
			tx3.setBackground(null);
			tx4.setBackground(null);
			tx5.setBackground(null);
			tx6.setBackground(null);
			tx7.setBackground(null);
			tx8.setBackground(null);
		}
	};

	/**
	 * Opens the progress dialog before sending; GetDataHandler cancels it at the start of every
	 * message it handles.
	 */
	private void startGetData(int id) {
		// 显示进度条对话框
		ProgressDialogTool.show(getActivity(),
				"正在获取数据，请稍候……");

		// 生成Json 模拟数据。
		Map<String, String> map = new HashMap<String, String>();

		map.put("", "");

		CreateJson cjson = new CreateJson();
		cjson.sendData(map, DefineCode.code_auctionlist, handler);

	}

	/**
	 * 显示数据
	 */
	private void showData(FeedbackResultBean fr) {
		// Only logs each title and content pair; a null list is logged instead, and any exception
		// in the loop is caught and logged.
		LogUtil.d(TAG, "showData()");
		
		try {

			List<TitleContentPair> cpairs = fr.getList();
			if (cpairs == null) {
				LogUtil.d(TAG, "list is empty");
			} else {
				for (TitleContentPair pair : cpairs) {
					LogUtil.d(TAG, "title:" + pair.getTitle() + ",content:"
							+ pair.getContent());
				}
			}
		} catch (Exception e) {
			LogUtil.e(TAG, "", e);
			// 解析出现异常
		}
	}

	/**
	 * 处理后台返回的数据，解析成功后回调OnGetDataListener
	 */
	static class GetDataHandler extends Handler {
		/**
		 * Implemented in init with a call to showData, and invoked only for message 10.
		 */
		public interface OnGetDataListener {
			public void onSuccess(FeedbackResultBean fr);
		}

		private OnGetDataListener mListener;

		public GetDataHandler(OnGetDataListener listener) {
			mListener = listener;
		}

		@Override
		public void handleMessage(Message msg) {
			// Every message, including those this handler posts to itself, closes the progress
			// dialog first.
			ProgressDialogTool.cancel();

			switch (msg.what) {
			// startParseData casts obj to String; a failed cast or a Gson failure is caught here
			// and re-posted as 13.
			case 3:// 收到数据
				try {
					startParseData(msg.obj);
				} catch (Exception e) {
					LogUtil.e(TAG, "", e);
					sendEmptyMessage(13);// 解析发生异常
				}
				break;
			// A network failure is re-posted as 11, which only logs.
			case 4:// 网络有错误
				sendEmptyMessage(11);
				break;
			// Posted by startParseData with the parsed bean in obj; the listener passes it on to
			// showData.
			case 10:// 解析成功
				LogUtil.d(TAG, "解析成功");
				FeedbackResultBean fr = (FeedbackResultBean) msg.obj;
				if (mListener != null)
					mListener.onSuccess(fr);
				break;
			// Codes 11, 12 and 13 only log, so the user sees no error message.
			case 11:// 服务器或网络错误
				LogUtil.d(TAG, "服务器或网络错误");
				break;
			case 12:// 服务器返回错误
				LogUtil.d(TAG, "服务器返回数据，返回码非“1”");
				break;
			case 13:// 解析发生异常
				LogUtil.d(TAG, "解析异常");
				break;
			default:
				break;
			}
		}

		/**
		 * Parses the JSON twice: first as UtilResultBean to read recode, then, only when recode is
		 * "1", as FeedbackResultBean. For example, {"recode":"0"} posts 12, and {} posts 13
		 * because recode is empty.
		 */
		private void startParseData(Object obj) throws Exception {
			String json = (String) obj;

			Gson g = new Gson();
			UtilResultBean r = g.fromJson(json, UtilResultBean.class);
			if (r == null || TextUtils.isEmpty(r.getRecode()))
				sendEmptyMessage(13);
			else if (!r.getRecode().equals("1")) {
				sendEmptyMessage(12);
			} else {
				FeedbackResultBean fr = g.fromJson(json,
						FeedbackResultBean.class);
				// Posts the result back to this handler instead of calling the listener directly,
				// so success also goes through case 10.
				Message msg = Message.obtain(this, 10, fr);
				sendMessage(msg);
			}
		}
	}
}
