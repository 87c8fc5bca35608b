/*
 * Drives the cart, order-confirmation, payment and order-status screens against the backend that
 * AppTest restarts before each test. started() takes the next intent the application launched, and
 * build() turns it into a set-up activity, so each test follows the app screen by screen. orders()
 * waits for a list's adapter, and orderRows() keeps only rows with an order number. Counts are
 * taken before an action and compared after it, because each request changes the server's data for
 * the rest of that test.
 */
package com.bravenia.cc;

import static com.bravenia.cc.ui.Refresh_LoadListViewTest.drag;
import static com.obranor.fragment.pullfragment.GoodsDetailTest.login;
import static com.obranor.fragment.pullfragment.GoodsDetailTest.open;
import static com.obranor.fragment.pullfragment.GoodsDetailTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.bravenia.cc.set.DefineData;
import com.obranor.AppTest;

import java.util.ArrayList;
import java.util.List;
import com.obranor.R;
import com.obranor.activity.GoodInfoWebActivity;
import com.obranor.activity_login.Login_Activity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class OrderTest extends AppTest {
	static Intent started() {
		// getNextStartedActivity removes the intent it returns, so two calls give two successive
		// intents. It returns null when none is queued.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	static <T extends Activity> T build(Class<T> type, Intent intent) {
		// setup() takes the activity through create, start and resume, so its views exist when the
		// test reads them.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/**
	 * The cart tab as the detail's "去购物车" opens it: TabHost_Activity shows tab 3, whose content is
	 * Cart_Activity (built here, as Robolectric doesn't start a tab's activity).
	 */
	static Cart_Activity cartTab() {
		// The "getTab" extra of 3 selects the tab. The assertion checks the host really landed on
		// the cart tab before the cart activity is built on its own.
		TabHost_Activity host = build(TabHost_Activity.class,
				new Intent(RuntimeEnvironment.getApplication(), TabHost_Activity.class).putExtra("getTab", 3));
		assertEquals("购物车", host.getTabHost().getCurrentTabTag());
		// With the host as context, setClassName gives the intent the host's package and the
		// cart's class name.
		return build(Cart_Activity.class, new Intent().setClassName(host, Cart_Activity.class.getName()));
	}

	/** The rows of a list of orders (RefreshListView adds a header and a footer). */
	static List<View> orderRows(ListView list) {
		List<View> rows = new ArrayList<View>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = row(list, i);
			// Only order rows hold an order number view. For two orders plus a header and a
			// footer, getCount() is 4 and this returns 2 rows.
			if (row.findViewById(R.id.order_tv_numb) != null) {
				rows.add(row);
			}
		}
		return rows;
	}

	static View last(List<View> rows) {
		// On an empty list this is get(-1) and throws.
		return rows.get(rows.size() - 1);
	}

	static View row(ListView list, int position) {
		// Passing no view to reuse builds a new, detached row on each call, so a view found on one
		// call is never the one another call returns.
		return list.getAdapter().getView(position, null, list);
	}

	/** The orders a list shows once the server has answered (the list's header row aside). */
	static ListView orders(Activity screen, int list) {
		final ListView view = (ListView) screen.findViewById(list);
		// Waiting on the adapter instead of a row count lets an empty answer pass too.
		waitFor(() -> view.getAdapter() != null);
		return view;
	}

	@Test
	public void theCartListsChangesRemovesAndTotalsTheChosenGoods() {
		login("3");
		final Cart_Activity cart = cartTab();
		final ListView list = (ListView) cart.findViewById(R.id.cart_lv);
		// Two rows are needed: row 1 is unchecked and then deleted, and row 0 has its quantity
		// raised.
		waitFor(() -> list.getAdapter().getCount() >= 2);
		final int n = list.getAdapter().getCount();
		String both = text(cart, R.id.cart_all_sum);
		// Unchecking row 1 takes its goods out of the total, so the sum text must differ from the
		// one with both checked.
		row(list, 1).findViewById(R.id.cart_wrap_product_cb).performClick();
		final String first = text(cart, R.id.cart_all_sum);
		assertNotEquals(both, first);
		int number = Integer.parseInt(((TextView) row(list, 0).findViewById(R.id.cart_item_number)).getText().toString());
		row(list, 0).findViewById(R.id.cart_num_add).performClick();
		// The quantity change goes through the server, and the changed total marks its answer.
		// After it, the number shows one more, for example 2 becomes 3.
		waitFor(() -> !first.equals(text(cart, R.id.cart_all_sum)));
		assertEquals(String.valueOf(number + 1), ((TextView) row(list, 0).findViewById(R.id.cart_item_number)).getText().toString());
		row(list, 1).findViewById(R.id.cart_del_selected).performClick();
		// With n = 2 only row 0's goods are left to settle, and the order screen below must list
		// exactly n - 1 goods.
		waitFor(() -> list.getAdapter().getCount() == n - 1);
		cart.findViewById(R.id.cart_btn).performClick();
		// The order of the goods left, on the member's default address.
		final Buy2Order_Activity order = build(Buy2Order_Activity.class, started());
		// The address text holds a line break once the default address has arrived.
		waitFor(() -> text(order, R.id.order_linkman_address).contains("\n"));
		assertEquals(n - 1, ((android.widget.LinearLayout) order.findViewById(R.id.order_product_list)).getChildCount());
		order.findViewById(R.id.order_submit).performClick();
		// peek leaves the intent queued, so started() on the next line still gets it.
		waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		assertEquals(Pay_Web_Activity.class.getName(), started().getComponent().getClassName());
		// Ordered, the goods leaves the cart.
		waitFor(() -> "0".equals(DefineData.cart_num));
	}

	@Test
	public void loggedOutTheCartAsksForTheLoginAndAnEmptyCartHasNothingToSettle() {
		// Logged out, building the cart tab starts the login screen instead of showing a cart.
		cartTab();
		assertEquals(Login_Activity.class.getName(), started().getComponent().getClassName());
		login("4");
		final Cart_Activity cart = cartTab();
		// Member "4" has an empty cart, which shows as the no-data view once the server answers.
		waitFor(() -> cart.findViewById(R.id.cart_no_data).getVisibility() == View.VISIBLE);
		cart.findViewById(R.id.cart_btn).performClick();
		assertEquals("请选择要结算的商品", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void buyNowPlacesAnUnpaidOrderAndOpensItsPaymentPage() {
		login("3");
		// The unpaid orders are counted first, so the order placed below shows as exactly one
		// more.
		int unpaid = orderRows(orders(build(StayPay_Activity.class, new Intent()), R.id.staypay_lv)).size();
		open("101").findViewById(R.id.buy_now).performClick();
		final Buy2Order_Activity order = build(Buy2Order_Activity.class, started());
		// Submitting before both the address and the delivery text arrive would send an incomplete
		// order.
		waitFor(() -> text(order, R.id.order_linkman_address).contains("\n") && text(order, R.id.order_wuliu).length() > 0);
		order.findViewById(R.id.order_submit).performClick();
		waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		Intent payment = started();
		assertEquals(Pay_Web_Activity.class.getName(), payment.getComponent().getClassName());
		Pay_Web_Activity pay = build(Pay_Web_Activity.class, payment);
		// The payment page loads the intent's "html" extra as the web view's URL.
		assertEquals(payment.getStringExtra("html"), shadowOf((WebView) pay.findViewById(R.id.webview)).getLastLoadedUrl());
		// Going back from payment starts the tab host, not the previous screen.
		pay.back(pay.findViewById(R.id.webview));
		assertEquals(TabHost_Activity.class.getName(), started().getComponent().getClassName());
		// The payment stand-in leaves it unpaid: one more order waits among 待付款.
		assertEquals(unpaid + 1, orderRows(orders(build(StayPay_Activity.class, new Intent()), R.id.staypay_lv)).size());
	}

	@Test
	public void anOrderNeedsAnAddressAndTheServersRefusalIsShown() {
		login("4");
		// The intent carries the same extras the order screen reads, so no detail screen is
		// needed.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Buy2Order_Activity.class)
				.putExtra("title", "智能手机 X1").putExtra("product_id", "101").putExtra("total_price", "0云币");
		final Buy2Order_Activity order = build(Buy2Order_Activity.class, intent);
		// Any address text marks the answer as arrived. Member "4" then gets the address toast on
		// submit, before any order is sent.
		waitFor(() -> text(order, R.id.order_linkman_address).length() > 0);
		order.findViewById(R.id.order_submit).performClick();
		assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());
		// With no orders, 待付款 shows its empty view, whose 去购物 opens the home tab.
		final StayPay_Activity none = build(StayPay_Activity.class, new Intent());
		waitFor(() -> none.findViewById(R.id.staypay_ll_null).getVisibility() == View.VISIBLE);
		none.findViewById(R.id.staypay_btn_shopping).performClick();
		// The default of -1 makes a missing extra fail, and 0 selects the home tab.
		assertEquals(0, started().getIntExtra("getTab", -1));
		login("3");
		// The same intent now names goods 999 for member "3", who has an address. The submit
		// therefore reaches the server, and any toast other than the address one is its refusal.
		final Buy2Order_Activity unknown = build(Buy2Order_Activity.class, intent.putExtra("product_id", "999"));
		waitFor(() -> text(unknown, R.id.order_linkman_address).contains("\n"));
		unknown.findViewById(R.id.order_submit).performClick();
		waitFor(() -> !"请选择收货地址".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void anUnpaidOrderShowsItsGoodsPriceAndOpensItsFirstGoods() {
		login("1");
		ListView unpaid = orders(build(StayPay_Activity.class, new Intent()), R.id.staypay_lv);
		// Position 1 is the first order, one past the list's header row.
		View order = row(unpaid, 1);
		assertEquals("￥299.00", ((TextView) order.findViewById(R.id.order_tv_price)).getText().toString());
		unpaid.performItemClick(order, 1, 1);
		Intent detail = started();
		assertEquals(GoodInfoWebActivity.class.getName(), detail.getComponent().getClassName());
		// The detail opens with the id of the order's first goods.
		assertEquals("102", detail.getStringExtra("id"));
	}

	@Test
	public void theOrderMenuOpensTheOrdersWaitingToBeSent() {
		login("3");
		Order_Activity menu = build(Order_Activity.class, new Intent());
		ListView entries = (ListView) menu.findViewById(R.id.order_lv);
		// Entry 1 of the order menu starts the screen of orders waiting to be sent.
		entries.performItemClick(row(entries, 1), 1, 1);
		Intent intent = started();
		assertEquals(StaySend_Activity.class.getName(), intent.getComponent().getClassName());
		// That screen's list uses the id staydone_lv, the same id the done screen uses.
		View order = last(orderRows(orders(build(StaySend_Activity.class, intent), R.id.staydone_lv)));
		assertEquals("待发货", ((TextView) order.findViewById(R.id.order_status)).getText().toString());
		// An order waiting to be sent offers no cancel button.
		assertEquals(View.GONE, order.findViewById(R.id.order_cancel).getVisibility());
	}

	@Test
	public void cancelConfirmAndDeleteMoveTheOrderAndReloadTheList() {
		login("3");
		ListView unpaid = orders(build(StayPay_Activity.class, new Intent()), R.id.staypay_lv);
		int count = orderRows(unpaid).size();
		last(orderRows(unpaid)).findViewById(R.id.order_cancel).performClick();
		// Cancelling reloads the unpaid list, which then holds one row fewer.
		waitFor(() -> orderRows(unpaid).size() == count - 1);
		ListView receive = orders(build(StayReceive_Activity.class, new Intent()), R.id.stayreceive_lv);
		int toReceive = orderRows(receive).size();
		// The done list is built before the confirm, so the pull below must reload it to show the
		// new order.
		ListView doneBefore = orders(build(StayDone_Activity.class, new Intent()), R.id.staydone_lv);
		int finished = orderRows(doneBefore).size();
		last(orderRows(receive)).findViewById(R.id.order_done).performClick();
		waitFor(() -> orderRows(receive).size() == toReceive - 1);
		// Pulled down, the list that was open before shows the confirmed order too.
		drag(doneBefore, 400);
		waitFor(() -> orderRows(doneBefore).size() == finished + 1);
		ListView done = orders(build(StayDone_Activity.class, new Intent()), R.id.staydone_lv);
		assertEquals(finished + 1, orderRows(done).size());
		last(orderRows(done)).findViewById(R.id.order_delete).performClick();
		// Deleting the confirmed order brings the done list back to its earlier count.
		waitFor(() -> orderRows(done).size() == finished);
	}
}
