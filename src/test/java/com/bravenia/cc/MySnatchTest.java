/*
 * Member "1" opens the member centre, taps its entry at position 3 and opens the activity that tap
 * starts. In that activity's auction list, the row titled "竞拍 液晶电视" must show the member's own bid
 * and the top bid, with the top bidder's phone masked.
 */
package com.bravenia.cc;

import static com.obranor.activity_login.LoginTest.memberCentre;
import static com.obranor.activity_login.LoginTest.open;
import static com.obranor.activity_login.LoginTest.started;
import static com.obranor.fragment.pullfragment.GoodsDetailTest.login;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obranor.AppTest;
import com.obranor.R;

import org.junit.Test;

public class MySnatchTest extends AppTest {
	@Test
	public void myAuctionsShowMyBidAndTheTopBid() throws Exception {
		login("1");
		ListView rows = (ListView) memberCentre().findViewById(R.id.bravenia_lv);
		shadowOf(rows).performItemClick(3);
		Activity mine = open(started((Activity) rows.getContext()));
		ListView list = (ListView) mine.findViewById(R.id.snatch_lv);
		// The list gets its adapter only once the server's answer reaches the main looper, so
		// reading rows any earlier would fail.
		waitFor(() -> list.getAdapter() != null);
		View row = null;
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View next = list.getAdapter().getView(i, null, list);
			// Every row is built and its title checked. The last matching row is kept, and any
			// other row leaves row as it was.
			row = "竞拍 液晶电视".equals(((TextView) next.findViewById(R.id.title)).getText().toString()) ? next : row;
		}
		assertEquals("我的出价：320云币", ((TextView) row.findViewById(R.id.my_price)).getText().toString());
		assertEquals("最高出价：320云币（138****0001）", ((TextView) row.findViewById(R.id.max_price)).getText().toString());
	}
}
