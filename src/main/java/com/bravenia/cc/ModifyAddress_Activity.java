/*
 * Edits an existing delivery address. init fills the form from the launching intent's extras.
 * onClick copies the form back into a ReceiveAddress, checks it and sends it as an edit request.
 * The handler built by getData reads the reply. The area is shown as province, city and area
 * joined by single spaces, and onClick splits it back apart on that same separator.
 */
package com.bravenia.cc;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.bravenia.cc.entity.AddressListener;
import com.bravenia.cc.entity.ReceiveAddress;
import com.bravenia.cc.http.CreateJson;
import com.bravenia.cc.http.DefineCode;
import com.bravenia.cc.ui.AddressDialog;
import com.bravenia.cc.util.MyLog;
import com.obranor.R;
import com.obranor.activity_findpswd.FindpswdInputPhoneNumActivity;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 修改地址
 */
@SuppressLint("HandlerLeak")
public class ModifyAddress_Activity extends Activity implements
		View.OnClickListener {
	private Animation anim;
	private EditText et_tel, et_mobile, et_street, et_email, et_name;
	private TextView tv_title,tv_area;
	private CheckBox cb_default;
	private Button btn_submit;
	/**
	 * Refers to this activity; the area dialog and the handler's toasts use it.
	 */
	private Context context = this;
	private Intent intent;
	private Handler handler;
	/**
	 * Working copy of the address: it is filled from intent extras in init, overwritten from the
	 * form on each submit, and read when the request is built.
	 */
	private ReceiveAddress address;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_addaddress);
		getData();
		init();
	}

	/**
	 * 绑定控件
	 */
	public void init() {
		intent=getIntent();
		address = new ReceiveAddress();
		tv_title = (TextView) findViewById(R.id.add_tv_title);
		et_name = (EditText) findViewById(R.id.address_et_name);
		et_mobile = (EditText) findViewById(R.id.address_et_mobile);
		et_tel = (EditText) findViewById(R.id.address_et_tel);
		et_email = (EditText) findViewById(R.id.address_et_email);
		et_street = (EditText) findViewById(R.id.address_et_street);
		cb_default = (CheckBox) findViewById(R.id.add_cb_default);
		tv_area=(TextView)findViewById(R.id.add_tv_area);
		// Tapping the area text opens an AddressDialog, and the listener writes the text it
		// returns into tv_area, which onClick later splits.
		tv_area.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				AddressListener addressListener = new AddressListener() {
					@Override
					public void refreshActivity(String addressText) {
						tv_area.setText(addressText);
					}
				};
				AddressDialog dialog = new AddressDialog(context,addressListener, R.style.ChargeDialog);
				dialog.show();
			}
		});
		btn_submit=(Button)findViewById(R.id.add_btn_submit);
		btn_submit.setOnClickListener(this);
		// Every field comes from a string extra set by the caller; the id is not shown and is only
		// sent back as delivery_id.
		tv_title.setText(intent.getStringExtra("title"));
		address.setId(intent.getStringExtra("id"));
		address.setName(intent.getStringExtra("name"));
		address.setMobile(intent.getStringExtra("mobile"));
		address.setTel(intent.getStringExtra("tel"));
		address.setEmail(intent.getStringExtra("email"));
		address.setProvince(intent.getStringExtra("province"));
		address.setCity(intent.getStringExtra("city"));
		address.setArea(intent.getStringExtra("area"));
		address.setStreet(intent.getStringExtra("street"));
		address.setIs_default(intent.getStringExtra("is_default"));
		
		et_name.setText(address.getName());
		et_mobile.setText(address.getMobile());
		et_tel.setText(address.getTel());
		et_email.setText(address.getEmail());
		// Joined with single spaces so that onClick can split it again; e.g. province P, city C
		// and area A show as "P C A".
		tv_area.setText(address.getProvince()+" "+address.getCity()+" "+address.getArea());
		et_street.setText(address.getStreet());
		// The checkbox starts unchecked, so only an is_default of "1" changes it.
		if(address.getIs_default().equals("1")){
			cb_default.setChecked(true);
		}
	}

	/**
	 * 回退效果
	 * @param view
	 */
	public void back(View view) {
		// finish only queues the close, so the fade can still be attached to the tapped view
		// afterward.
		this.finish();
		anim = AnimationUtils.loadAnimation(this, R.anim.alpha_action);
		view.setAnimation(anim);
	}
	/**
	 * 点击按钮，提交修改
	 */
	@Override
	public void onClick(View v) {
		address.setName(et_name.getText().toString().trim());
		address.setMobile(et_mobile.getText().toString().trim());
		address.setTel(et_tel.getText().toString().trim());
		address.setEmail(et_email.getText().toString().trim());
		String add_area=tv_area.getText().toString().trim();
		if(!"".equals(add_area)){
			// Splitting "P C A" on single spaces gives P, C and A in that order; the indexes below
			// need at least three parts.
			String[] adds = add_area.split(" ");
			address.setProvince(adds[0]);
			address.setCity(adds[1]);
			address.setArea(adds[2]);
		}else{
			// An empty area clears all three parts, and the area check below then stops the
			// submit.
			address.setProvince("");
			address.setCity("");
			address.setArea("");
		}
		address.setStreet(et_street.getText().toString().trim());
		// Server flag: "1" for the default address, "0" otherwise.
		if(cb_default.isChecked()){
			address.setIs_default("1");
		}else{
			address.setIs_default("0");
		}
		/**
		 * 非空验证
		 */
		boolean isMatchPhoneNo=FindpswdInputPhoneNumActivity.isMobileNO(address.getMobile());
		String regex = "^\\d{3}-?\\d{8}|\\d{4}-?\\d{8}$";
		Pattern p = Pattern.compile(regex);
		Matcher m = p.matcher(address.getMobile());
		// Checks run in this order and only the first failure is toasted; nothing is sent unless
		// every check passes. A mobile number may be left empty when a landline is given, but if
		// filled in it must pass isMobileNO.
		if("".equals(address.getName())){
			Toast.makeText(ModifyAddress_Activity.this,"收货人姓名不能为空！",Toast.LENGTH_SHORT).show();
		}else if ("".equals(address.getMobile()) && "".equals(address.getTel())) {
				Toast.makeText(ModifyAddress_Activity.this, "手机号或电话必须至少选填一项！",
						Toast.LENGTH_SHORT).show();
		} else if(!"".equals(address.getMobile()) && !isMatchPhoneNo){
			Toast.makeText(ModifyAddress_Activity.this, "手机号格式不正确！", Toast.LENGTH_SHORT).show();
		}else if("".equals(address.getEmail())){
			Toast.makeText(ModifyAddress_Activity.this, "邮箱不能为空！",Toast.LENGTH_SHORT).show();
		}else if("".equals(add_area)){
			Toast.makeText(ModifyAddress_Activity.this, "省、市、县不能为空！",Toast.LENGTH_SHORT).show();
		}else if("".equals(address.getStreet())){
			Toast.makeText(ModifyAddress_Activity.this, "街道详细地址不能为空！",Toast.LENGTH_SHORT).show();
		}else {
			// Server field names differ from the entity's: the id goes as delivery_id and the name
			// as consignee.
			Map<String,String > map=new HashMap<String,String>();
			CreateJson createJson=new CreateJson();
			map.put("delivery_id", address.getId());
			map.put("consignee", address.getName());
			map.put("mobile", address.getMobile());
			map.put("tel", address.getTel());
			map.put("email", address.getEmail());
			map.put("province", address.getProvince());
			// When the province and city text are equal, the area is sent as city and no county
			// key is added; e.g. "A A B" sends province A and city B, while "A C B" sends city C
			// and county B.
			if(address.getProvince().equals(address.getCity())){
				map.put("city", address.getArea());
			}else{
				map.put("city", address.getCity());
				map.put("county", address.getArea());
			}
			map.put("address", address.getStreet());
			map.put("is_default", address.getIs_default());
			map.put("operate", "edit");
			// The reply comes back to handler: message 3 with the JSON text, or message 4 when the
			// network call failed.
			createJson.sendData(map, DefineCode.code_memberreceiveaddress, handler);
		}
	}

	/**
	 * 获取数据
	 */
	public void getData() {
		handler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 3:
					try {
						String jsonStr = (String) msg.obj;
						MyLog.outPutLog("返回报文"+jsonStr);
						JSONTokener jsonParser = new JSONTokener(jsonStr);
						JSONObject person = (JSONObject) jsonParser.nextValue();
						String status=person.getString("recode");
						// A recode of "1" means success: the message and code are toasted and the
						// screen closes. Any other code is toasted and the form stays open for
						// another try.
						if(status.equals("1")){
							Toast.makeText(context, person.getString("remsg")+":"+status, Toast.LENGTH_SHORT).show();
							ModifyAddress_Activity.this.finish();
						} else {
							Toast.makeText(context, person.getString("remsg")+":"+ status, Toast.LENGTH_SHORT).show();
						}
					} catch (Exception e) {
						// Parse errors, such as a reply without recode or remsg, are only printed,
						// and the user sees no toast.
						e.printStackTrace();
					}
					break;
				case 4:
					Toast.makeText(context, "访问网络失败", Toast.LENGTH_LONG).show();
					break;
				}
			};
		};
	}
}
