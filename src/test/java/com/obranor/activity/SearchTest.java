/*
 * Robolectric tests of keyword search: a keyword typed into the category tab's search box starts a
 * goods list screen, and the tests check that screen's list, paging, sorting and saved search
 * history. The static helper search drives the category tab and returns the intent that the search
 * icon started. The helper history reads the keyword string kept in the "history_strs"
 * preferences. Each test builds the list screen from such an intent and polls with waitFor,
 * because the list fills only after the server answers.
 */
package com.obranor.activity;

import static com.obranor.activity_category.CategoryTest.build;
import static com.obranor.activity_category.CategoryTest.categoryTab;
import static com.obranor.activity_category.CategoryTest.names;
import static com.obranor.activity_category.CategoryTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.obranor.AppTest;
import com.obranor.R;
import com.obranor.activity_category.GoodsListActivity2;
import com.obranor.activity_category.GoodskindsActivity2;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

public class SearchTest extends AppTest {
	/** Types the keyword into the category tab's search box and taps the search icon. */
	static Intent search(String keyword) {
		// categoryTab waits until the category tree has loaded, so the search box and icon below
		// belong to a fully set-up screen.
		GoodskindsActivity2 kinds = categoryTab();
		((TextView) kinds.findViewById(R.id.search_edit)).setText(keyword);
		kinds.findViewById(R.id.search_iv).performClick();
		// Takes the next intent from the application's queue of started activities, which is the
		// one the icon's click produced; it is null if the click started nothing.
		return started();
	}

	/**
	 * Returns "" when nothing is saved. Each saved keyword ends in a comma and newer keywords come
	 * first: searching 大米 and then 没有这种商品 gives "没有这种商品,大米,".
	 */
	static String history() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("history_strs", Context.MODE_PRIVATE)
				.getString("history", "");
	}

	@Test
	public void aKeywordFromTheCategoryTabListsTheMatchingGoods() {
		Intent intent = search("苹果");
		assertEquals("苹果", intent.getStringExtra("keyword"));
		// The default of 0 makes the check fail if the search intent lacks the istent extra.
		assertEquals(1, intent.getIntExtra("istent", 0));
		GoodsListActivity screen = build(GoodsListActivity.class, intent);
		ListView list = (ListView) screen.findViewById(R.id.lv_goods_list);
		waitFor(() -> names(list).equals(Arrays.asList("阳山水蜜桃苹果")));
		assertEquals("苹果,", history());
		// Position 1, not 0, because the list's outer adapter has a header at 0; names() unwraps
		// it, so the single name above is the row at position 1 here.
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		Intent detail = started();
		assertEquals(GoodInfoWebActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(110, detail.getIntExtra("id", 0));
	}

	@Test
	public void theListPagesInPlaceAndANewSortOfItsOwnGoodsPagesAgain() {
		// A controller is kept, rather than using build, so the screen can be paused, stopped and
		// destroyed at the end of the test.
		ActivityController<GoodsListActivity> controller = Robolectric.buildActivity(GoodsListActivity.class, search("")).setup();
		GoodsListActivity screen = controller.get();
		ListView list = (ListView) screen.findViewById(R.id.lv_goods_list);
		View more = screen.findViewById(R.id.xlistview_footer_content);
		waitFor(() -> names(list).size() == 10);
		ListAdapter shown = list.getAdapter();
		// Taps the footer until it hides, capped at five pages so a footer that never hides cannot
		// loop forever. Each pass idles the main looper two seconds so the delayed load runs, then
		// waits for the progress dialog to close.
		for (int pages = 0; more.getVisibility() == View.VISIBLE && pages < 5; pages++) {
			more.performClick();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
			waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		}
		assertTrue(names(list).size() > 10);
		assertEquals("数据已全部加载完毕！", ShadowToast.getTextOfLatestToast());
		// The pages were added to the list shown, which keeps its place.
		assertSame(shown, list.getAdapter());
		// Another list screen, of category 111, shares the category id; this one's sort keeps all goods and pages again.
		build(GoodsListActivity2.class, new Intent(RuntimeEnvironment.getApplication(), GoodsListActivity2.class).putExtra("id", 111));
		// Sorting by price reloads from the first page, so the list drops back to 10 names and the
		// footer shows again.
		screen.findViewById(R.id.goods_sort_price).performClick();
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals(10, names(list).size());
		assertEquals(View.VISIBLE, more.getVisibility());
		// A load that is due after the screen has closed sends nothing.
		more.performClick();
		controller.pause().stop().destroy();
		// Keeps the newest dialog so that, after idling past the load's delay, seeing the same
		// instance shows that the destroyed screen opened no new progress dialog.
		Dialog last = ShadowDialog.getLatestDialog();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertSame(last, ShadowDialog.getLatestDialog());
	}

	@Test
	public void anEmptyKeywordListsAllGoodsAndNothingFoundShowsTheNoDataView() {
		// An empty keyword lists all goods (a first page of 10) and is not saved, so the history
		// stays "".
		GoodsListActivity all = build(GoodsListActivity.class, search(""));
		ListView list = (ListView) all.findViewById(R.id.lv_goods_list);
		waitFor(() -> names(list).size() == 10);
		assertEquals("", history());

		// the goods list's own search box asks 809
		GoodsListActivity2 screen = build(GoodsListActivity2.class,
				new Intent(RuntimeEnvironment.getApplication(), GoodsListActivity2.class).putExtra("id", 111));
		ListView goods = (ListView) screen.findViewById(R.id.lv_goods_list);
		// Category 111 first shows 2 goods, before anything is typed into the list's own search
		// box.
		waitFor(() -> names(goods).size() == 2);
		((TextView) screen.findViewById(R.id.et_goods_searchbar)).setText("大米");
		screen.findViewById(R.id.search_btn).performClick();
		waitFor(() -> names(goods).contains("东北大米 5kg"));
		assertTrue(names(goods).contains("云币兑换 大米 10kg"));
		((TextView) screen.findViewById(R.id.et_goods_searchbar)).setText("没有这种商品");
		screen.findViewById(R.id.search_btn).performClick();
		// A search that finds nothing shows the goodslist_view view and hides the list itself.
		waitFor(() -> screen.findViewById(R.id.goodslist_view).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, goods.getVisibility());
		// Both keywords typed into the list's own box are saved, the newer one first.
		assertEquals("没有这种商品,大米,", history());
	}
}
