/*
 * Category tab tests, plus helpers that other tests import. categoryTab opens the tab bar and
 * builds the category activity from the 分类 tab's content intent. build, started and text wrap
 * Robolectric and view lookups. names reads goods names out of a header-wrapped list adapter. The
 * tests tap strips, pager titles and grid items, then read the started intents to check what each
 * tap asked for.
 */
package com.obranor.activity_category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.bravenia.cc.TabHost_Activity;
import com.obranor.AppTest;
import com.obranor.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

public class CategoryTest extends AppTest {
	/**
	 * Each call takes one intent off the application's started queue, so calling it twice reads
	 * two different starts; it returns null when the queue is empty.
	 */
	public static Intent started() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	public static <T extends Activity> T build(Class<T> type, Intent intent) {
		// setup takes the activity through creation, start and resume, so its views and first
		// requests exist when it is returned.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** The category tab as the tab bar opens it in the frame the start opens: the activity of the tab's content intent. */
	public static GoodskindsActivity2 categoryTab() {
		// getTab 0 opens the home tab. The category tab is built separately from its spec's
		// intent, as that tab opens it in its frame.
		TabHost_Activity host = build(TabHost_Activity.class,
				new Intent(RuntimeEnvironment.getApplication(), TabHost_Activity.class).putExtra("getTab", 0));
		TabHost.TabSpec tab = shadowOf(host.getTabHost()).getSpecByTag("分类");
		GoodskindsActivity2 kinds = build(GoodskindsActivity2.class, shadowOf(tab).getContentAsIntent());
		// The strip fills only once the category tree arrives, so an empty strip means the tree is
		// not loaded yet.
		waitFor(() -> strip(kinds, R.id.tools1).getChildCount() > 0);
		return kinds;
	}

	static ViewGroup strip(Activity screen, int id) {
		return (ViewGroup) screen.findViewById(id);
	}

	/** The titles and grids of the page that a category pager shows. */
	static ViewGroup page(Activity screen, int pager) {
		// Child 0 is taken as the shown page. Its reLayout alternates title and grid: child 0 is a
		// title, child 1 its grid and child 2 the next title.
		return (ViewGroup) ((ViewPager) screen.findViewById(pager)).getChildAt(0).findViewById(R.id.reLayout);
	}

	public static String text(View view) {
		// The view has to be a TextView, or the cast throws.
		return ((TextView) view).getText().toString();
	}

	/** The goods names that a goods list shows once the server has answered. */
	public static List<String> names(ListView list) {
		List<String> names = new ArrayList<String>();
		// Before the first answer there is no adapter, so the helper returns an empty list and
		// waitFor keeps polling instead of throwing.
		if (list.getAdapter() == null) {
			return names;
		}
		// The list wraps its goods adapter with a header, and the unwrapped adapter counts goods
		// only, from 0.
		ListAdapter goods = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		for (int i = 0; i < goods.getCount(); i++) {
			// Each row view is built anew from the adapter rather than read from the screen, so
			// rows scrolled out of view are counted too.
			names.add(text(goods.getView(i, null, list).findViewById(R.id.tv_goods_name)));
		}
		return names;
	}

	@Test
	public void theCategoryTabShowsTheTreeAndOpensTheGoodsOfATappedCategory() {
		GoodskindsActivity2 kinds = categoryTab();
		ViewGroup strip = strip(kinds, R.id.tools1);
		assertEquals(2, strip.getChildCount());
		assertEquals("手机通讯", text(strip.getChildAt(0).findViewById(R.id.text)));
		assertEquals("家用电器", text(strip.getChildAt(1).findViewById(R.id.text)));
		ViewGroup page = page(kinds, R.id.goods_pager1);
		assertEquals("手机", text(page.getChildAt(0)));
		GridView grid = (GridView) page.getChildAt(1);
		assertEquals("老人机", text(grid.getChildAt(1).findViewById(R.id.pro_type_name)));
		// A title tap passes its category as the string extra twiceid (here "111") with twiceType
		// 0.
		page.getChildAt(0).performClick();
		Intent title = started();
		assertEquals(GoodsListActivity2.class.getName(), title.getComponent().getClassName());
		assertEquals("111", title.getStringExtra("twiceid"));
		assertEquals(0, title.getIntExtra("twiceType", -1));
		// A grid item passes its category as the int extra id instead, here 1112.
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		assertEquals(1112, started().getIntExtra("id", 0));
	}

	@Test
	public void theTabButtonsSwitchTheCategorySetAndGreenFoodShowsItsOwnTree() {
		GoodskindsActivity2 kinds = categoryTab();
		// btn2 hides the first category set, l1, and shows the second, l2, with its own strip and
		// pager.
		kinds.findViewById(R.id.btn2).performClick();
		assertEquals(View.GONE, kinds.findViewById(R.id.l1).getVisibility());
		assertEquals(View.VISIBLE, kinds.findViewById(R.id.l2).getVisibility());
		assertEquals("男装", text(strip(kinds, R.id.tools2).getChildAt(0).findViewById(R.id.text)));
		// Tapping the second strip entry turns the second pager to page 1.
		strip(kinds, R.id.tools2).getChildAt(1).performClick();
		assertEquals(1, ((ViewPager) kinds.findViewById(R.id.goods_pager2)).getCurrentItem());

		// The green food screen is a class of the same name in another package, so it is written
		// out in full.
		com.obranor.activity_greenfood.GoodskindsActivity2 green = build(
				com.obranor.activity_greenfood.GoodskindsActivity2.class, new Intent(RuntimeEnvironment.getApplication(),
						com.obranor.activity_greenfood.GoodskindsActivity2.class));
		waitFor(() -> strip(green, R.id.tools1).getChildCount() > 0);
		assertEquals(1, strip(green, R.id.tools1).getChildCount());
		assertEquals("绿色食品", text(strip(green, R.id.tools1).getChildAt(0).findViewById(R.id.text)));
		ViewGroup page = page(green, R.id.goods_pager1);
		assertEquals("新鲜水果", text(page.getChildAt(0)));
		assertEquals("有机蔬菜", text(page.getChildAt(2)));
		// Child 2 is the second title on the page, because a grid sits between the two titles.
		page.getChildAt(2).performClick();
		Intent title = started();
		assertEquals("有机蔬菜", title.getStringExtra("twiceKind"));
		assertEquals("15548", title.getStringExtra("twiceid"));
		green.onBackPressed();
		assertTrue(green.isFinishing());
	}
}
