/*
 * Shows a dialog that changes the member's password. The click handler checks the input in this
 * order: an empty old password, then an empty new password, then a mismatch between the two new
 * entries. When all checks pass, it sends the three values through CreateJson.sendData with
 * DefineCode.code_memberpassword. The response comes back on the Handler that initHandlers
 * creates. onCreate calls init and then initHandlers, and the handler field is read only when the
 * button is clicked.
 */
package com.bravenia.cc.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.bravenia.cc.http.CreateJson;
import com.bravenia.cc.http.DefineCode;
import com.bravenia.cc.util.MyLog;
import com.obranor.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.json.JSONTokener;

public class ModifyPwdDialog extends Dialog 
{

	private Context context;
	private EditText et_oldpwd;
	private EditText et_pwd;
	private EditText et_pwd2;
	private Button btn_cancle;
	private Button btn_enter;
	/**
	 * Receives the network result. Message what 3 carries the response text in obj, and what 4
	 * means the request failed.
	 */
	private Handler handler;
	
	
	public ModifyPwdDialog(Context context) 
	{
		super(context);
		this.context = context;
	}
	public ModifyPwdDialog(Context context, int theme) 
	{
		super(context, theme);
		this.context = context;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_modifypwd);
		
		init();
		initHandlers();
	}
	
    public void init()
    {
    	et_oldpwd = (EditText)findViewById(R.id.modify_et_oldpwd);
    	et_pwd = (EditText)findViewById(R.id.modify_et_pwd);
    	et_pwd2 = (EditText)findViewById(R.id.modify_et_pwd2);
    	btn_cancle = (Button)findViewById(R.id.modify_btn_cancle);
    	btn_enter = (Button)findViewById(R.id.modify_btn_enter);
    	
    	btn_cancle.setOnClickListener(new View.OnClickListener()
    	{
			@Override
			public void onClick(View v) 
			{
				dismiss();
			}
		});
    	
    	btn_enter.setOnClickListener(new View.OnClickListener()
    	{
			@Override
			public void onClick(View v) 
			{
				// Trimming means an entry made only of spaces counts as empty.
				String oldpwd = et_oldpwd.getText().toString().trim();
				String pwd = et_pwd.getText().toString().trim();
				String pwd2 = et_pwd2.getText().toString().trim();
				if("".equals(oldpwd))
				{
					et_oldpwd.setFocusable(true);
					et_oldpwd.setFocusableInTouchMode(true);
					et_oldpwd.requestFocus();
					et_oldpwd.requestFocusFromTouch();
					et_pwd.setText("");
					et_pwd2.setText("");
					Toast.makeText(context, "旧密码不能为空", Toast.LENGTH_SHORT).show();
				}
				else if("".equals(pwd))
				{
					et_pwd.setFocusable(true);
					et_pwd.setFocusableInTouchMode(true);
					et_pwd.requestFocus();
					et_pwd.requestFocusFromTouch();
					et_pwd2.setText("");
					Toast.makeText(context, "新密码不能为空", Toast.LENGTH_SHORT).show();
				}
				else if(pwd.equals(pwd2))
				{
					// These keys are the request's field names. The repeat value is sent even
					// though it already equals pwd.
					Map<String,String> map = new HashMap<String,String>();
					map.put("password_old",oldpwd);
					map.put("member_pass",pwd);
					map.put("member_pass_repeat",pwd2);
					CreateJson createjson = new CreateJson();
					createjson.sendData(map, DefineCode.code_memberpassword, handler);
				}
				else
				{
					et_pwd2.setText("");
					et_pwd2.setFocusable(true);
					et_pwd2.setFocusableInTouchMode(true);
					et_pwd2.requestFocus();
					et_pwd2.requestFocusFromTouch();
					Toast.makeText(context, "两次新密码输入不一致，请重新输入！", Toast.LENGTH_SHORT).show();
				}
			}
		});
    }

    public void initHandlers()
	{
		// The no-argument Handler is bound to the Looper of the thread that runs onCreate, so
		// handleMessage runs on that thread and can touch the views.
		handler = new Handler()
		{
			@Override
			public void handleMessage(Message msg) 
			{
				switch(msg.what)
				{
				case 3:
					try 
					{
						String jsonstr = (String) msg.obj;
						MyLog.outPutLog("返回报文"+jsonstr);
						JSONTokener jsonParser = new JSONTokener(jsonstr); 
					    // The response must parse to a JSON object. A ClassCastException or a
					    // missing recode or remsg key falls to the catch below and shows a generic
					    // message.
					    JSONObject person = (JSONObject) jsonParser.nextValue();
					    // A recode of "1" means success and closes the dialog. Any other value
					    // shows the server's remsg and clears all three fields.
					    if(person.getString("recode").equals("1"))
					    {
					    	Toast.makeText(context, "密码修改成功，请牢记新密码！", Toast.LENGTH_SHORT).show();
					    	dismiss();
					    }
					    else
					    {
					    	Toast.makeText(context, person.getString("remsg")+",请重新输入！", Toast.LENGTH_SHORT).show();
					    	et_oldpwd.setText("");
							et_pwd.setText("");
							et_pwd2.setText("");
					    }
					} catch (Exception e) 
					{
						e.printStackTrace();
						Toast.makeText(context, "服务器返回数据异常", Toast.LENGTH_SHORT).show();
					}
					break;
				case 4:
					// Only LENGTH_SHORT and LENGTH_LONG are recognised as Toast lengths.
					Toast.makeText(context, "访问网络失败", Toast.LENGTH_LONG).show();
					break;
				}
			}
		};
	}
	
}
