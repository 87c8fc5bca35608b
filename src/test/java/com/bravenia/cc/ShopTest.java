/*
 * Tests the local-life shop list and shop screens against the test server. shopList() opens the
 * list with the same extras a home icon sends and waits for its adapter. rows() unwraps the header
 * adapter so that positions count from the first shop. choose() selects a spinner entry and waits
 * until the list holds a different adapter object, which is how the filter's reload shows. The
 * shop tests check its name, goods count, address toast, dial intent and goods click, and that an
 * unknown id closes the screen.
 */
package com.bravenia.cc;

import static com.obranor.activity_login.LoginTest.open;
import static com.bravenia.cc.HelperTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Adapter;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.obranor.AppTest;
import com.obranor.R;
import com.obranor.fragment.pullfragment.Goodinfo_Exchange_New_Activity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class ShopTest extends AppTest {
	/** The shop list of a home local-life icon, with the extras that the icon's click sends. */
	static Activity shopList(String title, String id) {
		final Activity list = open(new Intent(RuntimeEnvironment.getApplication(), Shoplist_Activity.class)
				.putExtra("title", title).putExtra("id", id));
		waitFor(() -> ((ListView) list.findViewById(R.id.lifelist_lv)).getAdapter() != null);
		return list;
	}

	static Adapter rows(Activity activity) {
		// A ListView with header or footer views wraps its adapter, and the wrapped one holds only
		// the shops.
		return ((HeaderViewListAdapter) ((ListView) activity.findViewById(R.id.lifelist_lv)).getAdapter()).getWrappedAdapter();
	}

	static String shopName(Adapter rows, int position) {
		return ((TextView) rows.getView(position, null, null).findViewById(R.id.shop_name)).getText().toString();
	}

	/** Chooses a spinner entry and waits for the list that the filter reloads. */
	static Adapter choose(Activity list, int spinner, int position) {
		final Adapter before = rows(list);
		((Spinner) list.findViewById(spinner)).setSelection(position);
		// The selection callback runs on the main looper, so it is idled before waiting.
		shadowOf(Looper.getMainLooper()).idle();
		// Comparing adapter identity catches a reload even when the new list has the same count as
		// the old one.
		waitFor(() -> rows(list) != before);
		return rows(list);
	}

	@Test
	public void theShopsOfACategoryFilterByCategoryAndAreaAndOpenAShop() {
		Activity list = shopList("餐饮美食", "1001");
		// Category 1001 holds two shops, and the first is expected at position 0.
		assertEquals(2, rows(list).getCount());
		assertEquals("绿色农庄", shopName(rows(list), 0));
		// One page only: loading more says that all is loaded.
		list.findViewById(R.id.xlistview_footer_content).performClick();
		// Advances the main looper's clock two seconds so tasks posted with a delay up to that
		// time run before the toast is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals("数据已全部加载完毕！", ShadowToast.getTextOfLatestToast());
		Spinner area = (Spinner) list.findViewById(R.id.spinner_area);
		int gusu = 0;
		// The area is found by its name, not by a fixed position.
		while (!"姑苏区".equals(area.getItemAtPosition(gusu))) {
			gusu++;
		}
		Adapter inGusu = choose(list, R.id.spinner_area, gusu);
		assertEquals(1, inGusu.getCount());
		assertEquals("平江茶馆", shopName(inGusu, 0));
		// Position 7 of the category spinner is "便民服务". The area filter stays in force, so one
		// shop remains and the title follows the category.
		Adapter servicesInGusu = choose(list, R.id.spinner_classify, 7);
		assertEquals("便民服务", text(list, R.id.lifelist_title));
		assertEquals(1, servicesInGusu.getCount());
		assertEquals("数码之家", shopName(servicesInGusu, 0));
		// In the ListView, position 1 is the first shop, past the header.
		shadowOf((ListView) list.findViewById(R.id.lifelist_lv)).performItemClick(1);
		assertEquals("1", shadowOf(list).getNextStartedActivity().getStringExtra("id"));
	}

	@Test
	public void aCategoryWithoutShopsShowsTheNoDataView() {
		Activity list = shopList("休闲娱乐", "1003");
		assertEquals(View.VISIBLE, list.findViewById(R.id.shoplist_ll).getVisibility());
		assertEquals(View.GONE, list.findViewById(R.id.lifelist_lv).getVisibility());
	}

	@Test
	public void aShopShowsItsDataCallsAndOpensItsGoods() {
		Activity list = shopList("便民服务", "1008");
		shadowOf((ListView) list.findViewById(R.id.lifelist_lv)).performItemClick(1);
		final Activity shop = open(shadowOf(list).getNextStartedActivity());
		// The goods count text is filled only once the shop's data arrives.
		waitFor(() -> text(shop, R.id.number).length() > 0);
		assertEquals("数码之家", text(shop, R.id.shop_name));
		assertEquals("所有商品（2）", text(shop, R.id.number));
		shop.findViewById(R.id.shop_address_click).performClick();
		// The address click shows the area followed by the street address as a toast.
		assertEquals("姑苏区姑苏区人民路10号", ShadowToast.getTextOfLatestToast());
		shop.findViewById(R.id.shop_phone_click).performClick();
		Intent dial = shadowOf(shop).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		// The phone click opens the dialer with the number, and places no call.
		assertEquals("tel:0512-65000001", dial.getData().toString());
		GridView goods = (GridView) shop.findViewById(R.id.good_list);
		shadowOf(goods).performItemClick(0);
		Intent detail = shadowOf(shop).getNextStartedActivity();
		assertEquals(Goodinfo_Exchange_New_Activity.class.getName(), detail.getComponent().getClassName());
		// Goods at position 0 opens the exchange detail, with the goods id in its "code" extra.
		assertEquals("203", detail.getExtras().getString("code"));
	}

	@Test
	public void aShopThatDoesntExistIsReportedAndClosed() {
		final Activity shop = open(new Intent(RuntimeEnvironment.getApplication(), Shopinfo_Activity.class).putExtra("id", "999"));
		// For an unknown id the screen finishes itself and reports the missing shop in a toast.
		waitFor(shop::isFinishing);
		assertEquals("找不到该店铺", ShadowToast.getTextOfLatestToast());
	}
}
