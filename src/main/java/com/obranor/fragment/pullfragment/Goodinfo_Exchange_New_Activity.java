/*
 * Product detail screen with two stacked pages: ExchangeDetailFragment on top, and
 * ExchangeWebFragment, which DragLayout reveals when the user drags to the next page. The detail
 * fragment reports the product link, shop, prices and property list through onGetData. The buy,
 * cart, favourite and shop actions read these fields later, so they see empty or null values until
 * that callback has run. Buying now and favouriting check the login state first. Cart and
 * favourite requests are sent through CreateJson using handlers taken from fragment1.
 */
package com.obranor.fragment.pullfragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.bravenia.cc.Buy2Order_Activity;
import com.bravenia.cc.Shopinfo_Activity;
import com.bravenia.cc.TabHost_Activity;
import com.bravenia.cc.http.CreateJson;
import com.bravenia.cc.http.DefineCode;
import com.bravenia.cc.set.DefineData;
import com.bravenia.cc.set.ProgressDialogTool;
import com.obranor.R;
import com.obranor.activity_feedback.FeedbackSubmitActivity;
import com.obranor.activity_login.LoginResultBean;
import com.obranor.activity_login.Login_Activity;
import com.obranor.ui.DHApplication;
import com.obranor.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 商品详情页面
 * 
 * 
 */
public class Goodinfo_Exchange_New_Activity extends FragmentActivity 
	implements ExchangeDetailFragment.OnGetDataListener {
		
	private static final String TAG = "ShareGiftDetailActivity";
	
	private String  url="";
	/**
	 * Holds the string "true" when the product is already a favourite; collect compares against
	 * it.
	 */
	private String  is_favorite; 
	private String  shopUrl="";
	private String  shop_id="";
	private String  total_price="";
	private String  price="";
	private JSONArray json_proplist;
	
	//自定义的抽屉布局类
	private DragLayout draglayout;
	//商品定义第一个fragment
	private ExchangeDetailFragment fragment1;
	//第二个输入JS界面的action
	private ExchangeWebFragment fragment3;
	//客服
	private View goodinfo_iv_ask;

	Animation anim;
	
	// 显示购物车数量
	private TextView cart_num;
	
	private Button buy_add;
	private Button buy_now;
	
	/**
	 * This field is named Context, so inside this class the name means the activity itself, not
	 * the android.content.Context type.
	 */
	private Context Context=this;
	
	private String goodinfo="0";//商品详情切换按钮的值

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because window features cannot be requested once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 引入布局文件(整个布局分为两块：商品详情和图文详情)
		setContentView(R.layout.activity_main_pull);
		initView();
		initButtons();
	}

	@Override
	protected void onDestroy() {
		// Clears the global badge only if it still points at this screen's view, so a newer screen
		// that replaced it keeps its own registration.
		if (DefineData.cartNumTV == cart_num) {
			DefineData.cartNumTV = null;
		}
		super.onDestroy();
	}
	
	private void initButtons(){
		cart_num = (TextView) findViewById(R.id.cart_num);
		
		// Publishes the badge in a static field so the count can be updated from elsewhere while
		// this screen is alive; onDestroy withdraws it.
		DefineData.cartNumTV = cart_num;
		
		// A count of "0" hides the badge, and any other string is shown as is; DefineData.cart_num
		// must not be null here.
		if(DefineData.cart_num.equals("0")){
			cart_num.setVisibility(View.GONE);
		}else{
			cart_num.setText(DefineData.cart_num);
		}

		
		this.buy_add = (Button) findViewById(R.id.buy_add);
		this.buy_now = (Button) findViewById(R.id.buy_now);
		buy_now.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//判断是否已经登录
				LoginResultBean lr = DHApplication.getInstance().getLoginModel();
				String status = lr == null ? null : lr.getRecode();
				// Any state other than a recode of "1" counts as logged out and opens the login
				// screen, including a missing login model or an empty code.
				if (TextUtils.isEmpty(status)||!TextUtils.equals(status, "1")) {
					Intent intent = new Intent(Goodinfo_Exchange_New_Activity.this,
							Login_Activity.class);
					startActivity(intent);
				} else {
					Intent intents = new Intent(Goodinfo_Exchange_New_Activity.this,
							Buy2Order_Activity.class);
					// The title and product id come from the "name" and "id" extras of the
					// launching intent, so getExtras() must not be null.
					intents.putExtra("title", getIntent().getExtras().getString("name"));
					intents.putExtra("product_id", getIntent().getExtras().getString("id"));
					intents.putExtra("total_price", total_price);
					intents.putExtra("price", price);
					intents.putExtra("active_id", "");
					intents.putExtra("active_type", "");
					startActivity(intents);
				}
			}
		});
		buy_add.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				//建立map对象
				Map<String, String> map = new HashMap<String, String>();
				//建立CreateJson对象
				CreateJson createJson = new CreateJson();
				map.put("product_id", Goodinfo_Exchange_New_Activity.this.getIntent().getExtras().getString("id"));
				//设置数量  此时写死商品数量为1件
				map.put("buy_num", "1");
				//设置添加操作类别
				map.put("operate", "add");
				String provalue = "";
				//判断是否存在产品的属性列表
				try {
					// If onGetData has not yet supplied a property list, json_proplist is null and
					// this line throws. The catch then shows the failure toast, nothing is sent,
					// and no wait dialog appears.
					if(json_proplist.length()>0){
						//存在商品属性的处里（遍历商品属性JSON，生成产品属性的属性名和属性值键值对）
						for (int i = 0; i < json_proplist.length(); i++) {
							JSONObject vm_json = json_proplist.getJSONObject(i);
							String key_id = vm_json.getString("key_id");
							// For each property group, the chosen entry index is read from
							// ExchangeDetailFragment.prop_type at the same position. The first
							// pair starts the string, and each later pair is appended with a
							// leading underscore. For example, groups with key_id 3 and 7 whose
							// chosen entries have value_id 10 and 12 produce "k3_v10_k7_v12".
							switch (i) {
							case 0:
								provalue = "k" + key_id + "_v" + vm_json.getJSONArray("key_valuse").getJSONObject(ExchangeDetailFragment.prop_type[0]).getString("value_id");
								break;
							default:
								provalue += "_k" + key_id + "_v" + vm_json.getJSONArray("key_valuse").getJSONObject(ExchangeDetailFragment.prop_type[i]).getString("value_id");
							}
						}
						//设置产品的属性
						map.put("product_props", provalue);
						//发送添加到购物车请求(入参为map对象、请求码、handler句柄)
						createJson.sendData(map, DefineCode.code_cartlist, fragment1.getAddHandler());
					}else{
						//该商品不存在属性
						map.put("product_props", "");
						createJson.sendData(map, DefineCode.code_cartlist, fragment1.getAddHandler());
					}
					//更新视图(提示用户等待)
					ProgressDialogTool.show(Goodinfo_Exchange_New_Activity.this, "正在加入购物车，请稍候……");
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(Goodinfo_Exchange_New_Activity.this, "加入购物车失败，请稍后重试", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	// 初始化view
	private void initView() {
		// 创建fragment对象
		fragment1 = new ExchangeDetailFragment();
		fragment3=new ExchangeWebFragment();
		// 创建fragment管理者
		FragmentManager manager = getSupportFragmentManager();
		// 开启一个事务
		FragmentTransaction transaction = manager.beginTransaction();
		// 添加两个fragment
		transaction.add(R.id.first, fragment1)// 项目详情
				.add(R.id.second, fragment3)// 上拉之后显示的界面
				.commit();

		// Each time DragLayout reports a move to the next page, the web fragment loads the current
		// url, which is still empty if onGetData has not run.
		DragLayout.ShowNextPageNotifier nextIntf = new DragLayout.ShowNextPageNotifier() {
			@Override
			public void onDragNext() {
				fragment3.initView(url);
			}
		};
		draglayout = (DragLayout) findViewById(R.id.draglayout);
		draglayout.setNextPageListener(nextIntf);
		//点击客服
		goodinfo_iv_ask = findViewById(R.id.goodinfo_iv_ask);
		goodinfo_iv_ask.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Goodinfo_Exchange_New_Activity.this, FeedbackSubmitActivity.class);
				startActivity(intent);  
			}
		});
		
	}

	/**
	 * 
	 * 重写获取第一个fragment数据的回调方法 <p/>
	 * 
	 */
	@Override
	public void onGetData(String url, String is_favorite, String shopUrl, String shop_id, String total_price, JSONArray json_proplist, String price) {
		LogUtil.d(TAG, "gj-- url:"+url);
		if(!TextUtils.isEmpty(url)){
			// Replaces a fixed host name in the link with DefineData.payUrl; an empty url keeps
			// the previous value.
			this.url=url.replace("duohuimall.com", DefineData.payUrl);
		}
		if(!TextUtils.isEmpty(is_favorite)){
			this.is_favorite=is_favorite;
		}
		if(!TextUtils.isEmpty(shopUrl)){
			this.shopUrl=shopUrl;
		}
		if(!TextUtils.isEmpty(shop_id)){
			this.shop_id=shop_id;
		}
		// Unlike the fields above, which keep earlier values when the new ones are empty, price,
		// total_price and json_proplist are always overwritten, even with null.
		this.price=price;
		this.total_price=total_price;
		this.json_proplist=json_proplist;
	}

	/**
	 * 点击收藏
	 * 
	 * @param view
	 */
	public void collect(View view) {
		//判断是否已经登录
		LoginResultBean lr = DHApplication.getInstance().getLoginModel();
		String status = lr == null ? null : lr.getRecode();
		if (TextUtils.isEmpty(status)||!TextUtils.equals(status, "1")) {
			Intent intent_gwc = new Intent(this, Login_Activity.class);
			startActivity(intent_gwc);
			return;
		}
		
		
		// 判断该商品是否被收藏
		if ("true".equals(is_favorite)) {
			// 已经被收藏
			Toast toast = Toast
					.makeText(this, "此商品已收藏，您可以到我的收藏查看!",Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER,toast.getXOffset(), toast.getYOffset());
			toast.show();
		} else {
			// 未被收藏(连接网络)
			Map<String, String> map = new HashMap<String, String>();
			CreateJson createJson = new CreateJson();
			// Reached whenever is_favorite is not exactly "true", including when it is still null.
			map.put("operate", "add");
			// Appending "" turns a missing "id" extra into the text "null" instead of a null
			// value.
			String id = getIntent().getStringExtra("id") + "";
			map.put("product_id", id);
			Handler handler_collect = fragment1.getHandler();
			// If fragment1 has no handler yet, the tap sends nothing and gives no feedback.
			if (handler_collect != null) {
				createJson.sendData(map, DefineCode.code_membercollectproduct,
						handler_collect);
			}
		}
	}

	/**
	 * 逛逛商铺
	 * 
	 * @param view
	 */
	public void goShop(View view) {
		// The shop opens only after onGetData has supplied a non-empty shop link, although only
		// shop_id is passed to the shop screen.
		if(!TextUtils.isEmpty(shopUrl)){
			Intent intent = new Intent(this, Shopinfo_Activity.class);
			intent.putExtra("id", shop_id);
			startActivity(intent);
		}
	}

	/**
	 * 返回
	 * 
	 * @param view
	 */
	public void back(View view) {  
		// finish only requests the close, so the R.anim.alpha_action animation still starts on the
		// tapped view afterwards.
		finish();
		anim = AnimationUtils.loadAnimation(this, R.anim.alpha_action);
		view.startAnimation(anim);
	}
	
	/**
	 * 购物车按钮(底部)
	 * @param v
	 */
	public void cart(View v) {
		Intent intent = new Intent(Context,TabHost_Activity.class);
		// Opens the tab host with getTab set to 3 and then closes this screen, so pressing back
		// does not return here.
		intent.putExtra("getTab", 3);
		startActivity(intent);
		finish();
	}
	
}
