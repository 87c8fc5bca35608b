package com.bravenia.cc;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.obranor.AppTest;
import com.obranor.R;
import com.obranor.activity_login.LoginResultBean;
import com.obranor.ui.DHApplication;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MySnatchTest extends AppTest {
	/** Logs the member in as a finished login does. */
	public static void login(String member) {
		DHApplication.getInstance().setLoginModel(new Gson().fromJson("{\"recode\":\"1\",\"memberinfo\":{\"autologcode\":\""
				+ SERVER.openSession(member) + "\"}}", LoginResultBean.class));
	}

	@Test
	public void myAuctionsShowMyBidAndTheTopBid() {
		login("2");
		MySnatch_Activity mine = Robolectric.buildActivity(MySnatch_Activity.class).setup().get();
		ListView list = (ListView) mine.findViewById(R.id.snatch_lv);
		waitFor(() -> list.getAdapter() != null);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("竞拍 智能手机 X1", ((TextView) row.findViewById(R.id.title)).getText().toString());
		assertEquals("我的出价：120云币", ((TextView) row.findViewById(R.id.my_price)).getText().toString());
		assertEquals("最高出价：120云币（138****0002）", ((TextView) row.findViewById(R.id.max_price)).getText().toString());
	}
}
