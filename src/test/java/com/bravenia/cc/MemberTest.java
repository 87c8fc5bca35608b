package com.bravenia.cc;

import static com.obranor.activity_login.LoginTest.login;
import static com.obranor.activity_login.LoginTest.memberCentre;
import static com.obranor.activity_login.LoginTest.open;
import static com.obranor.activity_login.LoginTest.started;
import static com.obranor.activity_login.LoginTest.tapAndOpen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.obranor.AppTest;
import com.obranor.R;
import com.obranor.activity_login.Login_Activity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class MemberTest extends AppTest {
	/** The member centre of the seed member 张三, logged in through the login screen. */
	static Activity loggedInCentre() {
		Activity login = login("13800000001", "123456");
		waitFor(login::isFinishing);
		return memberCentre();
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The rows a list shows once the server has answered, without the list's header. */
	static Adapter rows(Activity activity, int id) {
		final ListView list = (ListView) activity.findViewById(id);
		waitFor(() -> list.getAdapter() != null);
		Adapter adapter = list.getAdapter();
		return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
	}

	static String rowText(Adapter rows, int position, int id) {
		return ((TextView) rows.getView(position, null, null).findViewById(id)).getText().toString();
	}

	@Test
	public void theMemberCentreShowsTheAccountsAndTheCashDetails() {
		final Activity centre = loggedInCentre();
		waitFor(() -> "520.00".equals(text(centre, R.id.my_tv_jine)));
		assertTrue(text(centre, R.id.my_order_wait_pay).startsWith("待付款 "));
		TabActivity tabs = (TabActivity) tapAndOpen(centre, R.id.my_money_carsh);
		Activity money = open(shadowOf(shadowOf(tabs.getTabHost()).getCurrentTabSpec()).getContentAsIntent());
		Adapter rows = rows(money, R.id.detail_lv);
		assertEquals(2, rows.getCount());
		assertTrue(rowText(rows, 0, R.id.detail_tv_add).endsWith("元"));
	}

	@Test
	public void thePointDetailsListTheMembersPoints() {
		Activity points = tapAndOpen(loggedInCentre(), R.id.my_money_yunbi);
		Adapter rows = rows(points, R.id.detail_lv);
		assertEquals(2, rows.getCount());
		assertTrue(rowText(rows, 0, R.id.detail_tv_left).endsWith("云币"));
	}

	@Test
	public void theCardScreenShowsTheBoundCard() {
		Activity centre = loggedInCentre();
		ListView sets = (ListView) centre.findViewById(R.id.bravenia_lv);
		sets.performItemClick(null, 1, 1);
		final Activity card = open(started(centre));
		waitFor(() -> card.findViewById(R.id.card_llb).getVisibility() == View.VISIBLE);
		assertEquals("6200000000000001", text(card, R.id.card_tv_cardnum));
	}

	@Test
	public void recommendingTheAppOpensTheSmsComposerWithTheDownloadLink() {
		Activity centre = loggedInCentre();
		Activity recommend = tapAndOpen(centre, R.id.my_share);
		recommend.findViewById(R.id.bravenia_tv_sms).performClick();
		assertTrue(started(recommend).getStringExtra("sms_body").contains("client.apk"));
		recommend.findViewById(R.id.bravenia_tv_share).performClick();
		assertEquals(QRcodeShare_Activity.class.getName(), started(recommend).getComponent().getClassName());
		final Activity flow = tapAndOpen(centre, R.id.my_share_sms);
		ViewGroup screen = (ViewGroup) ((ViewGroup) flow.findViewById(android.R.id.content)).getChildAt(0);
		screen.getChildAt(1).performClick();
		Intent sms = started(flow);
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertTrue(sms.getStringExtra("sms_body").contains("http"));
	}

	@Test
	public void loggedOutTheEntriesOpenTheLogin() {
		Activity centre = memberCentre();
		centre.findViewById(R.id.my_good_sc).performClick();
		assertEquals(Login_Activity.class.getName(), started(centre).getComponent().getClassName());
		centre.findViewById(R.id.my_money_carsh).performClick();
		assertEquals(Login_Activity.class.getName(), started(centre).getComponent().getClassName());
	}
}
