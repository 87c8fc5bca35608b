/*
 * Tests the goods detail screen (exchange code 652) and its helpers, which the other tests in this
 * package reuse. login() installs a logged-in model whose code comes from a session opened on the
 * test server. open() builds the screen and waits until it either shows a price or closes. The
 * tests cover display, the image gallery, the web detail page, adding to the cart with a chosen
 * colour, the logged-out paths and favourites.
 */
package com.obranor.fragment.pullfragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bravenia.cc.Cart_Activity;
import com.bravenia.cc.Goodinfo_Web_Activity;
import com.bravenia.cc.TabHost_Activity;
import com.bravenia.cc.set.DefineData;
import com.google.gson.Gson;
import com.image.ImagePagerActivity;
import com.obranor.AppTest;
import com.obranor.R;
import com.obranor.activity.GoodInfoWebActivity;
import com.obranor.activity_login.LoginResultBean;
import com.obranor.activity_login.Login_Activity;
import com.obranor.ui.DHApplication;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class GoodsDetailTest extends AppTest {
	/** Logs the member in as a finished login would. */
	public static void login(String member) {
		// recode 1 with an autologcode is what a finished login leaves in the application;
		// openSession makes that code valid on the test server for this member.
		DHApplication.getInstance().setLoginModel(new Gson().fromJson("{\"recode\":\"1\",\"memberinfo\":{\"autologcode\":\""
				+ SERVER.openSession(member) + "\"}}", LoginResultBean.class));
	}

	/** The detail screen as a home page tile opens it (id, name, code 652), once the server's answer is shown. */
	public static Goodinfo_Exchange_New_Activity open(String id) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Goodinfo_Exchange_New_Activity.class)
				.putExtra("id", id).putExtra("name", "智能手机 X1").putExtra("code", "652");
		final Goodinfo_Exchange_New_Activity detail = Robolectric.buildActivity(Goodinfo_Exchange_New_Activity.class, intent).setup().get();
		// Waiting on finishing as well lets open() return for ids the server does not know, whose
		// screens close instead of showing a price.
		waitFor(() -> detail.isFinishing() || text(detail, R.id.goodinfo_vprice_tv).length() > 0);
		return detail;
	}

	public static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Scrolls the first page to its end, then drags the pages up as a finger does to show the second page. */
	static void dragUp(ScrollView first, View pages) {
		// Scroll offset = content height - visible height, so the first page sits at its end and
		// the drag can move to the second.
		first.scrollTo(0, first.getChildAt(0).getHeight() - first.getHeight());
		long t = SystemClock.uptimeMillis();
		// The finger goes down on the bottom row of the pages (height - 1) and moves to y 1 within
		// 20 ms, a fast drag over almost the whole height.
		pages.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, pages.getHeight() - 1, 0));
		pages.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, 1, 0));
		pages.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 10, 1, 0));
	}

	static Intent started() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	@Test
	public void theDetailShowsTheGoodsItsShopPropertiesGalleryAndSecondPage() {
		Goodinfo_Exchange_New_Activity detail = open("101");
		assertEquals("￥1699.00", text(detail, R.id.goodinfo_vprice_tv));
		assertEquals("￥1999.00", text(detail, R.id.goodinfo_price_tv));
		assertEquals("数码之家", text(detail, R.id.shop_name));
		// One property group (颜色) with its two values.
		LinearLayout group = (LinearLayout) ((LinearLayout) detail.findViewById(R.id.ll_prop)).getChildAt(0);
		assertEquals("颜色", ((TextView) group.getChildAt(0)).getText().toString());
		assertEquals(2, ((GridView) group.getChildAt(1)).getAdapter().getCount());
		// Tapping the picture opens the full-screen gallery.
		View picture = ((android.view.ViewGroup) detail.findViewById(R.id.index_product_images_container)).getChildAt(0);
		picture.performClick();
		Intent gallery = started();
		assertEquals(ImagePagerActivity.class.getName(), gallery.getComponent().getClassName());
		Activity pager = Robolectric.buildActivity(ImagePagerActivity.class, gallery).setup().get();
		// The indicator reads index + 1 over the image count; image_index 0 with 3 images would
		// read "1/3".
		assertEquals((gallery.getIntExtra("image_index", -1) + 1) + "/" + gallery.getStringArrayExtra("images").length,
				text(pager, R.id.indicator));
		// 图文详情 opens the same page full screen.
		detail.findViewById(R.id.rl_imginfo).performClick();
		Intent web = started();
		Activity page = Robolectric.buildActivity(Goodinfo_Web_Activity.class, web).setup().get();
		// The full-screen page loads the html extra as its URL; the dragged second page must load
		// the same URL.
		assertEquals(web.getStringExtra("html"), shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
		// Dragging up from the end of the first page shows 图文详情: the page of the server's product_detail.url.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		dragUp((ScrollView) detail.findViewById(R.id.goodsinfo_scrollview), detail.findViewById(R.id.draglayout));
		String url = shadowOf((WebView) detail.findViewById(R.id.second).findViewById(R.id.webview)).getLastLoadedUrl();
		assertEquals(web.getStringExtra("html"), url);
	}

	@Test
	public void theListsV1DetailShowsTheGoodsNameAndPrice() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodInfoWebActivity.class)
				.putExtra("id", 101).putExtra("code", 1).putExtra("typeName", "goods");
		final GoodInfoWebActivity detail = Robolectric.buildActivity(GoodInfoWebActivity.class, intent).setup().get();
		// Only the name and the price sign are fixed; the digits after ￥ are not checked.
		waitFor(() -> text(detail, R.id.goodsinfo_title).startsWith("智能手机 X1  ￥"));
	}

	@Test
	public void aProductTheServerDoesNotKnowShowsItsMessageAndCloses() {
		Goodinfo_Exchange_New_Activity detail = open("999");
		assertTrue(detail.isFinishing());
		assertTrue(ShadowToast.getTextOfLatestToast().length() > 0);
	}

	@Test
	public void addToCartCountsItAndOffersTheCart() {
		login("3");
		Goodinfo_Exchange_New_Activity detail = open("101");
		// Clearing the count first means the wait ends only when showCart has fetched a fresh one,
		// which becomes the baseline.
		DefineData.cart_num = "";
		DefineData.showCart();
		waitFor(() -> DefineData.cart_num.length() > 0);
		int before = Integer.parseInt(DefineData.cart_num);
		// Choose the second colour (黑色).
		LinearLayout group = (LinearLayout) ((LinearLayout) detail.findViewById(R.id.ll_prop)).getChildAt(0);
		GridView colours = (GridView) group.getChildAt(1);
		// Clicks position 1 of the colour grid, the second value, 黑色.
		colours.performItemClick(colours.getAdapter().getView(1, null, colours), 1, 1);
		detail.findViewById(R.id.buy_add).performClick();
		waitFor(() -> "恭喜您！加入购物车成功！".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		// The cart badge should read one more than the baseline.
		assertEquals(String.valueOf(before + 1), text(detail, R.id.cart_num));
		// The cart holds the goods in the chosen colour.
		final ListView lines = (ListView) Robolectric.buildActivity(Cart_Activity.class).setup().get().findViewById(R.id.cart_lv);
		waitFor(() -> lines.getAdapter().getCount() > 0);
		String names = "";
		for (int i = 0; i < lines.getAdapter().getCount(); i++) {
			// Names are joined with ";" so a failed check prints every cart line in its message.
			names += ((TextView) lines.getAdapter().getView(i, null, lines).findViewById(R.id.cart_wrap_product_name)).getText() + ";";
		}
		assertTrue(names, names.contains("颜色:黑色"));
		// The positive button opens the main tabs on tab 3; idling lets its posted start run
		// first.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent cart = started();
		assertEquals(TabHost_Activity.class.getName(), cart.getComponent().getClassName());
		assertEquals(3, cart.getIntExtra("getTab", -1));
	}

	@Test
	public void loggedOutAddToCartCollectAndBuyNowOpenTheLogin() {
		Goodinfo_Exchange_New_Activity detail = open("101");
		detail.findViewById(R.id.buy_add).performClick();
		// The login start arrives asynchronously, so the test peeks without consuming until an
		// intent is queued.
		waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		assertEquals(Login_Activity.class.getName(), started().getComponent().getClassName());
		// The login opens alone, with no prompt to log in on top of it.
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		// Passes when no alert was shown at all, or when the latest one is not the 请先登录 prompt.
		assertTrue(prompt == null || !"请先登录".equals(shadowOf(prompt).getTitle()));
		detail.collect(null);
		assertEquals(Login_Activity.class.getName(), started().getComponent().getClassName());
		detail.findViewById(R.id.buy_now).performClick();
		assertEquals(Login_Activity.class.getName(), started().getComponent().getClassName());
	}

	@Test
	public void collectAddsTheFavouriteOnce() {
		login("3");
		// Member 3 and goods 102 are used together so the second collect finds the first one's
		// favourite on the server.
		Goodinfo_Exchange_New_Activity detail = open("102");
		detail.collect(null);
		waitFor(() -> "商品收藏成功，您可以到我的收藏查看!".equals(ShadowToast.getTextOfLatestToast()));
		// The server keeps it: opened again, the goods is already a favourite.
		open("102").collect(null);
		assertEquals("此商品已收藏，您可以到我的收藏查看!", ShadowToast.getTextOfLatestToast());
	}
}
