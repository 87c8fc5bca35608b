/*
 * Shows the details of one group-buy item named by the starting intent's extras and lets the user
 * order it. onCreate shows a progress dialog, binds and sizes the views in setView, and builds the
 * reply handler in getData. It then requests the item with group_id set to the id extra, under the
 * request code carried in the code extra. The reply fills in the prices, the HTML description and
 * an image gallery, and the handler cancels the dialog after every message. The shop rows appear
 * only for the local-detail code when the request did not come from search.
 */
package com.bravenia.cc;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bravenia.cc.http.CreateJson;
import com.image.ImageLoader;
import com.bravenia.cc.http.DefineCode;
import com.bravenia.cc.set.DefineData;
import com.image.Doct;
import com.image.ImageHsvAdapter;
import com.image.ImageHsvLayout;
import com.obranor.R;
import com.obranor.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class Goodinfo_Group_Activity extends Activity {
	Animation anim;
	private ImageView img_icon;
	private ImageLoader loader;
	private TextView tv_title, tv_goodname, tv_goodprice, tv_goodvprice,
			tv_buy_ep, goodinfo_integral_tv_name, goodinfo_integral_text,
			tv_description, tv_server, tv_ship, tv_comment_percent,
			shop_nameTV, goodinfo_vprice_tv_name, goodinfo_price_tv_name,
			shop_address, shop_phone;

	private RelativeLayout rl_imginfo, layout_icon;
	private RatingBar ratingbar_description, ratingbar_server, ratingbar_ship,
			ratingbar_comment_percent;
	private Handler handler;
	private Button buy_now, buy_add;
	private Intent intent;
	private ProgressDialog pd;
	private Context context = this;
	/**
	 * Filled from the reply; all stay null until a successful reply arrives.
	 */
	private String product_content, market_price, price, buy_ep, gift_ep;
	private ImageHsvLayout mianLayout;
	private ImageHsvAdapter adapter;
	/**
	 * Name of the SharedPreferences file that setView reads the price text size from.
	 */
	private final String FILENAME = "bravenia.cc";
	private ImageView btn_back;
	private static final String TAG = "Goodinfo_Group_Activity";
	private LinearLayout about_shop;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_goodsinfo_group);
		// Indeterminate and cancelable with the back key; the handler cancels it after each
		// message.
		pd = ProgressDialog.show(Goodinfo_Group_Activity.this, "",
				"请稍等，正在加载数据...", true, true);
		intent = getIntent();
		loader = new ImageLoader(context);
		// 控件渲染
		setView();
		getData();
		// Expects the extras code, name and id; when code is the local-detail code the search
		// extra must also be present, because equals is called on it.
		if (intent.getExtras().getString("code")
				.equals(DefineCode.code_localdetail)) {
			if (!intent.getExtras().getString("search").equals("search")) {
				about_shop.setVisibility(View.VISIBLE);
			}
		}
		// The name comes from the intent and shows at once, before any reply arrives.
		tv_goodname.setText(intent.getExtras().getString("name"));
		Map<String, String> map = new HashMap<String, String>();
		CreateJson createJson = new CreateJson();
		map.put("group_id", intent.getExtras().getString("id"));
		// The code extra decides which request is sent, and the same handler parses every reply.
		createJson.sendData(map, intent.getExtras().getString("code"), handler);

	}

	/**
	 * 页面渲染
	 */
	private void setView() {
		SharedPreferences share = this
				.getSharedPreferences(FILENAME, MODE_PRIVATE);

		btn_back = (ImageView) findViewById(R.id.btn_back);
		tv_title = (TextView) findViewById(R.id.goodsinfo_title);
		layout_icon = (RelativeLayout) findViewById(R.id.layout_icon);
		goodinfo_vprice_tv_name = (TextView) findViewById(R.id.goodinfo_vprice_tv_name);
		goodinfo_price_tv_name = (TextView) findViewById(R.id.goodinfo_price_tv_name);
		ViewGroup.LayoutParams lp = layout_icon.getLayoutParams();
		// Sized from DefineData.WhoSW: that many pixels wide and 20 fewer tall, so a value of 720
		// gives 720 by 700.
		lp.height = DefineData.WhoSW - 20;
		lp.width = DefineData.WhoSW;
		layout_icon.setLayoutParams(lp);
		rl_imginfo = (RelativeLayout) findViewById(R.id.rl_imginfo);
		// Opens the HTML description page with whatever product_content holds at click time, which
		// is null before a successful reply.
		rl_imginfo.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(context,
						Goodinfo_Web_Activity.class);
				intent.putExtra("html", product_content);
				startActivity(intent);
			}
		});

		shop_address = (TextView) findViewById(R.id.shop_address);
		shop_phone = (TextView) findViewById(R.id.shop_phone);

		img_icon = (ImageView) findViewById(R.id.img_icon);

		about_shop = (LinearLayout) findViewById(R.id.about_shop);

		 tv_goodname = (TextView)findViewById(R.id.goodinfo_name_tv);
		tv_goodprice = (TextView) findViewById(R.id.goodinfo_price_tv);
		// Adds strike-through to the original price while keeping the paint's existing flags.
		tv_goodprice.getPaint().setFlags(tv_goodprice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);// 删除线显示
		tv_goodvprice = (TextView) findViewById(R.id.goodinfo_vprice_tv);
		ratingbar_comment_percent = (RatingBar) findViewById(R.id.comment_percent_ratingbar);
		ratingbar_description = (RatingBar) findViewById(R.id.description_ratingbar);
		ratingbar_server = (RatingBar) findViewById(R.id.server_ratingbar);
		ratingbar_ship = (RatingBar) findViewById(R.id.ship_ratingbar);
		tv_comment_percent = (TextView) findViewById(R.id.comment_percent_tv);
		tv_description = (TextView) findViewById(R.id.description_tv);
		tv_server = (TextView) findViewById(R.id.server_tv);
		tv_ship = (TextView) findViewById(R.id.ship_tv);
		buy_add = (Button) findViewById(R.id.buy_add);
		buy_now = (Button) findViewById(R.id.buy_now);

		buy_now.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intents = new Intent(context,
						Buy2Order_Activity.class);

				// Reads the activity's starting intent at click time: the title is its name,
				// active_id is its group id, and product_id is the fixed string "type".
				intents.putExtra("title", intent.getExtras().getString("name"));// 标题
				intents.putExtra("product_id", "type");

				intents.putExtra("active_type", "group");
				intents.putExtra("active_id", intent.getExtras().getString("id"));
				startActivity(intents);
			}
		});
		// 字体大小
		tv_goodprice.setTextSize(share.getInt("goodinfo_textsize", 15));
		tv_goodvprice.setTextSize(share.getInt("goodinfo_textsize", 15));
		goodinfo_vprice_tv_name.setTextSize(share.getInt("goodinfo_textsize",
				15));
		goodinfo_price_tv_name.setTextSize(share.getInt("goodinfo_textsize",
				15));
	}

	/**
	 * 附近商铺
	 * 
	 * @param v
	 */
	public void myclick(View v) {
		// Dispatches on the clicked view's id. The address row shows and logs the text, the phone
		// row opens the dialer prefilled with the number without calling it, and the content row
		// shows a fixed message.
		switch (v.getId()) {
		case R.id.shop_address_click:
			Toast.makeText(context, shop_address.getText(), Toast.LENGTH_SHORT)
					.show();
			LogUtil.d(TAG, shop_address.getText().toString());
			break;
		case R.id.shop_phone_click:
			Intent intent_phone = new Intent(Intent.ACTION_DIAL, Uri
					.parse("tel:" + shop_phone.getText()));
			startActivity(intent_phone);
			break;
		case R.id.shop_content_click:
			Toast.makeText(context, "商铺介绍", Toast.LENGTH_SHORT).show();
			break;

		}
	}

	// 数据渲染
	public void getData() {
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 3:
					// 返回结果
					try {
						String jsonStr = (String) msg.obj;
						JSONTokener jsonParser = new JSONTokener(jsonStr);
						JSONObject person = (JSONObject) jsonParser
								.nextValue();
						String status = person.getString("recode");
						if (status.equals("1")) {
							// Every field sits under grouplist.group_info; a missing key throws
							// and goes to the catch, which closes the page.
							JSONObject json_goodinfo = person
									.getJSONObject("grouplist");
							JSONObject json_detail = json_goodinfo
									.getJSONObject("group_info");
							product_content = json_detail.getString("g_detail");
							market_price = json_detail.getString("ori_price");// 价格
							price = json_detail.getString("price");
							buy_ep = json_detail.getString("buy_point");
							gift_ep = json_detail.getString("goods_point");

							// For example, ori_price 99, price 79 and buy_point 10 show ￥99 struck
							// through and ￥79+10云币.
							tv_goodprice.setText("\uffe5" + market_price);
							tv_goodvprice.setText("\uffe5" + price + "+" + buy_ep
									+ "云币");
							// 多图显示
							JSONArray json_gallery = json_goodinfo
									.getJSONArray("product_gallery");
							List<Doct> dc = new ArrayList<Doct>();
							for (int i = 0; i < json_gallery.length(); i++) {
								Doct dc1 = new Doct();
								JSONObject jo = (JSONObject) json_gallery
										.get(i);
								// Any value containing "http" anywhere is used as given; other
								// values get rootUrl and a slash in front, so upload/a.jpg becomes
								// rootUrl + "/upload/a.jpg".
								String picUrl=String.valueOf(jo.get("imgbig"));
								if(picUrl.contains("http")){
									dc1.setPhoto(String.valueOf(picUrl));
								}else{
									dc1.setPhoto(
											DefineData.rootUrl + "/"+jo.get("imgbig"));
								}
								
								dc.add(dc1);
							}

							TextView tv = (TextView) findViewById(R.id.srcoll_num_name);
							mianLayout = (ImageHsvLayout) findViewById(R.id.mainLayout);
							// The adapter also receives the srcoll_num_name text view along with
							// the image list.
							adapter = new ImageHsvAdapter(
									Goodinfo_Group_Activity.this, dc, tv);
							mianLayout.setAdapter(adapter);

						} else {

							Toast.makeText(context,
									person.getString("remsg"),
									Toast.LENGTH_SHORT).show();
							// Any recode other than "1" shows remsg and closes the page. A missing
							// remsg throws, is caught, and the page closes with a message.
							finish();

						}
					} catch (Exception e) {
						e.printStackTrace();
						Toast.makeText(context, "数据加载失败",
								Toast.LENGTH_SHORT).show();
						finish();
					}
					break;
				case 4:
					// On a network failure the page stays open, showing only the name from the
					// intent.
					Toast.makeText(context, "访问网络失败",
							Toast.LENGTH_LONG).show();
					break;
				}
				// Runs after every message, success or not, so the dialog closes once the first
				// reply arrives.
				pd.cancel();

			}
		};

	}

	/**
	 * Finishes the page first, then plays the alpha_action animation on the tapped view.
	 */
	public void back(View view) {
		this.finish();
		anim = AnimationUtils.loadAnimation(this, R.anim.alpha_action);
		view.startAnimation(anim);
	}

}
