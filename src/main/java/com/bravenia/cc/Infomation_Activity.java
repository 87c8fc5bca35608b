/*
 * Shows the logged-in member's profile and lets the user edit and save it. On create it builds the
 * reply handler, binds the views, then fills them from the login model held by the application,
 * closing at once if there is none. The edit button toggles a flag. The first press unlocks fields
 * and pickers. The second checks the phone and address, posts the values through CreateJson and
 * locks the fields again. The server reply reaches the handler, which stores the parsed model in
 * the application and repaints every field. Nickname and gender are edited in separate activities
 * whose results are written back by request code.
 */
package com.bravenia.cc;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bravenia.cc.entity.AddressListener;
import com.bravenia.cc.http.CreateJson;
import com.image.ImageLoader;
import com.bravenia.cc.http.DefineCode;
import com.bravenia.cc.set.ProgressDialogTool;
import com.bravenia.cc.ui.AddressDialog;
import com.bravenia.cc.ui.ModifyPwdDialog;
import com.bravenia.cc.util.MyLog;
import com.google.gson.Gson;
import com.obranor.R;
import com.obranor.activity.GenderActivity;
import com.obranor.activity.NickNameActivity;
import com.obranor.activity_findpswd.FindpswdInputPhoneNumActivity;
import com.obranor.activity_login.LoginResultBean;
import com.obranor.activity_login.MemberInfoBean;
import com.obranor.ui.DHApplication;
import com.obranor.util.LogUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;
import org.json.JSONTokener;

public class Infomation_Activity extends Activity
{
	private static final String TAG=Infomation_Activity.class.getSimpleName();
	private EditText et_explain, et_username, et_lastlogin, et_name, et_street, et_home;
	private TextView  et_telephone, tv_sex, tv_birthday,tv_address;
	private RelativeLayout tv_modifypwd;
	private RelativeLayout rl_sex, rl_birth, rl_nickname;
	private Animation anim;
	private ProgressDialog pd;
	private Handler handler;
	private Context context = this;
	private ImageView iv_icon;
	private ImageLoader loader;
	/**
	 * True while in edit mode. The birthday and address pickers react only then, and modify()
	 * reads it to choose between unlocking the page and saving it.
	 */
	private boolean flag = false;
	/**
	 * Set in init and used to make several fields three quarters of the screen wide.
	 */
	private int screenWidth;
	/**
	 * Passed to showDialog and matched in onCreateDialog to build the birthday picker.
	 */
	private final static int DATA_PICKER_ID = 1;
	private TextView btn_modify;
	
	public static final String EXTRA_MEMBER_INFO="info.member";
	private LoginResultBean lrb;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_infomation);
		// getData must run first so the handler exists before any request is sent. init must run
		// before showInfo because showInfo writes into the views init looks up, and the loader
		// must exist before showInfo uses it.
		getData();
		init();
		loader = new ImageLoader(context);
		lrb=DHApplication.getInstance().getLoginModel();
		// With no login model there is nothing to show, so the activity closes.
		if(lrb==null)
			finish();
		else
			showInfo(lrb);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	/**
	 * Copies the member fields into the views, turning null strings into empty text. Any
	 * exception, such as a non-numeric last-login value, is logged and skips every
	 * field after the failing step.
	 */
	private void showInfo(LoginResultBean lrb){
		if(lrb!=null){
			try {
				MemberInfoBean lb =lrb.getMemberinfo();
				loader.DisplayImage(lb.getMember_img()+"", context, iv_icon);
				
				String name=lb.getMember_base_id()==null?"":lb.getMember_base_id();
				String realname=lb.getMember_name()==null?"":lb.getMember_name();
				String phonenum=lb.getMember_tel()==null?"":lb.getMember_tel();
				et_username.setText(name);
				// Cleared first so the field stays empty if the timestamp parse further down
				// throws.
				et_lastlogin.setText("");
				et_name.setText(realname);
				et_telephone.setText(phonenum);
				
				String icon=lb.getMember_img();
				if(!TextUtils.isEmpty(icon))
					loader.DisplayImage(icon, context, iv_icon);
				//"1" 表示男，其余表示女
				String sex="1".equals(lb.getMember_sex())?"男":"女";
				if(TextUtils.isEmpty(sex))
					tv_sex.setText("男");
				else
				tv_sex.setText(""+sex);
				
				String birthday="";
				String b_y=lb.getMember_birthday_y();
				String b_m=lb.getMember_birthday_m();
				String b_d=lb.getMember_birthday_d();
				// A birthday is shown only when year, month and day are all present, joined as
				// year-month-day, the same form modify splits on "-".
				if(!TextUtils.isEmpty(b_y)&&!TextUtils.isEmpty(b_m)&&!TextUtils.isEmpty(b_d))
					birthday=b_y+"-"+b_m+"-"+b_d;
				
				String address=lb.getMember_address()==null?"":lb.getMember_address();
				tv_birthday.setText(""+birthday);
				tv_address.setText(""+address);
				
				String province=lb.getProvince()==null?"":lb.getProvince();
				String city=lb.getCity()==null?"":lb.getCity();
				String area=lb.getCounty()==null?"":lb.getCounty();
				// Replaces the text set two lines above with province, city and county joined by
				// single spaces, the form modify splits on spaces. A null city with province "A"
				// and county "C" gives "A  C", which splits to ["A","","C"], so a later save is
				// rejected by the address check.
				tv_address.setText(province+" "+city+" "+area);
				
				String street=lb.getMember_address()==null?"":lb.getMember_address();
				et_street.setText(""+street);
				
				String home=lb.getMember_homepage()==null?"":lb.getMember_homepage();
				String explain=lb.getMember_introduction()==null?"":lb.getMember_introduction();
				et_home.setText(""+home);
				et_explain.setText(""+explain);
				
				String s=lb.getLast_login_time()==null?"":lb.getLast_login_time();
				//时间戳以秒为单位；s 为空时解析抛出异常，由下方 catch 处理
				String date=new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.CHINESE).format(new Date(Long
						.parseLong(s)*1000)) ;
				et_lastlogin.setText(date);

			} catch (Exception e) {
				LogUtil.e(TAG, "", e);
			}
		}
	}
	/**
	 * Shared by the nickname and gender rows, but attached only when modify enters edit mode, so
	 * those rows do nothing before the first press. Request codes 10 and 20 are matched in
	 * onActivityResult.
	 */
	private View.OnClickListener onClickListener=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch(v.getId()){
			case R.id.rl_nickname:
				 Intent intent = new Intent(Infomation_Activity.this,
						 NickNameActivity.class);
				 intent.putExtra("nickname",et_name.getText().toString());
				 startActivityForResult(intent, 10);
				break;
			case R.id.info_rl_sex:
				intent = new Intent(Infomation_Activity.this,GenderActivity.class);
				intent.putExtra("gender",tv_sex.getText().toString());
				startActivityForResult(intent, 20);
				break;
			}
		}
	};
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// resultCode is not checked. Any returned Intent with a non-empty extra is applied, and a
		// return with no data changes nothing.
		switch (requestCode) {
		case 10:
			// 修改昵称
			if (data != null && !TextUtils.isEmpty(data.getStringExtra("nickname"))) {
				String name = data.getStringExtra("nickname");
				et_name.setText(name);
			}
			break;
		case 20:
			// 修改性别
			if (data != null && !TextUtils.isEmpty(data.getStringExtra("gender"))) {
				String gender = data.getStringExtra("gender");
				tv_sex.setText(gender);
			}
			break;
		
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	//初始化视图对象
	public void init()
	{
		//获取屏幕的宽，根据屏幕的尺寸获取！
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		tv_modifypwd = (RelativeLayout) findViewById(R.id.mima_xiugai);
		// The dialog is not cancelable by back or an outside touch, so it must close itself.
		tv_modifypwd.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				ModifyPwdDialog dialog = new ModifyPwdDialog(context, R.style.ChargeDialog);
				dialog.setCancelable(false);
				dialog.show();
			}
		});
		iv_icon=(ImageView) findViewById(R.id.info_iv_icon);
		btn_modify=(TextView) findViewById(R.id.info_btn_modify);
		//修改按钮事件
		btn_modify.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				modify(v);
			}
		});
		rl_sex=(RelativeLayout) findViewById(R.id.info_rl_sex);
		rl_birth=(RelativeLayout) findViewById(R.id.info_rl_birth);
		rl_nickname=(RelativeLayout) findViewById(R.id.rl_nickname);
		et_username = (EditText) findViewById(R.id.info_et_username);
		et_lastlogin = (EditText) findViewById(R.id.info_et_lastlogin);
		et_name = (EditText) findViewById(R.id.info_et_name);
		tv_sex = (TextView) findViewById(R.id.info_tv_sex);
		tv_birthday = (TextView) findViewById(R.id.info_tv_birthday);
		// 生日编辑，显示日期对话框
		rl_birth.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The picker opens only in edit mode.
				if (flag)
					showDialog(DATA_PICKER_ID);
			}
		});
		et_telephone = (TextView) findViewById(R.id.info_et_telephone);
		// Integer division happens before the multiply, so a 1080-pixel screen gives 1080/4 = 270,
		// then 810.
		et_telephone.setWidth(screenWidth / 4 * 3);
		tv_address = (TextView) findViewById(R.id.info_tv_address);
		tv_address.setWidth(screenWidth / 4 * 3);
		/*地址选择 弹出对话框*/
		tv_address.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (flag)
				{
					AddressListener addressListener = new AddressListener()
					{
						@Override
						public void refreshActivity(String addressResult)
						{
							// The address text becomes whatever the dialog returns, and modify
							// later splits that text on spaces.
							tv_address.setText(addressResult);
						}
					};
					AddressDialog dialog = new AddressDialog(context, addressListener, R.style.ChargeDialog);
					dialog.show();
				}
			}
		});
		et_street = (EditText) findViewById(R.id.info_et_street);
		et_street.setWidth(screenWidth / 4 * 3);
		et_street.setSelection(et_street.getWidth());
		et_home = (EditText) findViewById(R.id.info_et_home);
		et_home.setSelection(et_home.getWidth());
		et_explain = (EditText) findViewById(R.id.info_et_explain);
		et_explain.setSelection(et_explain.getWidth());
	}

	//处理后台返回数据
	public void getData()
	{
		// Fetches nothing itself. It builds the handler that CreateJson reports to: what 3 carries
		// the response string in obj, and what 4 signals a network failure.
		handler = new Handler()
		{
			@Override
			public void handleMessage(Message msg)
			{

				// Dismisses the progress dialog shown by modify for every message, including any
				// unhandled what.
				ProgressDialogTool.cancel();
				switch (msg.what)
				{
				case 3:
					try
					{
						String jsonStr = (String) msg.obj;
						LoginResultBean lr=new Gson().fromJson(jsonStr, LoginResultBean.class);
						// The parsed model is stored only once recode reports success.
						MyLog.outPutLog("返回报文"+jsonStr);
						JSONTokener jsonParser = new JSONTokener(jsonStr);
						// this would return a json object .
						JSONObject person = (JSONObject) jsonParser.nextValue();
						// A recode of "1" means success and the fields are repainted. Any other
						// value shows the server's remsg.
						String status=person.getString("recode");
						if (status.equals("1"))
						{
							DHApplication.getInstance().setLoginModel(lr);
							JSONObject userinfo= person.getJSONObject("memberinfo");
						
							// getString throws if a key is missing. The catch below then leaves
							// every view unchanged and shows no toast.
							String username=userinfo.getString("member_base_id");
							String name=userinfo.getString("member_name");
							String sex=userinfo.getString("member_sex");
							String birth_y=userinfo.getString("member_birthday_y");
							String birth_m=userinfo.getString("member_birthday_m");
							String birth_d=userinfo.getString("member_birthday_d");
							String telephone=userinfo.getString("member_tel");
							userinfo.getString("member_zip");
							userinfo.getString("member_qq");
							
							String province=userinfo.getString("province");
							String city=userinfo.getString("city");
							String area=userinfo.getString("county");
							
							String street=userinfo.getString("member_address");
							String home=userinfo.getString("member_homepage");
							String explain=userinfo.getString("member_introduction");
							String icon=userinfo.getString("member_img");
							String lastlogin=userinfo.getString("last_login_time");
							 // Seconds are scaled to milliseconds. A parse failure throws before
							 // any view is updated.
							 String date=new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date(Long
							 .parseLong(lastlogin)*1000)) ;
							if(TextUtils.isEmpty(username))
								username="";
							if(TextUtils.isEmpty(date))
								date="";
							if(TextUtils.isEmpty(name))
								name="";
							if(TextUtils.isEmpty(sex))
								sex="男";
							if(TextUtils.isEmpty(username))
								username="";
							if(TextUtils.isEmpty(telephone))
								telephone="";
							if(TextUtils.isEmpty(name))
								name="";
							if(TextUtils.isEmpty(street))
								street="";
							if(TextUtils.isEmpty(home))
								home="";
							if(TextUtils.isEmpty(explain))
								explain="";
							//表示出生日期
							String str_birth="";
							if(!TextUtils.isEmpty(birth_y)&&!TextUtils.isEmpty(birth_m)&&!TextUtils.isEmpty(birth_d))
								str_birth=birth_y+"-"+birth_m+"-"+birth_d;
							//表示地址
							String str_addr="";
							// As in showInfo, the parts are joined with single spaces, but only
							// when all three are present.
							if(!TextUtils.isEmpty(province)&&!TextUtils.isEmpty(city)&&!TextUtils.isEmpty(area))
								str_addr=province+" "+city+" "+area;
							loader.DisplayImage(icon, context, iv_icon);
							et_username.setText(username);
							et_lastlogin.setText(date);
							et_name.setText(name);
							tv_sex.setText("1".equals(sex)||"男".equals(sex)?"男":"女");
							tv_birthday.setText(str_birth);
							et_telephone.setText(telephone);
							tv_address.setText(str_addr);
							et_street.setText(street);
							et_home.setText(home);
							et_explain.setText(explain);
							Toast.makeText(getApplicationContext(), "资料修改成功", Toast.LENGTH_SHORT).show();
						
						} else
						{
							Toast.makeText(context, person.getString("remsg"), Toast.LENGTH_SHORT).show();
						}
					} catch (Exception e)
					{
						e.printStackTrace();
					}
					break;
				case 4:
					Toast.makeText(context, "访问网络失败", Toast.LENGTH_SHORT).show();
					break;
				}
			}
		};
	}

	@Override
	protected Dialog onCreateDialog(int id)
	{
		Dialog dialog;
		switch (id)
		{
		// Activity-managed dialogs are built once per id and reused, so the starting date is the
		// day the picker is first opened.
		case DATA_PICKER_ID:
			Time t = new Time();
			t.setToNow();
			int year = t.year;
			int month = t.month;
			int date = t.monthDay;
			dialog = new DatePickerDialog(this, onDateSetListener, year, month, date);
			break;
		default:
			dialog = super.onCreateDialog(id);
		}

		return dialog;
	}

	// 生日选择日期对话框监听事件
	DatePickerDialog.OnDateSetListener onDateSetListener = new DatePickerDialog.OnDateSetListener()
	{
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
		{
			// monthOfYear counts from zero, so January arrives as 0 and is shown as 1. This keeps
			// the year-month-day form that modify splits.
			tv_birthday.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
		}
	};

	/**
	 * With flag false, enables the editable fields and row listeners. With flag true, validates
	 * the inputs, sends them, and locks the page again.
	 */
	public void modify(View view)
	{
		try {
		if (!flag)
		{
			et_street.setEnabled(true);
			et_home.setEnabled(true);
			et_explain.setEnabled(true);
			rl_nickname.setOnClickListener(onClickListener);
			rl_sex.setOnClickListener(onClickListener);
			btn_modify.setText("保存");
			flag = !flag;
		} else
		{
			// 获取页面数据
			String lastlogin =et_lastlogin.getText().toString().trim();
			String name = et_name.getText().toString().trim();
			String sex = tv_sex.getText().toString().trim();
			String birthday = tv_birthday.getText().toString().trim();
			String telephone = et_telephone.getText().toString().trim();
			String address = tv_address.getText().toString().trim();
			String street = et_street.getText().toString().trim();
			String home = et_home.getText().toString().trim();
			String explain = et_explain.getText().toString().trim();
			// 表示出生日期
			String[] birth = birthday.split("-");
			// 表示地址
			String[] add = address.split(" ");

			// 表达式匹配手机号码
			boolean isMobile = FindpswdInputPhoneNumActivity.isMobileNO(telephone);
			// 对输入数据合法性的验证：地址须以空格分隔省市区，手机号须符合格式
			if(!"".equals(address)&&(add.length<2||"".equals(add[1]))){
				Toast.makeText(context, "省市区之间必须得要空格隔开！", Toast.LENGTH_SHORT).show();
			}
			else if(!"".equals(telephone)&&!isMobile){
				Toast.makeText(this, "手机号格式不正确！", Toast.LENGTH_SHORT).show();
			}
			else {
					// 封装传递给服务器需要的数据
					Map<String, String> map = new HashMap<String, String>();
					map.put("member_name", name);
					map.put("member_sex", "" + sex);
					// A value of the form year-month-day splits into three parts. The "--" and
					// empty cases send blank birthday fields instead.
					if (!"--".equals(birthday)&&!"".equals(birthday)&&birthday.length()>=3)
					{
						map.put("member_birthday_y", birth[0]);
						map.put("member_birthday_m", birth[1]);
						map.put("member_birthday_d", birth[2]);
					} else
					{
						map.put("member_birthday_y","");
						map.put("member_birthday_m", "");
						map.put("member_birthday_d", "");
					}
					map.put("member_tel", telephone);
					if(!"".equals(address)){
					map.put("province", add[0]);
					map.put("city", add[1]);
					if(add.length>2&&!"".equals(add[2]))
						map.put("county", add[2]);
					}else {
						map.put("province", "");
						map.put("city", "");
						map.put("county", "");
					}
					map.put("member_address", street);
					map.put("member_homepage", home);
					map.put("member_introduction", explain);
					map.put("last_login_time", lastlogin);
					map.put("operate", "edit");
					// Dismissed by the handler when any message arrives.
					ProgressDialogTool.show(this, "正在修改资料，请稍候……");
					CreateJson createJson = new CreateJson();
					// The send is handed to CreateJson with the handler for the reply. The fields
					// below are locked without waiting for the result.
					createJson.sendData(map, DefineCode.code_memberinfo, handler);
					// 将控件设置成不可用的状态
					et_name.setEnabled(false);
					et_telephone.setEnabled(false);
					et_street.setEnabled(false);
					et_home.setEnabled(false);
					et_explain.setEnabled(false);
					rl_nickname.setOnClickListener(null);
					rl_sex.setOnClickListener(null);
					//去除它的背景
					et_name.setBackgroundDrawable(null);
					et_telephone.setBackgroundDrawable(null);
					tv_address.setBackgroundDrawable(null);
					et_street.setBackgroundDrawable(null);
					et_home.setBackgroundDrawable(null);
					et_explain.setBackgroundDrawable(null);
					btn_modify.setText("编辑");
					// Returns to view mode, so the next press enters edit mode again.
					flag = !flag;
			}
		}
		} catch (Exception e) {
			LogUtil.e(TAG, "",e);
		}	
	}

	public void back(View view)
	{
		// The activity finishes first. The fade animation is then set on the pressed view.
		this.finish();
		anim = AnimationUtils.loadAnimation(context, R.anim.alpha_action);
		view.setAnimation(anim);
	}

	/**
	 * A radio-group dialog that writes the chosen label into the gender text and closes on the
	 * first choice.
	 */
	class SexDialog extends Dialog
	{

		private Context context;
		private RadioGroup rg_sex;

		public SexDialog(Context context)
		{
			super(context);
			this.context = context;
		}

		public SexDialog(Context context, int theme)
		{
			super(context, theme);
			this.context = context;
		}

		@Override
		protected void onCreate(Bundle savedInstanceState)
		{
			super.onCreate(savedInstanceState);
			setContentView(R.layout.dialog_sex);
			rg_sex = (RadioGroup) findViewById(R.id.sex_rg);
			rg_sex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
			{
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId)
				{
					// 获得用户选择按钮的id
					int radioButtonId = group.getCheckedRadioButtonId();
					// The checked button's own text becomes the gender label. cancel then closes
					// the dialog straight away.
					RadioButton rb = (RadioButton) findViewById(radioButtonId);
					tv_sex.setText(rb.getText().toString());
					cancel();
				}
			});
		}
	}
}
