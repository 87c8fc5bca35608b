/*
 * Tests the red-packet (红包) exchange screens against the test server that AppTest provides. gift()
 * walks from the home page to the list of offers, checks its first row and opens that row's detail
 * screen, so each test begins on a loaded detail. The tests then check the member flows (buy now,
 * add to cart, favourite), the list's price sort and search, and the logged-out paths. started()
 * pops the next started intent, so each call reads the next screen opened in order.
 */
package com.obranor.activity_sharegift;

import static com.bravenia.cc.IntegralMallTest.fromHome;
import static com.bravenia.cc.IntegralMallTest.next;
import static com.bravenia.cc.IntegralMallTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravenia.cc.Buy2Order_Activity;
import com.bravenia.cc.TabHost_Activity;
import com.bravenia.cc.set.DefineData;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obranor.AppTest;
import com.obranor.R;
import com.obranor.fragment.pullfragment.GoodsDetailTest;
import com.obranor.activity_login.Login_Activity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class ShareGiftTest extends AppTest {
	/** The red-packet offer that the home page's red-packet header (红包专区) opens from its first gift. */
	static ShareGiftDetailActivity gift() throws Exception {
		// The list screen that fromHome returns for the red-packet header; the gift list and its
		// rows are read from it.
		ShareGiftListActivity gifts = (ShareGiftListActivity) fromHome(2, R.id.header_gife_click);
		RecyclerView list = (RecyclerView) gifts.findViewById(R.id.activity_main_vertical_recyclerview);
		// The adapter and its rows arrive only after the server answers, so the test waits for
		// both before reading row 0.
		waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);
		assertEquals(3, list.getAdapter().getItemCount());
		assertEquals("红包换 休闲T恤", text(list.getChildAt(0), R.id.tv_goods_name));
		assertEquals("10.00", text(list.getChildAt(0), R.id.tv_goods_price));
		// Tapping the first row starts the detail screen, which next() then returns.
		list.getChildAt(0).performClick();
		ShareGiftDetailActivity detail = (ShareGiftDetailActivity) next();
		// The detail fills its price only after its own request answers, so an empty price means
		// the screen is not ready yet.
		waitFor(() -> text(detail, R.id.goodinfo_vprice_tv).length() > 0);
		return detail;
	}

	/**
	 * getNextStartedActivity removes the intent it returns, so two calls in a row give two
	 * different starts, or null once none is left.
	 */
	static Intent started() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	@Test
	public void aMemberPutsARedPacketOfferInTheCartAndFavourites() throws Exception {
		// Member "1" has a session on the test server, so the buy and cart requests are accepted.
		GoodsDetailTest.login("1");
		ShareGiftDetailActivity detail = gift();
		assertEquals("休闲T恤", text(detail, R.id.goodinfo_name_tv));
		assertEquals("10.00红包", text(detail, R.id.goodinfo_vprice_tv));
		detail.findViewById(R.id.buy_now).performClick();
		Intent order = started();
		assertEquals(Buy2Order_Activity.class.getName(), order.getComponent().getClassName());
		// The order screen is told this is an exchange of offer 501, not a plain purchase.
		assertEquals("Exchange", order.getStringExtra("active_type"));
		assertEquals("501", order.getStringExtra("active_id"));
		detail.findViewById(R.id.buy_add).performClick();
		// The cart answer is asynchronous; the test waits until the latest dialog carries the
		// success message, not merely until some dialog exists.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& "恭喜您！加入购物车成功！".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
		// The dialog is kept so its button can be tapped after the favourite request.
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		// collect is called directly with a null view, so the test covers the handler without a
		// click.
		detail.collect(null);
		waitFor(() -> "商品收藏成功，您可以到我的收藏查看!".equals(ShadowToast.getTextOfLatestToast()));
		// The positive button's handler posts its work, so the main looper is idled before the
		// started intent is read; tab 3 is expected.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent cart = started();
		assertEquals(TabHost_Activity.class.getName(), cart.getComponent().getClassName());
		assertEquals(3, cart.getIntExtra("getTab", -1));
	}

	@Test
	public void thePriceSortAndTheSearchShowTheGoodsFoundWithTheirPictures() throws Exception {
		ShareGiftListActivity gifts = (ShareGiftListActivity) fromHome(2, R.id.header_gife_click);
		RecyclerView list = (RecyclerView) gifts.findViewById(R.id.activity_main_vertical_recyclerview);
		waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);
		// The price sort puts the cheapest offer first.
		gifts.findViewById(R.id.goods_sort_price).performClick();
		// One view holder, created before any reload, is rebound for each position checked; this
		// reads any item of the adapter, even one that has no row laid out.
		RecyclerView.ViewHolder found = list.getAdapter().createViewHolder(list, 0);
		// The sort reloads the list asynchronously; once it holds 3 items again, position 0 should
		// be the cheapest offer, priced 5.00.
		waitFor(() -> list.getAdapter().getItemCount() == 3);
		list.getAdapter().bindViewHolder(found, 0);
		assertEquals("5.00", text(found.itemView, R.id.tv_goods_price));
		// A search with an empty box replaces the offers with 10 goods, and the first is 101.
		gifts.findViewById(R.id.search_btn).performClick();
		waitFor(() -> list.getAdapter().getItemCount() == 10);
		list.getAdapter().bindViewHolder(found, 0);
		assertEquals("智能手机 X1", text(found.itemView, R.id.tv_goods_name));
		assertEquals("1699.00", text(found.itemView, R.id.tv_goods_price));
		// getLoadingUriForView gives the address the ImageLoader is loading into that view;
		// startsWith allows anything after the picture's path.
		assertTrue(ImageLoader.getInstance().getLoadingUriForView((ImageView) found.itemView.findViewById(R.id.iv_goods_pic))
				.startsWith(SERVER.baseUrl() + "/images/goods/101.png"));
		// A typed word finds only the goods that hold it.
		((TextView) gifts.findViewById(R.id.et_goods_searchbar)).setText("手机");
		gifts.findViewById(R.id.search_btn).performClick();
		// More than 0 and fewer than 10 items means the word narrowed the 10 results; every
		// remaining name must then contain it.
		waitFor(() -> list.getAdapter().getItemCount() > 0 && list.getAdapter().getItemCount() < 10);
		for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
			list.getAdapter().bindViewHolder(found, i);
			assertTrue(text(found.itemView, R.id.tv_goods_name).contains("手机"));
		}
	}

	@Test
	public void loggedOutBuyingOpensTheLoginAndAMissingOfferCloses() throws Exception {
		ShareGiftDetailActivity detail = gift();
		detail.findViewById(R.id.buy_now).performClick();
		assertEquals(Login_Activity.class.getName(), started().getComponent().getClassName());
		detail.findViewById(R.id.buy_add).performClick();
		waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		assertEquals(Login_Activity.class.getName(), started().getComponent().getClassName());
		// The favourite opens the login and sends nothing: no request fails on a server that can't be reached.
		String url = DefineData.url;
		DefineData.url = "http://localhost:1/apps/index.php";
		try {
			detail.collect(null);
			// Lets any answer already on its way arrive before the toast is checked.
			answersLanded();
		} finally {
			DefineData.url = url;
		}
		assertEquals(Login_Activity.class.getName(), started().getComponent().getClassName());
		// A sent request would have failed with "访问网络失败"; its absence shows that collect opened
		// only the login.
		assertNotEquals("访问网络失败", ShadowToast.getTextOfLatestToast());
		// Ids 999 name an offer the server does not have; the screen is built directly, with the
		// extras a list row would send.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareGiftDetailActivity.class)
				.putExtra("code", "692").putExtra("id", "999").putExtra("exchange_id", "999").putExtra("product_id", "");
		ShareGiftDetailActivity missing = Robolectric.buildActivity(ShareGiftDetailActivity.class, intent).setup().get();
		// The screen closes itself after showing the server's message, so the test waits for
		// finishing and then needs only a non-empty toast.
		waitFor(missing::isFinishing);
		assertTrue(ShadowToast.getTextOfLatestToast().length() > 0);
	}
}
