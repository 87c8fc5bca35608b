/*
 * Shows one shop's details and its products, fetched from the server by the shop id that the
 * launching intent carries. onCreate shows a progress dialog, builds the Handler in getData and
 * binds views in setView. It then passes the shop id and that handler to CreateJson.sendData.
 * handleMessage parses the JSON reply, fills the shop text fields and good_list, and attaches one
 * shared GoodsAdapter to two grids: a two-column grid added into reLayout and a single-row grid
 * inside a horizontal scroller. Tapping an item in either grid opens the goods detail screen.
 * getData must run before sendData, or a null handler would be passed.
 */
package com.bravenia.cc;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bravenia.cc.http.CreateJson;
import com.image.ImageLoader;
import com.bravenia.cc.http.DefineCode;
import com.bravenia.cc.set.DefineData;
import com.obranor.R;
import com.obranor.fragment.pullfragment.Goodinfo_Exchange_New_Activity;
import com.obranor.util.LogUtil;
import com.obranor.view.MyGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

@SuppressLint("HandlerLeak")
public class Shopinfo_Activity extends Activity implements AdapterView.OnItemClickListener
{
	/**
	 * Filled only by a successful reply. The adapter holds this same list, and onItemClick looks
	 * items up in it by position.
	 */
	private ArrayList<Map<String, String>> good_list = new ArrayList<Map<String, String>>();
	private LinearLayout reLayout;
	private Context context = this;
	/**
	 * Built in code rather than from the layout, and only placed on screen when handleMessage adds
	 * it to reLayout.
	 */
	private MyGridView listView;
	private Handler handler;
	private GridView good_lists;
	private TextView shop_name, shop_product, shop_province, shop_city, shop_address, shop_phone, number;
	private RatingBar shop_star;
	private ImageView shop_logo;
	private ProgressDialog pd;
	private Intent intent;
	private String bshop_address,bshop_phone,bshop_content;
	/**
	 * Sets both the column count and the total width of the single-row grid; it stays 0 if no
	 * successful reply arrives.
	 */
	private int goods_num;// 商品数量
	private Animation anim;
	private static final String TAG = "Shopinfo_Activity";
	private HorizontalScrollView good_hs;
	private GoodsAdapter adapter;
	private ImageLoader loader;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_shopinfo);
		// The dialog is cancelable by the user, and handleMessage cancels it at the end of every
		// message.
		pd = ProgressDialog.show(this, "", "请稍等，正在加载数据...", true, true);
		intent = getIntent();
		loader = new ImageLoader(context);
		getData();
		setView();
		Map<String, String> map = new HashMap<String, String>();
		CreateJson createJson = new CreateJson();
		// The shop id comes from the "id" string extra of the intent that started this screen.
		map.put("shop_id", intent.getStringExtra("id"));
		createJson.sendData(map, DefineCode.code_shopdetail, handler);

	}

	private void setView()
	{
		// 设置商铺信息
		shop_name = (TextView) findViewById(R.id.shop_name);
		shop_product = (TextView) findViewById(R.id.shop_product);
		shop_province = (TextView) findViewById(R.id.shop_province);// 省
		shop_city = (TextView) findViewById(R.id.shop_city);// 市
		shop_address = (TextView) findViewById(R.id.shop_address);// 地址
		shop_phone = (TextView) findViewById(R.id.shop_phone);// 电话
		number = (TextView) findViewById(R.id.number);
		shop_logo = (ImageView) findViewById(R.id.shop_logo);
		shop_star = (RatingBar) findViewById(R.id.shop_star);
		good_lists = (GridView) findViewById(R.id.good_list);

		good_hs = (HorizontalScrollView) findViewById(R.id.good_hs);
		good_hs.setHorizontalScrollBarEnabled(false);
		good_lists.setOnItemClickListener(this);
		// Integer division truncates before multiplying: with WhoSW = 720, (720 - 45) / 16 = 42,
		// then * 5 gives a column width of 210.
		good_lists.setColumnWidth((DefineData.WhoSW - 45) / 16 * 5);// 设置列的宽

		good_lists.setHorizontalSpacing(5);// 列与列的间距
		good_lists.setStretchMode(GridView.NO_STRETCH);// 设置不拉伸

		reLayout = (LinearLayout) findViewById(R.id.reLayout);
		listView = new MyGridView(this);
		listView.setOnItemClickListener(this);

	}

	/**
	 * Dispatches on the clicked view's id; the content case only shows a fixed toast.
	 */
	public void myclick(View v)
	{
		switch (v.getId())
		{
			case R.id.shop_address_click:
				Toast.makeText(context, shop_address.getText(), Toast.LENGTH_SHORT).show();
				LogUtil.d(TAG, shop_address.getText().toString());
				break;
			case R.id.shop_phone_click:
				// ACTION_DIAL opens the dialer with the number filled in but does not place the
				// call; before a reply arrives, the text is whatever the layout holds.
				Intent intent_phone = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + shop_phone.getText()));// 跳转到拨号界面
				startActivity(intent_phone);
				break;
			case R.id.shop_content_click:
				Toast.makeText(context, "商铺介绍", Toast.LENGTH_SHORT).show();
				break;

			default:
				break;
		}

	}

	// 网络数据的回调函数
	public void getData()
	{
		// Created on the thread running onCreate, so handleMessage runs on the UI thread and may
		// touch views directly.
		handler = new Handler()
		{
			private JSONObject jsonObject_info;
			private JSONArray jsonArray_product;

			public void handleMessage(Message msg)
			{

				// what 3 carries the reply string and what 4 signals a failed request; any other
				// value skips straight to the grid setup below.
				switch (msg.what)
				{
					case 3:
						try
						{
							// 获取数据
							String jsonStr = (String) msg.obj;
							JSONObject person = (JSONObject) new JSONTokener(jsonStr).nextValue();
							// A recode other than "1" shows the server's remsg and finishes the
							// activity, but the grid setup after this switch still runs.
							if (person.getString("recode").equals("1"))
							{
								JSONObject jsonObject_detail = person.getJSONObject("shopdetail");
								jsonObject_info = jsonObject_detail.getJSONObject("shop_info");
								jsonArray_product = jsonObject_detail.getJSONArray("shop_product");
								// If getString throws partway through this loop, good_list keeps
								// the items added so far, the catch only prints the trace, and the
								// grids still get built.
								goods_num = jsonArray_product.length();
								for (int i = 0; i < jsonArray_product.length(); i++)
								{
									Map<String, String> map = new HashMap<String, String>();
									JSONObject object = jsonArray_product.getJSONObject(i);
									String name = object.getString("product_name");
									String icon = object.getString("product_icon");
									String price = object.getString("sale_price");
									String ep = object.getString("gift_ep");
									String buy_ep = object.getString("buy_ep");
									String id = object.getString("product_id");
									map.put("name", name);
									map.put("icon", icon);
									map.put("price", price);
									map.put("ep", ep); // gift_ep 赠送的金币
									map.put("buy_ep", buy_ep); // 需要的金币换取商品
									map.put("id", id);
									good_list.add(map);
								}
								shop_name.setText(jsonObject_info.getString("shop_name"));
								loader.DisplayImages(jsonObject_info.getString("shop_logo"), context, shop_logo);
								// A non-numeric shop_star makes Float.valueOf throw, which lands
								// in the same catch and leaves the later fields unset.
								shop_star.setRating(Float.valueOf(jsonObject_info.getString("shop_star")));
								shop_product.setText(jsonObject_info.getString("main_product"));
								shop_province.setText(jsonObject_info.getString("shop_province"));
								shop_city.setText(jsonObject_info.getString("shop_city"));
								shop_address.setText(jsonObject_info.getString("shop_county") + jsonObject_info.getString("shop_address"));
								shop_phone.setText(jsonObject_info.getString("shop_tel"));
								number.setText("所有商品（" + jsonArray_product.length() + "）");
								// Kept so that onItemClick can pass the shop's contact data to the
								// detail screen.
								bshop_address = jsonObject_info.getString("shop_county") + jsonObject_info.getString("shop_address");
								bshop_phone = jsonObject_info.getString("shop_tel");
								bshop_content = jsonObject_info.getString("shop_description");
							}

							else
							{
								Toast.makeText(context, person.getString("remsg"), Toast.LENGTH_LONG).show();
								pd.cancel();
								finish();
							}
						} catch (Exception e)
						{
							e.printStackTrace();
						}
						break;
					case 4:// 服务器请求失败
						Toast.makeText(context, "访问网络失败", Toast.LENGTH_LONG).show();
						break;
				}
				// Runs for every message, failures included, so a failed load still shows an empty
				// grid.
				listView.setNumColumns(2);
				listView.setSelector(new ColorDrawable(0));
				listView.setHorizontalSpacing(10);
				listView.setVerticalSpacing(10);
				// 设置商铺商品
				adapter = new GoodsAdapter(context, good_list);
				listView.setAdapter(adapter);
				reLayout.addView(listView);

				// Width is column width times count plus gaps: with 210 px columns and 3 goods,
				// 210 * 3 + 2 * 5 = 640. That forces one row, which good_hs scrolls sideways.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((DefineData.WhoSW - 45) / 16 * 5 * goods_num + (goods_num - 1) * 5, LinearLayout.LayoutParams.WRAP_CONTENT);
				good_lists.setLayoutParams(params);
				good_lists.setNumColumns(goods_num);
				good_lists.setAdapter(adapter);

				pd.cancel();
			}
		};
	}

	/**
	 * Binds each good map to an item view with image, name and price; one instance serves both
	 * grids.
	 */
	class GoodsAdapter extends BaseAdapter
	{
		private Context context;
		private ArrayList<Map<String, String>> list;
		private int screenWidth;
		private ImageLoader loader;

		public GoodsAdapter(Context context, ArrayList<Map<String, String>> list_auction)
		{
			this.context = context;
			screenWidth = DefineData.WhoSW;
			list = list_auction;
			loader = new ImageLoader(context);
		}

		@Override
		public int getCount()
		{
			return list.size();
		}

		@Override
		public Object getItem(int position)
		{
			// Always returns null, so onItemClick reads good_list directly instead.
			return null;
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			ViewHolder holder;
			// Inflates and caches the child views only for a new row; recycled rows reuse the
			// holder stored in the tag.
			if (convertView == null)
			{
				holder = new ViewHolder();
				LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.adapter_shopinfo_gv_item, null);
				holder.iv = (ImageView) convertView.findViewById(R.id.main_snatch_gv_img);
				holder.tv1 = (TextView) convertView.findViewById(R.id.main_snatch_gv_tv1);
				holder.tv2 = (TextView) convertView.findViewById(R.id.main_snatch_gv_tv2);
				convertView.setTag(holder);
			} else
			{
				holder = (ViewHolder) convertView.getTag();
			}

			// The cast requires the image's parent in the item layout to be a LinearLayout. With
			// WhoSW = 720 the image becomes 340 wide and 330 high.
			LinearLayout.LayoutParams para = (LinearLayout.LayoutParams) holder.iv.getLayoutParams();
			para.height = screenWidth / 2 - 30;
			para.width = screenWidth / 2 - 20;

			holder.iv.setLayoutParams(para); // 将新的布局参数给ImageView

			holder.tv1.setText(list.get(position).get("name"));
			String price = list.get(position).get("price");
			String buy_ep = list.get(position).get("buy_ep");
			// An empty price or exactly "0.00" shows the buy_ep coin cost instead; "0" would still
			// display as "￥0".
			if (TextUtils.isEmpty(price) || price.equals("0.00"))
			{
				holder.tv2.setText(buy_ep + "云币");
			} else
			{
				holder.tv2.setText("￥" + price);
			}
			loader.DisplayImage(list.get(position).get("icon"), context, holder.iv);

			return convertView;

		}

		class ViewHolder
		{
			ImageView iv;
			TextView tv1, tv2;
		}
	}

	/**
	 * Finishes first, then plays the fade animation on the tapped view.
	 */
	public void back(View v)
	{
		finish();
		anim = AnimationUtils.loadAnimation(this, R.anim.alpha_action);
		v.startAnimation(anim);
	}

	/**
	 * Both grids share one adapter, so position indexes good_list the same way for either grid.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		Intent intent = new Intent(context, Goodinfo_Exchange_New_Activity.class);
		Bundle bundle = new Bundle();
		bundle.putString("id", good_list.get(position).get("id"));
		bundle.putString("name", good_list.get(position).get("name"));
		bundle.putString("shop_address",bshop_address);
		bundle.putString("shop_phone",bshop_phone);
		bundle.putString("shop_content",bshop_content);
		bundle.putString("search", "not");
		bundle.putString("code", DefineCode.code_localdetail);
		intent.putExtras(bundle);
		startActivity(intent);
	}
}
