/*
 * Robolectric tests of the start screen. launch starts it, the cart count it fetches lands in the
 * static DefineData.cart_num, and after a delay it starts the home tab and, on a version's first
 * start, the intro. The tests idle the main looper and then drain the welcome activity's started
 * intents to see which screens it opened. DefineData.url is static state shared with every other
 * test, so tests that point it at a local or dead server restore it in finally.
 */
package com.obranor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.bravenia.cc.TabHost_Activity;
import com.bravenia.cc.set.DefineData;
import com.google.gson.Gson;
import com.obranor.AppTest;
import com.obranor.R;
import com.obranor.activity_login.LoginResultBean;
import com.obranor.ui.DHApplication;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.HashMap;
import java.util.Map;

public class WelcomeTest extends AppTest {
	@Test
	public void startShowsTheCartCountThenOpensTheHomeTab() throws Exception {
		// openSession gives a session code for member 1, which goes into the login model as
		// autologcode so that the cart request is made as that member.
		String session = SERVER.openSession("1");
		DHApplication.getInstance().setLoginModel(new Gson().fromJson(
				"{\"recode\":\"1\",\"memberinfo\":{\"autologcode\":\"" + session + "\"}}", LoginResultBean.class));
		Activity welcome = launch();
		waitFor(() -> "3".equals(DefineData.cart_num));
		// Idling two seconds lets the splash's delayed start of the next screens run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		// The first start of this version opens the intro too, besides the home tab.
		Map<String, Intent> started = new HashMap<String, Intent>();
		// Drains every intent the welcome screen started into a map keyed by class name; if a
		// class is started twice, the later intent wins.
		for (Intent next; (next = shadowOf(welcome).getNextStartedActivity()) != null;) {
			started.put(next.getComponent().getClassName(), next);
		}
		assertTrue(started.containsKey(Activity_First_Enter.class.getName()));
		// The default of -1 keeps a missing getTab extra from passing as tab 0.
		assertEquals(0, started.get(TabHost_Activity.class.getName()).getIntExtra("getTab", -1));
	}

	@Test
	public void theIntrosLastPageStillEndsItAfterTheScreenIsRecreated() {
		// setup runs the full creation, and page 2 is selected before recreate destroys the screen
		// and builds a new one, so the pager found below is the new instance.
		ActivityController<Activity_First_Enter> intro = Robolectric.buildActivity(Activity_First_Enter.class).setup();
		((ViewPager) intro.get().findViewById(R.id.first_enter_pager)).setCurrentItem(2);
		intro.recreate();
		ViewPager pager = (ViewPager) intro.get().findViewById(R.id.first_enter_pager);
		// Taps whichever page's goBtn is visible instead of assuming which child view holds the
		// last page.
		for (int i = 0; i < pager.getChildCount(); i++) {
			View go = pager.getChildAt(i).findViewById(R.id.goBtn);
			if (go.getVisibility() == View.VISIBLE) {
				go.performClick();
			}
		}
		assertTrue(intro.get().isFinishing());
	}

	@Test
	public void aCartCountThatComesAfterTheSplashOpensNoSecondHome() throws Exception {
		// The server's handler blocks on this latch, so the cart count can be held back until
		// after the splash has moved on.
		CountDownLatch late = new CountDownLatch(1);
		// Port 0 lets the system pick a free port, which is read back when the URL is built.
		HttpServer slow = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		slow.createContext("/", exchange -> {
			try {
				late.await();
			} catch (InterruptedException e) {
				// HttpHandler.handle may throw only IOException, so the interruption is rethrown
				// unchecked.
				throw new IllegalStateException(e);
			}
			byte[] reply = "{\"recode\":\"1\",\"cartlist\":\"2\"}".getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, reply.length);
			exchange.getResponseBody().write(reply);
			exchange.close();
		});
		slow.start();
		String url = DefineData.url;
		DefineData.url = "http://localhost:" + slow.getAddress().getPort() + "/apps/index.php";
		try {
			Activity welcome = launch();
			// While the reply is still held, two idle seconds let the splash start the home tab
			// first.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
			late.countDown();
			waitFor(() -> "2".equals(DefineData.cart_num));
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
			// Counts only TabHost_Activity starts; the late cart answer must not add a second one,
			// so the count has to be exactly 1.
			int homes = 0;
			for (Intent next; (next = shadowOf(welcome).getNextStartedActivity()) != null;) {
				homes += next.getComponent().getClassName().equals(TabHost_Activity.class.getName()) ? 1 : 0;
			}
			assertEquals(1, homes);
		} finally {
			DefineData.url = url;
			slow.stop(0);
		}
	}

	@Test
	public void aBackendThatCantBeReachedIsReported() throws Exception {
		String url = DefineData.url;
		// Port 1 on localhost is used as an address where no backend listens, so the request fails
		// to connect.
		DefineData.url = "http://localhost:1/apps/index.php";
		try {
			launch();
			waitFor(() -> "访问网络失败".equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			DefineData.url = url;
		}
	}
}
