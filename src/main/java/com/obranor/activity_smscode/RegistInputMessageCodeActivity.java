/*
 * Second step of phone registration: takes a phone number handed over by the previous screen, asks
 * the server to send an SMS code, then checks the typed code and, on success, opens
 * RegisterActivity with the phone number and code. Network callbacks never touch views directly;
 * they post a status number to one of two Handlers, which close the progress dialog and update the
 * UI. The Next button starts disabled and is enabled only after a code request succeeds, so
 * checking a code normally follows getCode. phonenum and verifynum are the state shared across
 * these steps.
 */
package com.obranor.activity_smscode;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.bravenia.cc.set.ProgressDialogTool;
import com.google.gson.Gson;
import com.obranor.R;
import com.obranor.activity_register.RegisterActivity;
import com.obranor.api_57ol.ObranorAPIV1;
import com.obranor.framework.network.HttpGetRequest;
import com.obranor.framework.network.HttpRequestCompletedListener;
import com.obranor.framework.network.HttpRequestHelper;
import com.obranor.framework.network.HttpRequestParameters;
import com.obranor.framework.network.HttpResponseResultModel;
import com.obranor.ui.MyEditText;
import com.obranor.util.LogUtil;
import com.obranor.wxapi.WXEntryActivity.VerifyResultModel;

public class RegistInputMessageCodeActivity extends Activity {
    private static final String TAG = "RegistInputMessageCodeActivity";

    /**
     * Same key string as Regist_InputPhoneNumActivity.EXTRA_PHONENUM, used both for the incoming
     * intent extra and for the saved instance state bundle.
     */
    private static final String EXTRA_PHONENUM = "phonenum";
    private boolean isNextEnable = false;
    private MyEditText et_code;
    private Button btn_getcode;
    private Button btn_next;
    private String phonenum;
    /**
     * Filled from the text box in gotoNext and later forwarded to RegisterActivity under the
     * "captcha" key.
     */
    private String verifynum;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.regist_inputmessagecode);
        // A saved number takes priority, so a recreated activity does not depend on the intent
        // extra, which getExtras removes after reading.
        if (savedInstanceState != null) {
            phonenum = savedInstanceState.getString(EXTRA_PHONENUM);
        }
        if (TextUtils.isEmpty(phonenum)) {
            getExtras(getIntent());
        }
        init();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(EXTRA_PHONENUM, phonenum);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        getExtras(intent);
    }

    /**
     * A missing extra and an empty value are handled the same way: toast, then finish. finish()
     * does not stop onCreate, so init() still runs on those paths.
     */
    private void getExtras(Intent intent) {
        if (intent != null && intent.hasExtra(EXTRA_PHONENUM)) {
            String tmpString = intent.getStringExtra(EXTRA_PHONENUM);
            if (TextUtils.isEmpty(tmpString)) {
                Toast.makeText(this, "手机号为空，请重新填写", Toast.LENGTH_SHORT).show();
                finish();
            } else {
                phonenum = tmpString;
                // The extra is dropped once copied, so the same intent cannot supply the number a
                // second time.
                intent.removeExtra(EXTRA_PHONENUM);
            }
        } else {
            Toast.makeText(this, "手机号为空，请重新填写", Toast.LENGTH_SHORT).show();
            finish();
        }

    }

    @Override
    public void onBackPressed() {
        finish();
    }

    private void init() {
        et_code = (MyEditText) findViewById(R.id.input_editText1);
        btn_getcode = (Button) findViewById(R.id.get);
        btn_next = (Button) findViewById(R.id.inputNext);
        btn_getcode.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                getCode();
            }
        });
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                gotoNext();
            }
        });
        // Next stays disabled until h_getMsgCode handles a success (what 0) and enables it.
        btn_next.setEnabled(isNextEnable);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
    }

    /**
     * Finishing after the start means going back from the registration screen does not return to
     * this code screen.
     */
    private void gotoSuccess() {
        Intent intent = new Intent(this, RegisterActivity.class);
        intent.putExtra("phonenum", phonenum);
        intent.putExtra("captcha", verifynum);
        startActivity(intent);
        finish();
    }

    /**
     * Created as a field while the activity is built on the main thread, so messages are handled
     * there whatever thread the network callback runs on. Codes: 0 success, 1 request error or
     * parse failure, 2 reply without a status, 3 reply whose status is not "200", with the parsed
     * model in obj.
     */
    private Handler h_getMsgCode = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            // The dialog is closed before any branch, so every outcome, success included,
            // dismisses it.
            ProgressDialogTool.cancel();
            switch (msg.what) {
                case 0:
                    btn_next.setEnabled(true);
                    LogUtil.d(TAG, "获取验证码成功");
                    break;
                case 1:
                    LogUtil.d(TAG, "获取验证码失败，1");
                    showError("获取验证码失败，请重新获取验证码");
                    break;
                case 2:
                    LogUtil.d(TAG, "获取验证码失败，2");
                    showError("获取验证码失败，请重新获取验证码");
                    break;
                case 3:
                    LogUtil.d(TAG, "获取验证码失败，3");
                    // Shows the server's own message when there is one, else the generic text; a
                    // failed cast is caught and leaves rm null, falling back to the generic text.
                    VerifyResultModel rm = null;
                    try {
                        rm = (VerifyResultModel) msg.obj;
                    } catch (Exception e) {
                    }
                    if (rm != null && !TextUtils.isEmpty(rm.getMessage())) {
                        showError("" + rm.getMessage());
                    } else {
                        showError("获取验证码失败，请重新获取验证码");
                    }
                    break;
                default:
                    showError("获取验证码失败，请重新获取验证码");
                    break;
            }
            // Returning false lets the Handler's own handleMessage run too; it does nothing here.
            return false;
        }
    });

    /**
     * Same code scheme as h_getMsgCode, but only what 0 acts on the result by opening
     * RegisterActivity; every failure shows one generic toast, and no server message is ever
     * shown.
     */
    private Handler h_verify = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            ProgressDialogTool.cancel();

            switch (msg.what) {
                case 0:
                    LogUtil.d(TAG, "验证成功");
                    gotoSuccess();
                    break;
                case 1:
                    LogUtil.d(TAG, "验证失败，1");
                    showError("验证失败，请重新填写验证码");
                    break;
                case 2:
                    LogUtil.d(TAG, "验证失败，2");
                    showError("验证失败，请重新填写验证码");
                    break;
                case 3:
                    LogUtil.d(TAG, "验证失败，3");
                    showError("验证失败，请重新填写验证码");
                    break;
                default:
                    showError("验证失败，请重新填写验证码");
                    break;
            }
            return false;
        }
    });

    private void showError(String errmsg) {
        Toast.makeText(RegistInputMessageCodeActivity.this, errmsg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Prepending "" turns a null phonenum into the text "null" rather than throwing.
     */
    protected void getCode() {
        ProgressDialogTool.show(this, "正在获取验证码,请稍候....");
        ObranorAPIV1.getInstance().getSMSVerifyCode("" + phonenum, new HttpRequestCompletedListener() {

            @Override
            public void httprequestException(HttpResponseResultModel httpResponseResultModel) {
                LogUtil.d(TAG, "Server return error.");
                h_getMsgCode.sendEmptyMessage(1);
            }

            @Override
            public void httprequestCompleted(HttpResponseResultModel httpResponseResultModel, boolean isStream) {
                String result;
                try {
                    result = httpResponseResultModel.getResult();
                    VerifyResultModel rm = new Gson().fromJson(result, VerifyResultModel.class);
                    // Empty status posts 2, "200" posts 0, anything else (e.g. "500") posts 3 with
                    // the model. A null or unparsable result makes rm null or throws, and the
                    // catch posts 1.
                    if (TextUtils.isEmpty(rm.getStatus())) {
                        h_getMsgCode.sendEmptyMessage(2);
                    } else {
                        if (!"200".equals(rm.getStatus())) {
                            Message msg = Message.obtain(h_getMsgCode, 3, rm);
                            msg.sendToTarget();
                        } else {
                            h_getMsgCode.sendEmptyMessage(0);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    h_getMsgCode.sendEmptyMessage(1);
                }
            }
        });
    }

    //验证是否跳转
    protected void gotoNext() {
        // A GET to BASEURL + "/jsonapi/" with action=check_verifi, phone and captcha as
        // parameters.
        String url = ObranorAPIV1.BASEURL + "/jsonapi/";
        // Nothing blocks empty input, so an empty captcha is still sent to the server.
        verifynum = "" + et_code.getText().toString();
        HttpRequestParameters ps = new HttpRequestParameters();
        ps.addParameters("action", "check_verifi");
        ps.addParameters("phone", "" + phonenum);
        ps.addParameters("captcha", "" + verifynum);
        HttpGetRequest request = new HttpGetRequest(ps, "" + url);
        // the request carries the captcha, so only the base url is logged
        LogUtil.d(TAG, url);
        HttpRequestHelper helper = new HttpRequestHelper(request);

        helper.setHttpRequestCompletedListener(new HttpRequestCompletedListener() {

            @Override
            public void httprequestException(HttpResponseResultModel httpResponseResultModel) {
                LogUtil.d(TAG, "Server return error.");
                h_verify.sendEmptyMessage(1);
            }

            @Override
            public void httprequestCompleted(HttpResponseResultModel httpResponseResultModel, boolean isStream) {
                String result;
                try {
                    result = httpResponseResultModel.getResult();
                    VerifyResultModel rm = new Gson().fromJson(result, VerifyResultModel.class);
                    if (TextUtils.isEmpty(rm.getStatus())) {
                        h_verify.sendEmptyMessage(2);
                    } else {
                        if (!"200".equals(rm.getStatus())) {
                            // A non-200 status is reported with the same code as a missing status.
                            h_verify.sendEmptyMessage(2);
                        } else {
                            h_verify.sendEmptyMessage(0);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    h_verify.sendEmptyMessage(1);
                }
            }
        });

        // The dialog is shown just before the request starts, and h_verify cancels it on every
        // outcome.
        ProgressDialogTool.show(this, "正在验证,请稍候....");
        helper.startHttpRequest(false);
    }
}
