/*
 * Tests of the home tab, checked against the backend's own answers rather than fixed values.
 * answer posts a form to the test server and returns its JSON, which each test compares with what
 * the screens show and start. openHome builds the home screen through the app frame.
 * openLoadedHome also waits for the list data and empties the queue of started intents, so started
 * afterwards returns only what a tap started. Static code and URL fields are swapped for the
 * failure cases and restored in finally.
 */
package com.bravenia.cc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.bravenia.cc.http.DefineCode;
import com.bravenia.cc.set.DefineData;
import com.google.gson.Gson;
import com.itau.jingdong.widgets.jazzviewpager.JazzyViewPager;
import com.obranor.AppTest;
import com.obranor.R;
import com.obranor.activity_bargain.BargainDetailActivity;
import com.obranor.activity_category.GoodsListActivity2;
import com.obranor.activity_login.LoginResultBean;
import com.obranor.activity_login.Login_Activity;
import com.obranor.activity_sharegift.ShareGiftDetailActivity;
import com.obranor.fragment.pullfragment.Goodinfo_Exchange_New_Activity;
import com.obranor.fragment.pullfragment.SnatchDetailWebActivity;
import com.obranor.ui.DHApplication;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

public class MainTest extends AppTest {
	/**
	 * Set by openHome and read by shown, so a test must open the home screen first.
	 */
	private Main_Activity main;
	private ListView list;

	/** The home tab as the app opens it: TabHost_Activity on tab 0 starts the tab's screen. */
	private void openHome() {
		main = (Main_Activity) HelperTest.tab(0);
		list = (ListView) main.findViewById(R.id.main_lv);
	}

	/** The home tab once it shows the home data. */
	private void openLoadedHome() {
		openHome();
		waitFor(() -> list.getAdapter() != null);
		// Each call takes one intent off the queue, so the loop ends with the queue empty.
		while (started() != null) {
		}
	}

	/** Scrolls the home list to a row, as a user does, and returns the shown view with the id. */
	private View shown(int row, int id) {
		for (int i = 0; i <= row; i++) {
			list.setSelection(i);
			// Row views exist only once they are scrolled to; idling after each step lets the list
			// lay out the newly reached row before the id is looked up.
			shadowOf(Looper.getMainLooper()).idle();
		}
		return main.findViewById(id);
	}

	private static Intent started() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** The backend's own answer to a style-A request. */
	private static JSONObject answer(String form) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(SERVER.baseUrl() + "/apps/index.php").openConnection();
		c.setDoOutput(true);
		// The request body is closed before the response is read.
		try (OutputStream out = c.getOutputStream()) {
			out.write(form.getBytes(StandardCharsets.UTF_8));
		}
		return new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
	}

	@Test
	public void homeShowsTheServersListsAndOpensTheirGoods() throws Exception {
		JSONObject home = answer("appcode=601");
		JSONObject exchange = home.getJSONArray("list_exchange").getJSONObject(0);
		openLoadedHome();
		// The local-life "more" entry must send the id that the server lists under the 餐饮美食 key.
		shown(1, R.id.main_iv_newlocal_more).performClick();
		Intent shops = started();
		assertEquals(Shoplist_Activity.class.getName(), shops.getComponent().getClassName());
		assertEquals(home.getJSONObject("locals").getString("餐饮美食"), shops.getStringExtra("id"));

		((GridView) shown(4, R.id.main_gv_agriculture)).performItemClick(null, 2, 2);
		// Item 2 of the agriculture grid must carry the int id of entry 2 of list_jingpin_top, so
		// the grid order follows the server list.
		Intent green = started();
		assertEquals(GoodsListActivity2.class.getName(), green.getComponent().getClassName());
		assertEquals(home.getJSONArray("list_jingpin_top").getJSONObject(2).getInt("id"), green.getIntExtra("id", -1));

		JSONObject gift = home.getJSONArray("gift_list").getJSONObject(0);
		((GridView) shown(2, R.id.gv_gift)).performItemClick(null, 0, 0);
		Intent detail = started();
		assertEquals(ShareGiftDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(gift.getString("id"), detail.getStringExtra("exchange_id"));

		assertEquals(exchange.getString("name"), ((TextView) shown(5, R.id.convert_tv_a21)).getText().toString());
		shown(5, R.id.convert_iv_a2).performClick();
		detail = started();
		assertEquals(Goodinfo_Exchange_New_Activity.class.getName(), detail.getComponent().getClassName());
		assertEquals(exchange.getString("id"), detail.getStringExtra("id"));
		assertEquals("652", detail.getStringExtra("code"));

		JSONObject bargain = home.getJSONArray("list_bargain").getJSONObject(0);
		GridView bargains = (GridView) shown(8, R.id.main_gv_bargain);
		// The bargain grid's first cell is drawn through its adapter and must show the first
		// bargain's name.
		assertEquals(bargain.getString("name"),
				((TextView) bargains.getAdapter().getView(0, null, bargains).findViewById(R.id.main_bargain_gv_tv1)).getText().toString());
		bargains.performItemClick(null, 0, 0);
		detail = started();
		assertEquals(BargainDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(bargain.getString("id"), detail.getStringExtra("id"));
	}

	@Test
	public void theBannerTurnsEveryThreeSecondsAndOpensTheShopOfAPictureWithALink() throws Exception {
		JSONArray banners = answer("appcode=601").getJSONArray("list_banner");
		openLoadedHome();
		JazzyViewPager pager = (JazzyViewPager) shown(0, R.id.index_product_images_container);
		for (int turn = 0; turn < banners.length(); turn++) {
			// The pager's current item can run past the banner count, so it is reduced modulo the
			// count. With four banners, item 5 maps to banner 1.
			int item = pager.getCurrentItem();
			JSONObject banner = banners.getJSONObject(item % banners.length());
			pager.findViewFromObject(item % banners.length()).performClick();
			Intent shop = started();
			// A banner with an empty url starts nothing; otherwise its shopid goes to
			// Shopinfo_Activity.
			if (banner.getString("url").isEmpty()) {
				assertNull(shop);
			} else {
				assertEquals(Shopinfo_Activity.class.getName(), shop.getComponent().getClassName());
				assertEquals(banner.getString("shopid"), shop.getStringExtra("id"));
			}
			// Three seconds of looper time must turn the pager exactly one page forward.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
			assertEquals(item + 1, pager.getCurrentItem());
		}
	}

	@Test
	public void guessYouLikeLoadsPageAfterPageUpToTheLast() throws Exception {
		// Page 1 is fetched directly to learn the first name, the page count and the total.
		JSONObject first = answer("appcode=" + DefineCode.code_recommend_list + "&data={\"page\":\"1\"}")
				.getJSONObject("guessfavouritelist");
		openLoadedHome();
		RecyclerView guesses = (RecyclerView) shown(9, R.id.activity_main_vertical_recyclerview);
		waitFor(() -> guesses.getAdapter() != null && guesses.getAdapter().getItemCount() > 0);
		// A view holder of type 0 is created and bound to position 0 by hand, to read what the
		// first row shows.
		RecyclerView.ViewHolder holder = guesses.getAdapter().createViewHolder(guesses, 0);
		guesses.getAdapter().bindViewHolder(holder, 0);
		assertEquals(first.getJSONArray("goods_list").getJSONObject(0).getString("goods_name"),
				((TextView) holder.itemView.findViewById(R.id.tv_goods_name)).getText().toString());
		// Each later page must add rows after two more seconds of looper time. One more interval
		// past the last page brings the all-loaded toast, and the count must then equal the
		// server's total.
		for (int page = 2; page <= first.getJSONObject("page").getInt("maxpage"); page++) {
			int before = guesses.getAdapter().getItemCount();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
			waitFor(() -> guesses.getAdapter().getItemCount() > before);
		}
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals("数据已全部加载完毕！", ShadowToast.getTextOfLatestToast());
		assertEquals(first.getJSONObject("page").getInt("count"), guesses.getAdapter().getItemCount());
	}

	@Test
	public void ruleLinksShowTheRulesOfTheServer() throws Exception {
		String rule = answer("appcode=601").getJSONObject("rules").getString("云币兑换");
		openLoadedHome();
		shown(5, R.id.exchange_rule).performClick();
		Intent intent = started();
		assertEquals(SnatchDetailWebActivity.class.getName(), intent.getComponent().getClassName());
		SnatchDetailWebActivity page = Robolectric.buildActivity(SnatchDetailWebActivity.class, intent).setup().get();
		assertEquals("兑换规则", ((TextView) page.findViewById(R.id.title)).getText().toString());
		// The web view must have been given the rule text from the server through
		// loadDataWithBaseURL.
		assertEquals(rule, shadowOf((WebView) page.findViewById(R.id.webview1)).getLastLoadDataWithBaseURL().data);
	}

	@Test
	public void ordersAndFavouritesAskForALoginFirst() throws Exception {
		// A null login model leaves the app logged out, so the cart shortcut opens the login
		// screen.
		DHApplication.getInstance().setLoginModel(null);
		openLoadedHome();
		shown(1, R.id.main_ll_newlocal_gwc).performClick();
		assertEquals(Login_Activity.class.getName(), started().getComponent().getClassName());
		// With a login model that carries a session the test server opened for member 1, the same
		// shortcuts open favourites and orders.
		DHApplication.getInstance().setLoginModel(new Gson().fromJson(
				"{\"recode\":\"1\",\"memberinfo\":{\"autologcode\":\"" + SERVER.openSession("1") + "\"}}",
				LoginResultBean.class));
		shown(1, R.id.main_ll_newlocal_sc).performClick();
		assertEquals(Collect_Activity.class.getName(), started().getComponent().getClassName());
		shown(1, R.id.main_ll_newlocal_gwc).performClick();
		assertEquals(Order_Activity.class.getName(), started().getComponent().getClassName());
	}

	@Test
	public void aRefusedOrFailedHomeRequestIsReported() throws Exception {
		String code = DefineCode.code_main;
		// With code_main set to 600, the home request gets the server's refusal, and the screen
		// must show its remsg as a toast. The same code is sent to the server directly to learn
		// that message.
		DefineCode.code_main = "600";
		try {
			openHome();
			String remsg = answer("appcode=600").getString("remsg");
			waitFor(() -> remsg.equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			DefineCode.code_main = code;
		}
		String url = DefineData.url;
		// Nothing listens on port 1 of localhost, so the home request fails and the network
		// failure toast must appear.
		DefineData.url = "http://localhost:1/apps/index.php";
		try {
			openHome();
			waitFor(() -> "访问网络失败".equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			DefineData.url = url;
		}
	}
}
