/*
 * Builds an order confirmation from the launching intent: either one product bought now, or cart
 * rows passed as cart_ids with their display lines in goods. onCreate copies the known extras into
 * order, which is the base of every request here: the freight query, the property lookup for a
 * single product, and the submission. onResume reloads the receive address each time the screen
 * returns, so a change made in AddressManage_Activity shows up. submit needs that delivery_id and
 * the chosen property values, then opens payment with the returned order_id.
 */
package com.bravenia.cc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bravenia.cc.adapter.PropAdapter;
import com.bravenia.cc.entity.Proper;
import com.bravenia.cc.http.CreateJson;
import com.bravenia.cc.http.DefineCode;
import com.bravenia.cc.http.JsonReplyHandler;
import com.bravenia.cc.set.DefineData;
import com.bravenia.cc.ui.PropGridView;
import com.obranor.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 确认订单：立即购买（extra product_id，可选属性）或购物车结算（extra cart_ids、goods）。
 * 显示商品、运费、合计和默认收货地址（点击去管理地址），提交后打开支付页面。
 */
public class Buy2Order_Activity extends Activity {
	/**
	 * Holds the index of the chosen value in each property group. loadProps allocates it with
	 * zeros, so each group starts on its first value, and submit reads it; being static, it is
	 * shared by every instance.
	 */
	public static int[] prop_type;
	/**
	 * Extras are copied into order only when present, so absent ones are left out of every request
	 * rather than sent empty.
	 */
	private static final String[] EXTRAS = { "product_id", "active_id", "active_type", "exchange_id", "shop_id", "cart_ids" };
	private Map<String, String> order = new HashMap<String, String>();
	/**
	 * The submission's request code is cart buy for a single product; onCreate switches it to cart
	 * order when cart_ids is present.
	 */
	private String code = DefineCode.code_cartbuy;
	/** The layout of a buy now (a cart's order shows activity_cart2order). */
	protected int layout = R.layout.activity_buy2order;
	/**
	 * Stays null until onResume finds an address, and submit refuses to go on while it is null.
	 */
	private String delivery_id;
	/**
	 * Stays empty unless loadProps succeeds, so a cart order or a failed lookup submits an empty
	 * product_props.
	 */
	private JSONArray json_proplist = new JSONArray();
	private TextView tv_address;
	private LinearLayout ll_prop;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Intent intent = getIntent();
		setContentView(intent.hasExtra("cart_ids") ? R.layout.activity_cart2order : layout);
		for (String key : EXTRAS) {
			if (intent.getStringExtra(key) != null) {
				order.put(key, intent.getStringExtra(key));
			}
		}
		ArrayList<String> goods = intent.getStringArrayListExtra("goods");
		// Without goods, the single product's title, or else its name, is the one line shown.
		if (goods == null) {
			goods = new ArrayList<String>();
			goods.add(intent.getStringExtra(intent.hasExtra("title") ? "title" : "name"));
		}
		LinearLayout ll_goods = (LinearLayout) findViewById(R.id.order_product_list);
		for (String good : goods) {
			TextView tv = new TextView(this);
			tv.setText(good);
			ll_goods.addView(tv);
		}
		// With no cash price, or a price of "0.00", only total is shown; otherwise both are
		// joined, e.g. price "10.00" and total "50" give "合计：￥10.00+50".
		String price = intent.getStringExtra("price");
		String total = intent.getStringExtra("total_price");
		((TextView) findViewById(R.id.order_total_price)).setText("合计："
				+ (TextUtils.isEmpty(price) || "0.00".equals(price) ? total : "￥" + price + "+" + total));
		ll_prop = (LinearLayout) findViewById(R.id.ll_prop);
		tv_address = (TextView) findViewById(R.id.order_linkman_address);
		tv_address.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(Buy2Order_Activity.this, AddressManage_Activity.class));
			}
		});
		findViewById(R.id.order_submit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submit();
			}
		});
		if (order.containsKey("cart_ids")) {
			code = DefineCode.code_cartorder;
		} else {
			order.put("buy_num", "1");
			loadProps();
		}
		final TextView tv_logistics = (TextView) findViewById(R.id.order_wuliu);
		// The freight query gets its own copy of order, so keys added later for the submission are
		// not part of it.
		new CreateJson().sendData(new HashMap<String, String>(order), DefineCode.code_shoplogistics, new JsonReplyHandler(this) {
			@Override
			protected void onSuccess(JSONObject json) throws Exception {
				tv_logistics.setText("运费：￥" + json.getString("logistics"));
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 收货地址：默认地址，没有默认时取第一个
		new CreateJson().sendData(new HashMap<String, String>(), DefineCode.code_memberreceiveaddress, new JsonReplyHandler(this) {
			@Override
			protected void onSuccess(JSONObject json) throws Exception {
				JSONArray list = json.getJSONArray("memberdelivery");
				// The first address is the fallback; the loop then moves to any entry with
				// is_default "1", ending on the last one if several are marked.
				JSONObject chosen = list.length() > 0 ? list.getJSONObject(0) : null;
				for (int i = 0; i < list.length(); i++) {
					if ("1".equals(list.getJSONObject(i).getString("is_default"))) {
						chosen = list.getJSONObject(i);
					}
				}
				// With an empty list, delivery_id goes back to null, so an address deleted
				// elsewhere blocks submit again.
				delivery_id = chosen == null ? null : chosen.getString("delivery_id");
				tv_address.setText(chosen == null ? "请选择收货地址" : chosen.getString("consignee") + "  " + chosen.getString("mobile")
						+ "\n" + chosen.getString("province") + chosen.getString("city") + chosen.getString("county") + chosen.getString("address"));
			}
		});
	}

	/** 商品的可选属性，每组一个 PropGridView，默认选第一个值。 */
	private void loadProps() {
		new CreateJson().sendData(new HashMap<String, String>(order), DefineCode.code_pointdetail, new JsonReplyHandler(this) {
			@Override
			protected void onSuccess(JSONObject json) throws Exception {
				// A missing key on this path throws before json_proplist or prop_type change.
				json_proplist = json.getJSONObject("productdetail").getJSONObject("product_detail")
						.getJSONObject("props_optional").getJSONArray("proplist");
				prop_type = new int[json_proplist.length()];
				for (int j = 0; j < json_proplist.length(); j++) {
					JSONArray values = json_proplist.getJSONObject(j).getJSONArray("key_valuse");
					List<Proper> props = new ArrayList<Proper>();
					for (int i = 0; i < values.length(); i++) {
						Proper prop = new Proper();
						prop.setId(values.getJSONObject(i).getString("value_id"));
						prop.setName(values.getJSONObject(i).getString("value_name"));
						props.add(prop);
					}
					TextView name = new TextView(context);
					name.setText(json_proplist.getJSONObject(j).getString("key_name"));
					PropGridView gv_prop = new PropGridView(context, j, "buy2order");
					gv_prop.setNumColumns(2);
					gv_prop.setAdapter(new PropAdapter(context, props));
					ll_prop.addView(name);
					ll_prop.addView(gv_prop);
				}
			}

			// Left empty without calling the base handler, so a failed lookup shows nothing and
			// the screen stays usable with no property groups.
			@Override
			protected void onFail(String remsg) {
			}
		});
	}

	private void submit() {
		if (delivery_id == null) {
			Toast.makeText(this, "请选择收货地址", Toast.LENGTH_SHORT).show();
			return;
		}
		Map<String, String> map = new HashMap<String, String>(order);
		map.put("delivery_id", delivery_id);
		// Encodes each group as its key and chosen value, e.g. key_id 5 with value_id 9, then
		// key_id 7 with value_id 3, give "k5_v9_k7_v3".
		String props = "";
		try {
			for (int i = 0; i < json_proplist.length(); i++) {
				JSONObject prop = json_proplist.getJSONObject(i);
				props += (i == 0 ? "k" : "_k") + prop.getString("key_id") + "_v"
						+ prop.getJSONArray("key_valuse").getJSONObject(prop_type[i]).getString("value_id");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		map.put("product_props", props);
		new CreateJson().sendData(map, code, new JsonReplyHandler(this) {
			@Override
			protected void onSuccess(JSONObject json) throws Exception {
				// After a successful order, the cart display is refreshed and payment opens for
				// the returned order_id. The screen then closes, so back does not return to a
				// submitted order.
				DefineData.showCart();
				Pay_Web_Activity.pay(context, json.getString("order_id"));
				finish();
			}
		});
	}

	public void back(View v) {
		finish();
	}
}
