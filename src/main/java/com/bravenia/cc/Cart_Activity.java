/*
 * Keeps the member's cart rows from request 401 in items, with a checked list holding each row's
 * selection at the same index. load refills both lists and marks every row selected. The adapter's
 * check boxes and plus and minus buttons report back by row position, and each change recomputes
 * the total through showSum, which also redraws the list. Quantity edits and deletions go back
 * through 401 with an operate value, and checkout hands the selected cart ids to
 * Buy2Order_Activity.
 */
package com.bravenia.cc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bravenia.cc.adapter.OrderListAdapter;
import com.bravenia.cc.http.CreateJson;
import com.bravenia.cc.http.DefineCode;
import com.bravenia.cc.http.JsonReplyHandler;
import com.image.ImageLoader;
import com.bravenia.cc.set.DefineData;
import com.obranor.R;
import com.obranor.activity_login.LoginResultBean;
import com.obranor.activity_login.Login_Activity;
import com.obranor.impl.CartProductItemChangedListener;
import com.obranor.impl.NumChangedListener;
import com.obranor.ui.DHApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 购物车（TabHost_Activity 的第 4 页）：列出会员购物车中的商品，可选择、改数量、删除，显示所选商品的合计，去结算。
 */
public class Cart_Activity extends Activity implements CartProductItemChangedListener {
	/**
	 * checked must hold exactly one flag per row at the same index, so load always clears and
	 * fills both lists together.
	 */
	private List<JSONObject> items = new ArrayList<JSONObject>();
	private List<Boolean> checked = new ArrayList<Boolean>();
	private CartAdapter adapter = new CartAdapter();
	private TextView tv_sum, tv_empty;
	private ImageLoader loader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_cart);
		loader = new ImageLoader(this);
		tv_sum = (TextView) findViewById(R.id.cart_all_sum);
		tv_empty = (TextView) findViewById(R.id.cart_no_data);
		((ListView) findViewById(R.id.cart_lv)).setAdapter(adapter);
		findViewById(R.id.cart_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toOrder();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		LoginResultBean lr = DHApplication.getInstance().getLoginModel();
		// Anyone not logged in, or whose login reply was not recode "1", goes to the login screen,
		// and the cart is not requested.
		if (lr == null || !"1".equals(lr.getRecode())) {
			startActivity(new Intent(this, Login_Activity.class));
			return;
		}
		// The cart reloads on every resume, so changes made on other screens appear and rows
		// unchecked earlier become checked again.
		load();
	}

	private void load() {
		send(new HashMap<String, String>(), new CartHandler() {
			@Override
			protected void onSuccess(JSONObject json) throws Exception {
				JSONArray list = json.getJSONArray("cartlist");
				items.clear();
				checked.clear();
				for (int i = 0; i < list.length(); i++) {
					items.add(list.getJSONObject(i));
					checked.add(true);
				}
				tv_empty.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
				showSum();
			}
		});
	}

	/** 401 (list, edit or delete, by operate). */
	private void send(Map<String, String> map, JsonReplyHandler handler) {
		new CreateJson().sendData(map, DefineCode.code_cartlist, handler);
	}

	/** A 401 reply: "您无权访问" opens the login screen. */
	private abstract class CartHandler extends JsonReplyHandler {
		CartHandler() {
			super(Cart_Activity.this);
		}

		@Override
		protected void onFail(String remsg) {
			// The base failure handling still runs; only the no-access message also opens the
			// login screen.
			super.onFail(remsg);
			if ("您无权访问".equals(remsg)) {
				startActivity(new Intent(context, Login_Activity.class));
			}
		}
	}

	/** 所选商品的合计：现金与云币分开相加。 */
	private void showSum() {
		// Cash and 云币 are summed separately over checked rows. For example, a row with price 12.5,
		// buy_ep 10 and buy_num 2 adds 25 and 20, which are formatted as "25.00" and "20.00" for
		// OrderListAdapter.price.
		double price = 0, ep = 0;
		for (int i = 0; i < items.size(); i++) {
			if (checked.get(i)) {
				int num = items.get(i).optInt("buy_num");
				price += items.get(i).optDouble("price") * num;
				ep += items.get(i).optDouble("buy_ep") * num;
			}
		}
		tv_sum.setText("合计：" + OrderListAdapter.price(String.format("%.2f", price), String.format("%.2f", ep)));
		// The adapter is refreshed here, so every path that changes items or checked also redraws
		// the rows.
		adapter.notifyDataSetChanged();
	}

	@Override
	public void itemCheckChanged(int position, boolean isChecked) {
		checked.set(position, isChecked);
		showSum();
	}

	@Override
	public void itemNumChanged(final int position, final int num) {
		// Minus on a quantity of 1 asks for 0, which is ignored, so a row can only be removed by
		// delete.
		if (num < 1) {
			return;
		}
		Map<String, String> map = new HashMap<String, String>();
		map.put("operate", "edit");
		map.put("cart_id", items.get(position).optString("cart_id"));
		map.put("buy_num", "" + num);
		send(map, new CartHandler() {
			@Override
			protected void onSuccess(JSONObject json) throws Exception {
				// The local row changes only after the server accepts, so a failed edit leaves the
				// shown number as it was.
				items.get(position).put("buy_num", "" + num);
				showSum();
				DefineData.showCart();
			}
		});
	}

	private void delete(int position) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("operate", "delete");
		map.put("cart_id", items.get(position).optString("cart_id"));
		send(map, new CartHandler() {
			@Override
			protected void onSuccess(JSONObject json) throws Exception {
				DefineData.showCart();
				// The list is fetched again rather than dropping one row, which keeps items,
				// checked and positions in step with the server.
				load();
			}
		});
	}

	/** 去结算：所选商品的 cart_ids 交给确认订单页面。 */
	private void toOrder() {
		List<String> ids = new ArrayList<String>();
		ArrayList<String> goods = new ArrayList<String>();
		for (int i = 0; i < items.size(); i++) {
			if (checked.get(i)) {
				ids.add(items.get(i).optString("cart_id"));
				goods.add(items.get(i).optString("product_name") + " ×" + items.get(i).optString("buy_num"));
			}
		}
		if (ids.isEmpty()) {
			Toast.makeText(this, "请选择要结算的商品", Toast.LENGTH_SHORT).show();
			return;
		}
		Intent intent = new Intent(this, Buy2Order_Activity.class);
		intent.putExtra("cart_ids", TextUtils.join(",", ids));
		intent.putStringArrayListExtra("goods", goods);
		// Drops the three-character label "合计：" and passes on the rest of the total text as
		// OrderListAdapter.price formatted it.
		intent.putExtra("total_price", tv_sum.getText().toString().substring(3));
		startActivity(intent);
	}

	private class CartAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Every row is inflated fresh, and its listeners capture this position, so they act on
			// the row as it stood at the last redraw.
			View view = View.inflate(Cart_Activity.this, R.layout.cart_lv_item, null);
			final JSONObject item = items.get(position);
			loader.DisplayImage(item.optString("product_icon"), Cart_Activity.this, (ImageView) view.findViewById(R.id.cart_wrap_product_image));
			((TextView) view.findViewById(R.id.cart_wrap_product_name)).setText(item.optString("product_name") + " " + item.optString("props_text"));
			((TextView) view.findViewById(R.id.cart_wrap_product_price)).setText(OrderListAdapter.price(item.optString("price"), item.optString("buy_ep")));
			((TextView) view.findViewById(R.id.cart_item_number)).setText(item.optString("buy_num"));
			CheckBox cb = (CheckBox) view.findViewById(R.id.cart_wrap_product_cb);
			cb.setChecked(checked.get(position));
			cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					itemCheckChanged(position, isChecked);
				}
			});
			final NumChangedListener numListener = new NumChangedListener() {
				@Override
				public void numchanged(int num) {
					itemNumChanged(position, num);
				}
			};
			view.findViewById(R.id.cart_num_sub).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Steps are taken from the row's buy_num, e.g. 3 gives 2 here and 4 for plus,
					// and both go through itemNumChanged.
					numListener.numchanged(item.optInt("buy_num") - 1);
				}
			});
			view.findViewById(R.id.cart_num_add).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					numListener.numchanged(item.optInt("buy_num") + 1);
				}
			});
			view.findViewById(R.id.cart_del_selected).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					delete(position);
				}
			});
			return view;
		}
	}
}
