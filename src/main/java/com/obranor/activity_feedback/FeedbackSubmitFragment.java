/*
 * Collects feedback text and an e-mail address, validates them, and submits them through
 * CreateJson; an anonymous Handler turns the reply into a dialog. init prefills the mail box with
 * the logged-in member id and wires up the back and submit buttons. Submitting validates the
 * content, then checks that the mail is present and well formed, builds the request map, disables
 * the button and shows a progress dialog. The handler re-enables the button, parses the reply and
 * re-posts a result code to itself. That code shows either a success dialog, which finishes the
 * activity, or a message dialog, which only closes. The host must implement
 * OnFeedBackSubmitListner, which the back button uses.
 */
package com.obranor.activity_feedback;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bravenia.cc.http.CreateJson;
import com.bravenia.cc.http.DefineCode;
import com.bravenia.cc.set.ProgressDialogTool;
import com.google.gson.Gson;
import com.obranor.R;
import com.obranor.activity_login.LoginResultBean;
import com.obranor.ui.DHApplication;
import com.obranor.util.LogUtil;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 反馈界面。
 */
public class FeedbackSubmitFragment extends Fragment {
	private static final String TAG = "FeedbackSubmitFragment";

	/**
	 * Implemented by FeedbackSubmitActivity; only the back button calls it.
	 */
	public interface OnFeedBackSubmitListner {
		public void onSubmitBackClick();
	}

	private ImageView btn_back;
	private Button btn_commit;
	private EditText et_content;
	private EditText et_mail;

	/**
	 * These three fields hold the values read at the last submit click; startCommit2 gets them as
	 * arguments rather than reading the fields.
	 */
	private String mMail = ""; // 邮箱
	private String mContent = ""; // 反馈内容
	private String mUserID = ""; // 用户id
	private OnFeedBackSubmitListner mListener;

	/**
	 * A host that does not implement the callback fails the cast, and it is logged and finished.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			mListener = (OnFeedBackSubmitListner) activity;
		} catch (ClassCastException e) {
			LogUtil.e(TAG, "Activity should implements OnFeedbackListener", e);
			getActivity().finish();
		} catch (Exception e) {
			LogUtil.e(TAG, "unknown exception", e);
			getActivity().finish();
		}
	}

	/**
	 * Cleared so that the back button's null check skips a detached host.
	 */
	@Override
	public void onDetach() {
		super.onDetach();
		mListener = null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_feedback_submit, container,
				false);
		return v;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		init(view);
	}

	/**
	 * Runs from onViewCreated, because every view comes from the inflated layout.
	 */
	private void init(View view) {
		et_content = (EditText) view.findViewById(R.id.et_content);
		et_mail = (EditText) view.findViewById(R.id.et_mail);

		btn_back = (ImageView) view.findViewById(R.id.back);
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mListener != null)
					mListener.onSubmitBackClick();
			}
		});

		// 直接将登陆用户ID填写在邮箱输入框
		String userID = getLoginUserID();
		// getLoginUserID returns null when no one is logged in, which leaves the box empty.
		et_mail.setText(userID);
		
		btn_commit = (Button) view.findViewById(R.id.btn_commit);
		btn_commit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mContent = et_content.getText().toString();
				mMail = et_mail.getText().toString();
				// The id is fetched again at each click, so a login made after the screen opened
				// is picked up; each call also sends a member-info request.
				mUserID = getLoginUserID();
				startCommit2(mMail, mContent, mUserID);
			}
		});

	}

	/**
	 * Checks run in order: content, mail presence, mail format. The first failure shows a toast,
	 * and nothing is sent.
	 */
	private void startCommit2(String arg_mail, String arg_content,
			String arg_userID) {
		if (TextUtils.isEmpty(arg_content)) {
			Toast.makeText(getActivity(),
					"反馈信息不能为空", Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(arg_mail)) {
			Toast.makeText(getActivity(),
					"邮箱地址不能为空", Toast.LENGTH_SHORT).show();
		} else if (!isMatchMailAddress(arg_mail)) {
			Toast.makeText(getActivity(),
					"邮箱地址不正确，请重新填写", Toast.LENGTH_SHORT)
					.show();
		} else {
			// 默认为“红包相关”
			
			// 强制以utf-8编码重建字符串
			String type = "红包相关";
			try {
				// Each string is encoded with the platform default charset and decoded as UTF-8;
				// if the exception fires, the strings not yet rebuilt keep their earlier contents.
				arg_mail = new String(arg_mail.getBytes(), "UTF-8");
				arg_content = new String(arg_content.getBytes(), "UTF-8");
				// Guarded because the id is null when no one is logged in.
				if (arg_userID != null)
					arg_userID = new String(arg_userID.getBytes(), "UTF-8");

				type = new String(type.getBytes(), "UTF-8");
			} catch (UnsupportedEncodingException e) {
				LogUtil.e(TAG, "", e);
			}

			CreateJson json = new CreateJson();
			Map<String, String> map = new HashMap<String, String>();
			// Keys with empty values are left out, so a logged-out user sends no userID; classify
			// and operate are always sent.
			if (!TextUtils.isEmpty(arg_mail))
				map.put("email", "" + arg_mail);
			if (!TextUtils.isEmpty(arg_content))
				map.put("content", "" + arg_content);
			// 未登录时没有用户ID
			if (!TextUtils.isEmpty(arg_userID))
				map.put("userID", "" + arg_userID);

			// 反馈类型。
			map.put("classify", "" + type);
			
			// add表示增加意见反馈
			map.put("operate", "add");

			json.sendData(map, DefineCode.feedback, handler);

			// Blocks a second tap from sending a duplicate while the request is pending;
			// handleMessage re-enables the button.
			btn_commit.setEnabled(false);
			ProgressDialogTool.show(getActivity(),
					"正在提交反馈信息，请稍候……");
		}
	}

	/**
	 * 比较邮箱地址是否符合基本规则
	 */
	private boolean isMatchMailAddress(String arg_mail) {
		// True only for a whole-string match: a user part that starts with a word character, then
		// @, host labels joined by - or ., and a final dot followed by letters, with spaces
		// allowed at either end. For example, " a.b@x-y.com " matches, while "a@b" fails because
		// it has no final .letters part.
		boolean ret;
		if (TextUtils.isEmpty(arg_mail)) {
			ret = false;
		} else {
			// ^\\s*是为了匹配规则前包含空格组成。
			// \\s*$是为了匹配规则后包含空格组成。
			String str_match_mail = "^\\s*"
					+

					"\\w[\\w-]*(?:\\.[\\w-]+)*" + // 用户名
					"@[a-zA-Z0-9]+(?:[-.][a-zA-Z0-9]+)*\\.[a-zA-Z]+" + // 域名,
																		// 二级域名
					"\\s*$";
			Pattern regex = Pattern.compile(str_match_mail);
			Matcher matcher = regex.matcher(arg_mail);

			boolean is_match = matcher.matches();
			ret = is_match;
		}

		return ret;
	}

	/**
	 * Anonymous Handler tied to this fragment; it reads btn_commit and getActivity() directly.
	 */
	@SuppressLint("HandlerLeak")
	private final Handler handler = new Handler() {
		// 解析成功
		private static final int MSG_SUCCESS = 10;
		// 服务器或网络错误
		private static final int MSG_SERVER_ERROR = 11;
		// 服务器返回错误。recode非1。
		private static final int MSG_SERVER_RETURN_0 = 12;
		// 解析异常。
		private static final int MSG_PARSE_ERROR = 13;

		@Override
		public void handleMessage(Message msg) {
			// Runs for every message, including those re-posted below, so the dialog closes and
			// the button is re-enabled each time.
			ProgressDialogTool.cancel();
			btn_commit.setEnabled(true);
			// Stops before parsing or showing any dialog once the fragment has no activity.
			if (getActivity() == null)
				return;

			switch (msg.what) {
			case 3:// 收到数据
				parseData(msg.obj);
				break;
			// A network failure becomes MSG_SERVER_ERROR, which shows a fixed message.
			case 4:// 网络有错误
				sendEmptyMessage(MSG_SERVER_ERROR);
				break;
			case MSG_SUCCESS:// 解析成功
				showSuccessDialog();
				break;
			case MSG_SERVER_ERROR:// 服务器或网络错误
				String title = "反馈结果";
				String str_msg = "服务器或网络错误，请检查";
				showMessageDialog(getActivity(), title, str_msg);
				break;
			// The text comes from msg.obj as set in parseData; a remsg that is empty but not null
			// reaches showMessageDialog, which logs it and shows nothing.
			case MSG_SERVER_RETURN_0:// 服务器返回错误
				String title2 = "反馈结果";
				String str_msg2 = (String) msg.obj;
				showMessageDialog(getActivity(), title2, str_msg2);
				break;
			case MSG_PARSE_ERROR:// 解析发生异常
				String title3 = "反馈结果";
				String str_msg3 = "服务器返回异常，请联系管理员";
				showMessageDialog(getActivity(), title3, str_msg3);
				break;
			default:
				break;
			}
		}

		// Any exception, such as a non-String obj or malformed JSON, becomes MSG_PARSE_ERROR. For
		// example, {"recode":"0","remsg":"x"} shows x, {"recode":"0"} shows the default retry
		// text, and {"recode":"1"} shows the success dialog.
		private void parseData(Object obj) {
			try {
				String json = (String) obj;
				LogUtil.d(TAG, "" + json);

				Gson g = new Gson();
				ResultBean r = g.fromJson(json, ResultBean.class);

				if (r == null)
					sendEmptyMessage(MSG_PARSE_ERROR);
				else {
					String recode = r.getRecode();
					if (TextUtils.isEmpty(recode))
						sendEmptyMessage(MSG_PARSE_ERROR);
					else if (!recode.equals("1")) {
						// Obtained with this as its target, so sendToTarget posts the message back
						// to this handler.
						Message msg = Message.obtain(this,
								MSG_SERVER_RETURN_0,
								r.getRemsg() == null ? "提交失败，请重试" : r
										.getRemsg());
						msg.sendToTarget();
					} else
						sendEmptyMessage(MSG_SUCCESS);
				}

			} catch (Exception e) {
				LogUtil.e(TAG, "", e);
				sendEmptyMessage(MSG_PARSE_ERROR);
			}
		}

	};

	/**
	 * 显示提交结果。
	 */
	@SuppressLint("InflateParams")
	private void showSuccessDialog() {
		// A non-cancelable ProgressDialog used as a plain dialog; its layout is replaced after
		// show(), because the dialog builds its own content when first shown and would overwrite a
		// view set earlier.
		final ProgressDialog progressDialog = new ProgressDialog(getActivity());
		progressDialog.setCancelable(false);
		progressDialog.show();

		LinearLayout progressView = (LinearLayout) LayoutInflater.from(
				getActivity()).inflate(R.layout.ly_feedback_success_dialog, null);

		Window window = progressDialog.getWindow();
		window.setContentView(progressView);

		// 确定按钮
		Button btn_ok = (Button) progressView.findViewById(R.id.btn_ok);
		btn_ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.cancel();
				}

				// OK finishes the host, which ends the feedback flow after a successful submit.
				getActivity().finish();
			}
		});
	}

	/**
	 * 显示提交结果错误描述。
	 */
	@SuppressLint("InflateParams")
	private void showMessageDialog(Context context, String title, String content) {
		// An empty title or content only logs. Otherwise it reuses the success layout, fills
		// tx_title and tx_content, and OK just closes the dialog, leaving the form open for
		// another try.
		if (TextUtils.isEmpty(title)) {
			LogUtil.d(TAG, "title is empty");
		} else if (TextUtils.isEmpty(content)) {
			LogUtil.d(TAG, "content is empty");
		} else {
			final ProgressDialog progressDialog = new ProgressDialog(context);
			progressDialog.setCancelable(false);
			progressDialog.show();

			LinearLayout progressView = (LinearLayout) LayoutInflater.from(
					context).inflate(R.layout.ly_feedback_success_dialog, null);

			Window window = progressDialog.getWindow();
			window.setContentView(progressView);

			// 设置标题
			TextView tx_title = (TextView) progressView
					.findViewById(R.id.tx_title);
			tx_title.setText(title);

			// 设置内容
			TextView tx_content = (TextView) progressView
					.findViewById(R.id.tx_content);
			tx_content.setText(content);

			// 确定按钮
			Button btn_ok = (Button) progressView.findViewById(R.id.btn_ok);
			btn_ok.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (progressDialog != null && progressDialog.isShowing()) {
						progressDialog.cancel();
					}
				}
			});
		}
	}

	private String userID;
	private Handler handler2;

	/**
	 * Counts as logged in only when the stored login model exists and its recode is "1". In that
	 * case it sends a member-info request passing handler2 and returns member_base_id; otherwise
	 * it returns null.
	 */
	private String getLoginUserID() {
		// 是否已经登陆
		LoginResultBean lr = DHApplication.getInstance().getLoginModel();
		String status;
		if (lr == null)
			status = null;
		else
			status = lr.getRecode();
		if (!TextUtils.isEmpty(status) && TextUtils.equals(status, "1")) {
			// 请求会员信息
			Map<String, String> map = new HashMap<String, String>();
			CreateJson createJson = new CreateJson();
			createJson.sendData(map, DefineCode.code_memberindex, handler2);
			return lr.getMemberinfo().getMember_base_id();
		} else {
			return null;
		}
	}
}
