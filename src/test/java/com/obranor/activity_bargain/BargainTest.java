/*
 * Robolectric tests of bargains, driven through the home page, the bargain detail, its bid list
 * and the member centre's own bargains. The bargain helper opens the home page's bargain list,
 * checks its first row and taps it, then waits for the detail to load. Tests that act as a member
 * first log in through GoodsDetailTest.login. The logged-out test checks that registering starts
 * the login screen and that an unknown bargain closes its screen.
 */
package com.obranor.activity_bargain;

import static com.bravenia.cc.IntegralMallTest.fromHome;
import static com.bravenia.cc.IntegralMallTest.next;
import static com.bravenia.cc.IntegralMallTest.row;
import static com.bravenia.cc.IntegralMallTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import com.obranor.AppTest;
import com.obranor.R;
import com.obranor.activity_login.LoginTest;
import com.obranor.fragment.pullfragment.GoodsDetailTest;
import com.obranor.activity_login.Login_Activity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class BargainTest extends AppTest {
	/** The bargain detail that the home page's bargain list opens from its first row. */
	static BargainDetailActivity bargain() throws Exception {
		BargainListActivity bargains = (BargainListActivity) fromHome(8, R.id.bargain_more);
		ListView list = (ListView) bargains.findViewById(R.id.lifelist_lv);
		// Row 1 is the first bargain, because position 0 of the list is a header.
		View first = row(list, 1);
		assertEquals("砍价 双门冰箱", text(first, R.id.snatchs_tv_name));
		list.performItemClick(first, 1, 1);
		BargainDetailActivity detail = (BargainDetailActivity) next();
		// An empty current price means the detail has not loaded yet, so the helper returns only
		// once it has text.
		waitFor(() -> text(detail, R.id.cur_price).length() > 0);
		return detail;
	}

	@Test
	public void aMemberBargainsAndSeesWhatTheBidsCost() throws Exception {
		GoodsDetailTest.login("1");
		BargainDetailActivity detail = bargain();
		// Each bid costs 2 coins here, which is why the bid list later totals 2 after one accepted
		// bid.
		assertEquals("2云币", text(detail, R.id.cur_fee));
		detail.findViewById(R.id.registration_click).performClick();
		waitFor(() -> "已报名".equals(text(detail, R.id.registration)));
		// A price that isn't a whole number of coins is refused.
		int toasts = ShadowToast.shownToastCount();
		((EditText) detail.findViewById(R.id.my_price)).setText("60.5");
		detail.findViewById(R.id.my_price_sure).performClick();
		waitFor(() -> ShadowToast.shownToastCount() > toasts);
		assertEquals("云币只有整数哦~", ShadowToast.getTextOfLatestToast());
		((EditText) detail.findViewById(R.id.my_price)).setText("60");
		detail.findViewById(R.id.my_price_sure).performClick();
		// The bid of 60 is accepted and becomes the current highest price.
		waitFor(() -> "当前最高：60云币".equals(text(detail, R.id.cur_price)));
		detail.findViewById(R.id.pricelist_layout).performClick();
		BargainMoneyActivity bids = (BargainMoneyActivity) next();
		// One accepted bid at a fee of 2 gives a total deduction of 2.
		assertEquals("出价累计扣除: 2 云币", text(bids, R.id.bargainCount));
	}

	@Test
	public void loggedOutTheBargainOpensTheLoginAndAMissingOneCloses() throws Exception {
		BargainDetailActivity detail = bargain();
		// The detail reminds the user that coins are whole numbers.
		assertTrue(ShadowToast.showedToast("云币只有整数哦~"));
		detail.findViewById(R.id.registration_click).performClick();
		// The registration tap starts the login screen rather than registering; the test waits
		// until the application has a started intent to read.
		waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		assertEquals(Login_Activity.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
		// Bargain id 999 matches none on the test backend, so the detail reports it and finishes.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BargainDetailActivity.class)
				.putExtra("id", "999").putExtra("name", "").putExtra("active_type", "21").putExtra("code", "662");
		BargainDetailActivity missing = Robolectric.buildActivity(BargainDetailActivity.class, intent).setup().get();
		waitFor(missing::isFinishing);
		assertEquals("找不到砍价", ShadowToast.getTextOfLatestToast());
		// Idles a second so the closing screen's delayed work runs before the test ends.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	@Test
	public void myWonBargainGoesOnToItsOrder() throws Exception {
		GoodsDetailTest.login("1");
		// Row 4 of the member centre list opens the member's own bargains.
		ListView rows = (ListView) LoginTest.memberCentre().findViewById(R.id.bravenia_lv);
		shadowOf(rows).performItemClick(4);
		// started skips the home and intro screens that the splash also starts, so the intent
		// opened here is the bargain list's.
		Activity mine = LoginTest.open(LoginTest.started((Activity) rows.getContext()));
		ListView list = (ListView) mine.findViewById(R.id.lv_goods_list);
		row(list, 1);
		((RadioButton) mine.findViewById(R.id.radio_gain)).setChecked(true);
		// Checking radio_gain reloads the list; the adapter count of 3 includes the list's header.
		waitFor(() -> list.getAdapter().getCount() == 3);
		View won = row(list, 1);
		assertEquals("砍价 不粘炒锅", text(won, R.id.tv_goods_name));
		assertEquals("30", text(won, R.id.tv_goods_price));
		// A won bargain whose order has not been placed shows 未提交 and a price of 30.
		assertEquals("未提交", text(won, R.id.tv_goods_fnumber));
		won.findViewById(R.id.item_click).performClick();
		Intent order = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// Tapping the won row starts the order screen, carrying the bargain and product ids as
		// strings.
		assertEquals(Action2Order_Activity.class.getName(), order.getComponent().getClassName());
		assertEquals("313", order.getStringExtra("active_id"));
		assertEquals("108", order.getStringExtra("product_id"));
	}
}
