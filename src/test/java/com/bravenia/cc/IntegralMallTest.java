/*
 * Tests of the coin exchange mall and the group-buy list, both reached from rows of the home list.
 * home follows the app's own start: it runs the launch, finds the TabHost_Activity intent among
 * the started ones and builds Main_Activity from that host's current tab. fromHome then scrolls to
 * a row and taps a view in it. Started intents queue up, so home drains them and next returns only
 * what the test's own taps start.
 */
package com.bravenia.cc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.obranor.AppTest;
import com.obranor.R;
import com.obranor.activity_login.LoginTest;
import com.obranor.fragment.pullfragment.Goodinfo_Exchange_New_Activity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class IntegralMallTest extends AppTest {
	/** The home tab as the app opens it after its start: TabHost_Activity on tab 0 starts the tab's screen. */
	static ListView home() throws Exception {
		launch();
		// Two seconds of main-looper time let posted and delayed work of the start run, so that
		// its started activities are queued.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		Intent tabs = null;
		for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null;) {
			// Every started intent is consumed; the last one naming TabHost_Activity is kept and
			// the others are dropped.
			tabs = TabHost_Activity.class.getName().equals(next.getComponent().getClassName()) ? next : tabs;
		}
		TabHost_Activity host = Robolectric.buildActivity(TabHost_Activity.class, tabs).setup().get();
		Intent tab = shadowOf(shadowOf(host.getTabHost()).getCurrentTabSpec()).getContentAsIntent();
		ListView list = (ListView) Robolectric.buildActivity(Main_Activity.class, tab).setup().get().findViewById(R.id.main_lv);
		waitFor(() -> list.getAdapter() != null);
		// Empties the queue of intents that building the home screen started.
		while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
		}
		return list;
	}

	/** The screen that a tap on the view with this id opens, once the home list is scrolled to its row. */
	public static Activity fromHome(int row, int id) throws Exception {
		ListView list = home();
		for (int i = 0; i <= row; i++) {
			// Scrolling one row at a time, with the looper idled after each step, makes the list
			// create each row view in turn, so the target view exists. It is looked up from the
			// root view because it sits inside a row.
			list.setSelection(i);
			shadowOf(Looper.getMainLooper()).idle();
		}
		list.getRootView().findViewById(id).performClick();
		return next();
	}

	/** Builds the activity that the app started last. */
	public static Activity next() throws Exception {
		return LoginTest.open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	public static String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	public static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** The row of a loaded list (position 0 is the refresh header), as the list draws it. */
	public static View row(ListView list, int position) {
		// A row at position p needs a count greater than p. getView with a null convert view
		// inflates a fresh row to read from.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > position);
		return list.getAdapter().getView(position, null, list);
	}

	@Test
	public void theExchangeMallListsGoodsForCoinsFiltersThemAndOpensTheDetail() throws Exception {
		IntegralMall_Exchange_Activity mall = (IntegralMall_Exchange_Activity) fromHome(5, R.id.exchange_more);
		ListView list = (ListView) mall.findViewById(R.id.lifelist_lv);
		View first = row(list, 1);
		assertEquals("云币兑换 保温杯", text(first, R.id.goods_tv_name));
		assertEquals("￥129.00", text(first, R.id.goods_tv_price));
		assertEquals("80云币", text(first, R.id.goods_tv_vprice));
		// Loading more brings the second and last page; one more try says all is loaded.
		View more = mall.findViewById(R.id.xlistview_footer_content);
		// The footer click asks for the next page and the looper is advanced so the request runs.
		// Thirteen entries in the adapter show that the second page is in.
		more.performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		waitFor(() -> list.getAdapter().getCount() == 13);
		more.performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals("数据已全部加载完毕！", ShadowToast.getTextOfLatestToast());
		// Choosing a category asks for its goods only; the title follows the choice.
		Spinner categories = (Spinner) mall.findViewById(R.id.spinner_classify);
		// Pending main-thread work runs before the choice, so the selection below arrives as a
		// change of category.
		shadowOf(Looper.getMainLooper()).idle();
		categories.setSelection(1);
		waitFor(() -> "数码家电".equals(text(mall, R.id.lifelist_title)) && list.getAdapter().getCount() == 5);
		View chosen = row(list, 1);
		// ListView.performItemClick calls the list's item listener directly with position 1, the
		// first row after the header.
		list.performItemClick(chosen, 1, 1);
		Intent detail = shadowOf(mall).getNextStartedActivity();
		assertEquals(Goodinfo_Exchange_New_Activity.class.getName(), detail.getComponent().getClassName());
		assertEquals("652", detail.getStringExtra("code"));
		assertEquals(text(chosen, R.id.goods_tv_name), detail.getStringExtra("name"));
	}

	@Test
	public void theGroupBuyListOpensTheOfferWhichIsBoughtNow() throws Exception {
		IntegralMall_Group_Activity groups = (IntegralMall_Group_Activity) fromHome(7, R.id.header_group_click);
		ListView list = (ListView) groups.findViewById(R.id.lifelist_lv);
		View first = row(list, 1);
		assertEquals("团购 纯棉衬衫 两件装", text(first, R.id.groups_tv_name));
		// The list row shows price and coins with spaces around the plus; the offer screen below
		// shows them without spaces.
		assertEquals("￥199.00 + 20云币", text(first, R.id.groups_tv_vprice));
		list.performItemClick(first, 1, 1);
		Goodinfo_Group_Activity offer = (Goodinfo_Group_Activity) next();
		waitFor(() -> text(offer, R.id.goodinfo_vprice_tv).length() > 0);
		assertEquals("￥398.00", text(offer, R.id.goodinfo_price_tv));
		assertEquals("￥199.00+20云币", text(offer, R.id.goodinfo_vprice_tv));
		offer.findViewById(R.id.rl_imginfo).performClick();
		Intent page = shadowOf(offer).getNextStartedActivity();
		assertEquals(Goodinfo_Web_Activity.class.getName(), page.getComponent().getClassName());
		// The picture-and-text entry opens a web screen whose html extra is built on the test
		// server's base URL.
		assertEquals(SERVER.baseUrl() + "/page/goods/105", page.getStringExtra("html"));
		// Buying now passes the order screen the group type and the offer's id.
		offer.findViewById(R.id.buy_now).performClick();
		Intent order = shadowOf(offer).getNextStartedActivity();
		assertEquals(Buy2Order_Activity.class.getName(), order.getComponent().getClassName());
		assertEquals("group", order.getStringExtra("active_type"));
		assertEquals("401", order.getStringExtra("active_id"));
	}
}
