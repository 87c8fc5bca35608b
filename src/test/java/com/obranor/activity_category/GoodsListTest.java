/*
 * Robolectric tests of the category goods list screen, GoodsListActivity2. One test opens it from
 * the category tab. The others build it from the intents that the home page's agriculture banner
 * and a category tile send. The tests check rows, price sorting, the green food strip and paging
 * by polling names until the server's answers show.
 */
package com.obranor.activity_category;

import static com.obranor.activity_category.CategoryTest.build;
import static com.obranor.activity_category.CategoryTest.categoryTab;
import static com.obranor.activity_category.CategoryTest.names;
import static com.obranor.activity_category.CategoryTest.started;
import static com.obranor.activity_category.CategoryTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import com.obranor.AppTest;
import com.obranor.R;
import com.obranor.fragment.pullfragment.Goodinfo_Exchange_New_Activity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

public class GoodsListTest extends AppTest {
	@Test
	public void aTappedCategoryListsItsGoodsAndATapOpensTheGoods() {
		GoodskindsActivity2 kinds = categoryTab();
		GridView grid = (GridView) CategoryTest.page(kinds, R.id.goods_pager1).getChildAt(1);
		// Taps the first grid item of the first page, whose started intent builds the list screen.
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		GoodsListActivity2 screen = build(GoodsListActivity2.class, started());
		ListView list = (ListView) screen.findViewById(R.id.lv_goods_list);
		waitFor(() -> names(list).equals(Arrays.asList("智能手机 X1")));
		// Position 1 is the only goods row, because the header takes position 0.
		View row = list.getAdapter().getView(1, null, list);
		// The price is shown with two decimals; tv_goods_fnumber shows 120 for this goods.
		assertEquals("1999.00", text(row.findViewById(R.id.tv_goods_price)));
		assertEquals("120", text(row.findViewById(R.id.tv_goods_fnumber)));
		list.performItemClick(row, 1, 1);
		Intent detail = started();
		assertEquals(Goodinfo_Exchange_New_Activity.class.getName(), detail.getComponent().getClassName());
		// The detail gets the code and the goods id as strings.
		assertEquals("652", detail.getStringExtra("code"));
		assertEquals("101", detail.getStringExtra("id"));
	}

	@Test
	public void theGreenFoodListSortsAndFollowsTheStrip() {
		// the intent of the home page's agriculture banner
		GoodsListActivity2 screen = build(GoodsListActivity2.class,
				new Intent(RuntimeEnvironment.getApplication(), GoodsListActivity2.class).putExtra("id", 15546)
						.putExtra("is_agriculture", 1));
		ListView list = (ListView) screen.findViewById(R.id.lv_goods_list);
		waitFor(() -> names(list).size() == 4);
		// With is_agriculture set to 1, the screen hides its search bar and shows the green food
		// strip.
		assertEquals(View.GONE, screen.findViewById(R.id.search_bar).getVisibility());
		// The first price tap sorts the four goods one way and the second tap gives the exact
		// reverse, so the sort direction toggles.
		screen.findViewById(R.id.goods_sort_price).performClick();
		waitFor(() -> names(list).equals(Arrays.asList("有机青菜", "阳山水蜜桃苹果", "赣南脐橙", "东北大米 5kg")));
		screen.findViewById(R.id.goods_sort_price).performClick();
		waitFor(() -> names(list).equals(Arrays.asList("东北大米 5kg", "赣南脐橙", "阳山水蜜桃苹果", "有机青菜")));

		ViewGroup strip = (ViewGroup) screen.findViewById(R.id.greenfood_list);
		// The strip fills with three subcategories after its own request returns.
		waitFor(() -> strip.getChildCount() == 3);
		assertEquals("新鲜水果", text(strip.getChildAt(0)).trim());
		strip.getChildAt(0).performClick();
		// Tapping 新鲜水果 narrows the list to its two goods and puts the name on btn_search; trim
		// drops the spacing around the label.
		waitFor(() -> names(list).equals(Arrays.asList("阳山水蜜桃苹果", "赣南脐橙")));
		assertEquals("新鲜水果", text(screen.findViewById(R.id.btn_search)).trim());
	}

	@Test
	public void loadingMoreFetchesEachNextPageUntilTheLast() {
		// the intent of a category tile, then an empty search in the list's own box (809)
		GoodsListActivity2 screen = build(GoodsListActivity2.class,
				new Intent(RuntimeEnvironment.getApplication(), GoodsListActivity2.class).putExtra("id", 111));
		ListView list = (ListView) screen.findViewById(R.id.lv_goods_list);
		// Category 111 first shows 2 goods. The empty search that follows lists all goods, 10 per
		// page.
		waitFor(() -> names(list).size() == 2);
		screen.findViewById(R.id.search_btn).performClick();
		waitFor(() -> names(list).size() == 10);
		View more = list.findViewById(R.id.xlistview_footer_content);
		// Each tap adds a page: 10 goes to 20, then 24, because the last page holds 4. The tap
		// after that finds nothing more and toasts.
		for (int shown : new int[] { 20, 24 }) {
			more.performClick();
			// Idles two seconds so the load that the tap schedules runs before the wait.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
			waitFor(() -> names(list).size() == shown);
		}
		more.performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals("数据已全部加载完毕！", ShadowToast.getTextOfLatestToast());
	}
}
