/*
 * Robolectric tests of the screens behind the helper tab's list rows: weather, guide, map and bus
 * route. tab builds the app frame on one tab and opens the activity that its current tab spec
 * would start. tapRow taps a list row and opens the activity started by that tap, so each test
 * walks the screens as a user does. Data loaded from the server is awaited with waitFor before it
 * is checked.
 */
package com.bravenia.cc;

import static com.obranor.activity_login.LoginTest.open;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bravenia.cc.set.DefineData;
import com.obranor.AppTest;
import com.obranor.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class HelperTest extends AppTest {
	/** The activity that the tab shows, started from the app's frame as the tab starts it. */
	public static Activity tab(int index) {
		// setup runs the full creation, so the host has already chosen the tab named by the getTab
		// extra when its spec is read.
		TabHost_Activity tabs = Robolectric.buildActivity(TabHost_Activity.class,
				new Intent().putExtra("getTab", index)).setup().get();
		return open(shadowOf(shadowOf(tabs.getTabHost()).getCurrentTabSpec()).getContentAsIntent());
	}

	/** Taps a row of a list and starts the activity that the tap opens. */
	static Activity tapRow(Activity activity, int list, int row) {
		ListView lv = (ListView) activity.findViewById(list);
		// The list has no child views until the shadow populates them, and the click needs them.
		shadowOf(lv).populateItems();
		shadowOf(lv).performItemClick(row);
		// The intent started by the tap decides the screen, so the row number picks it; row 1, for
		// example, is the weather.
		return open(shadowOf(activity).getNextStartedActivity());
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void theWeatherShowsTheForecastAndRefreshesTheTemperature() {
		final Activity weather = tapRow(tab(2), R.id.helper_lv, 1);
		// The temperature and the week list both fill in asynchronously, so both are awaited
		// before either is checked.
		waitFor(() -> "3°".equals(text(weather, R.id.temperature)) && ((ListView) weather.findViewById(R.id.week)).getAdapter() != null);
		assertEquals("晴", text(weather, R.id.wea));
		assertEquals(6, ((ListView) weather.findViewById(R.id.week)).getAdapter().getCount());
		ListView indices = (ListView) weather.findViewById(R.id.property);
		assertEquals(4, indices.getAdapter().getCount());
		shadowOf(indices).populateItems();
		// The detail part of the first row is taken once. The two clicks below show it and then
		// hide it, so the row toggles.
		View index = indices.getChildAt(0).findViewById(R.id.ll);
		shadowOf(indices).performItemClick(0);
		assertEquals(View.VISIBLE, index.getVisibility());
		shadowOf(indices).performItemClick(0);
		assertEquals(View.GONE, index.getVisibility());
		((TextView) weather.findViewById(R.id.temperature)).setText("");
		// After the temperature is blanked, sixty seconds of main-looper time must bring a new
		// request that writes it back.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
		waitFor(() -> "3°".equals(text(weather, R.id.temperature)));
	}

	@Test
	public void aWeatherServiceThatCantBeReachedIsReported() {
		Activity helper = tab(2);
		String root = DefineData.rootUrl;
		// Nothing listens on port 1 of localhost, so the request fails. The helper screen is built
		// before the swap, and the static field is restored in finally for later tests.
		DefineData.rootUrl = "http://localhost:1";
		try {
			tapRow(helper, R.id.helper_lv, 1);
			waitFor(() -> "访问网络失败".equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			DefineData.rootUrl = root;
		}
	}

	@Test
	public void theGuideShowsAndHidesItsSection() {
		Activity guide = tapRow(tab(2), R.id.helper_lv, 4);
		View section = guide.findViewById(R.id.guide_ll_a2);
		assertEquals(View.GONE, section.getVisibility());
		guide.findViewById(R.id.guide_ll_a1).performClick();
		assertEquals(View.VISIBLE, section.getVisibility());
		guide.findViewById(R.id.guide_ll_a1).performClick();
		assertEquals(View.GONE, section.getVisibility());
	}

	@Test
	public void theMapShowsTheCityAndItsMerchantsAndTheBusRouteStartsEmpty() {
		Activity helper = tab(2);
		Activity map = tapRow(helper, R.id.helper_lv, 0);
		assertEquals("苏州", text(map, R.id.map_location));
		final ListView shops = (ListView) map.findViewById(R.id.map_shops);
		waitFor(() -> shops.getAdapter() != null);
		assertEquals(8, shops.getAdapter().getCount());
		assertEquals("数码之家\n江苏省苏州市姑苏区人民路10号", shops.getAdapter().getItem(0));
		Activity bus = tapRow(helper, R.id.helper_lv, 2);
		assertEquals("", text(bus, R.id.bus_start));
		assertEquals("", text(bus, R.id.bus_end));
	}
}
