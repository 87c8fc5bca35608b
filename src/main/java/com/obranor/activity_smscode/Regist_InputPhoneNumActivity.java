/*
 * First step of phone registration: reads the typed phone number and passes it to
 * RegistInputMessageCodeActivity under EXTRA_PHONENUM, then closes itself. The number is passed on
 * without any checks here; an empty entry reaches the next screen, which shows a toast and
 * finishes, so the user lands on whatever was below this screen.
 */
package com.obranor.activity_smscode;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.obranor.R;
import com.obranor.ui.MyEditText;
import com.obranor.util.LogUtil;

public class Regist_InputPhoneNumActivity extends Activity {

    private static final String TAG = "Regist_InputPhoneNumActivity";
    /**
     * Public so other classes can use the same key; RegistInputMessageCodeActivity reads it with
     * an identical string.
     */
    public static final String EXTRA_PHONENUM = "phonenum";

    private MyEditText et_code;
    private Button btn_next;

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.regist_inputphonenumber);
        init();
    }

    private void init() {
        et_code = (MyEditText) findViewById(R.id.input_editText1);
        btn_next = (Button) findViewById(R.id.inputNext);
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                gotoNext();
            }
        });
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
    }

    protected void gotoNext() {
        // Prepending "" makes the value a non-null String, which may be empty.
        String phonenum = "" + et_code.getText().toString();
        Intent intent = new Intent(this, RegistInputMessageCodeActivity.class);
        intent.putExtra(EXTRA_PHONENUM, phonenum);
        LogUtil.d(TAG, "" + phonenum);
        startActivity(intent);
        // This screen finishes once the code screen starts, so backing out of that screen skips
        // this one.
        finish();
    }
}
