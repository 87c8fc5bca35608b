/*
 * Tests the auction (竞拍) detail screen reached from the home page's auction list. auction() opens
 * a row's detail and waits until it shows the current price or closes. bid() types a price and
 * waits for a new toast. The tests cover registering, bidding and viewing the bid log, the rules
 * that refuse a bid, and an auction that does not exist.
 */
package com.obranor.fragment.pullfragment;

import static com.bravenia.cc.IntegralMallTest.fromHome;
import static com.bravenia.cc.IntegralMallTest.next;
import static com.bravenia.cc.IntegralMallTest.row;
import static com.bravenia.cc.IntegralMallTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;
import android.webkit.WebView;

import com.bravenia.cc.IntegralMall_Snatch_Activity;
import com.obranor.AppTest;
import com.obranor.R;
import com.obranor.activity_login.Login_Activity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class SnatchTest extends AppTest {
	/** The auction detail that the auction list opens from its row. */
	static Goodinfo_Snatch_NewActivity auction(int position) throws Exception {
		// The auction list screen that fromHome returns; its ListView rows are clicked by
		// position.
		IntegralMall_Snatch_Activity auctions = (IntegralMall_Snatch_Activity) fromHome(6, R.id.snatch_more);
		ListView list = (ListView) auctions.findViewById(R.id.lifelist_lv);
		list.performItemClick(row(list, position), position, position);
		Goodinfo_Snatch_NewActivity detail = (Goodinfo_Snatch_NewActivity) next();
		// Waiting on finishing too lets auction() return for a row whose auction the server
		// rejects.
		waitFor(() -> detail.isFinishing() || text(detail, R.id.cur_price).length() > 0);
		return detail;
	}

	static void bid(Goodinfo_Snatch_NewActivity detail, String price) {
		// Counting toasts rather than reading the text lets the wait end even when the new toast
		// repeats the previous message.
		int toasts = ShadowToast.shownToastCount();
		((EditText) detail.findViewById(R.id.my_price)).setText(price);
		detail.findViewById(R.id.my_price_sure).performClick();
		waitFor(() -> ShadowToast.shownToastCount() > toasts);
	}

	@Test
	public void aMemberRegistersForAnAuctionBidsAndSeesTheBids() throws Exception {
		GoodsDetailTest.login("1");
		Goodinfo_Snatch_NewActivity detail = auction(1);
		assertEquals("竞拍 智能手机 X1", text(detail, R.id.name));
		assertEquals("起拍云币：100云币", text(detail, R.id.start_price));
		// Registering costs 10 coins, shown apart from the 100-coin start price.
		assertEquals("（报名扣除10云币）", text(detail, R.id.sign_price));
		detail.findViewById(R.id.registration_click).performClick();
		// The label changes to 已报名 only after the server accepts the registration, hence the wait.
		waitFor(() -> "已报名".equals(text(detail, R.id.registration)));
		bid(detail, "150");
		waitFor(() -> "当前最高：150云币".equals(text(detail, R.id.cur_price)));
		ListView log = (ListView) detail.findViewById(R.id.auction_lv_price);
		// The log holds the bid just made and one other, with 150 in the first row.
		assertEquals(2, log.getAdapter().getCount());
		assertEquals("150", text(log.getAdapter().getView(0, null, log), R.id.price_tv_price));
		detail.findViewById(R.id.pricelist_layout).performClick();
		// The full bid list screen shows the same two entries.
		SnatchMoneyActivity bids = (SnatchMoneyActivity) next();
		ListView list = (ListView) bids.findViewById(R.id.auction_lv_price);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("150", text(list.getAdapter().getView(0, null, list), R.id.price_tv_price));
		// 拍品介绍 shows the auction's text; dragging up shows the goods' page of the server's goods_main.
		detail.findViewById(R.id.content_layout).performClick();
		// 拍品介绍 loads the auction's text as data into a WebView on a new screen; the test checks
		// that the text includes the auction's name.
		assertTrue(shadowOf((WebView) next().findViewById(R.id.webview1)).getLastLoadDataWithBaseURL().data.contains("竞拍 智能手机 X1"));
		// The first page's scroll view is the first child of R.id.first, and the second page's
		// WebView the first child of R.id.second.
		GoodsDetailTest.dragUp((ScrollView) ((ViewGroup) detail.findViewById(R.id.first)).getChildAt(0), detail.findViewById(R.id.draglayout));
		WebView goods = (WebView) ((ViewGroup) detail.findViewById(R.id.second)).getChildAt(0);
		assertEquals(SERVER.baseUrl() + "/page/goods/101", shadowOf(goods).getLastLoadedUrl());
	}

	@Test
	public void bidsAreRefusedLoggedOutNotWholeOrNotAboveTheTop() throws Exception {
		Goodinfo_Snatch_NewActivity detail = auction(1);
		detail.findViewById(R.id.registration_click).performClick();
		waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		assertEquals(Login_Activity.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
		// The price box tells the user that coins are whole numbers.
		EditText price = (EditText) detail.findViewById(R.id.my_price);
		// Confirming the price box from the keyboard shows the whole-number hint at once.
		price.onEditorAction(EditorInfo.IME_ACTION_DONE);
		assertEquals("云币只有整数哦~", ShadowToast.getTextOfLatestToast());
		GoodsDetailTest.login("2");
		// 130.5 is refused for not being whole, the same text as before, which bid() still waits
		// for by count.
		bid(detail, "130.5");
		assertEquals("云币只有整数哦~", ShadowToast.getTextOfLatestToast());
		// 100 does not exceed the current top, so the bid is refused.
		bid(detail, "100");
		assertEquals("出价必须高于当前最高价", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void anAuctionThatDoesNotExistClosesItsScreen() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Goodinfo_Snatch_NewActivity.class)
				.putExtra("id", "999").putExtra("name", "").putExtra("code", "662");
		Goodinfo_Snatch_NewActivity detail = Robolectric.buildActivity(Goodinfo_Snatch_NewActivity.class, intent).setup().get();
		// An unknown id makes the screen show 找不到竞拍 and close itself.
		waitFor(detail::isFinishing);
		assertEquals("找不到竞拍", ShadowToast.getTextOfLatestToast());
		// Lets main-looper tasks due within a second run after the screen has closed.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}
}
