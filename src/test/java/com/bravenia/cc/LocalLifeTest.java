/*
 * Tests of the local life screen, row 5 of the helper list. A category leads to its alliance
 * goods, then to a goods page and its shortcuts; searches are stored in shared preferences. Each
 * screen is opened from the intent the previous one started, using HelperTest's tab and tapRow.
 */
package com.bravenia.cc;

import static com.obranor.activity_login.LoginTest.open;
import static com.bravenia.cc.HelperTest.tab;
import static com.bravenia.cc.HelperTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.AutoCompleteTextView;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.obranor.AppTest;
import com.obranor.R;
import com.obranor.fragment.pullfragment.Goodinfo_NewActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LocalLifeTest extends AppTest {
	@Test
	public void aLocalLifeCategoryListsItsAllianceGoodsAndOpensOne() {
		final Activity local = tapRow(tab(2), R.id.helper_lv, 5);
		final ExpandableListView groups = (ExpandableListView) local.findViewById(R.id.ExpandableListViewTest);
		waitFor(() -> groups.getExpandableListAdapter() != null);
		assertEquals(3, groups.getExpandableListAdapter().getGroupCount());
		groups.expandGroup(0);
		// Flat position 0 is the expanded group's own row, so position 1 is that group's first
		// child.
		groups.performItemClick(null, 1, 0);
		Intent next = shadowOf(local).getNextStartedActivity();
		assertEquals("苏帮菜", next.getStringExtra("title"));
		final Activity goods = open(next);
		final ListView list = (ListView) goods.findViewById(R.id.lifelist_lv);
		waitFor(() -> list.getAdapter() != null);
		assertEquals("苏帮菜", ((TextView) goods.findViewById(R.id.lifelist_title)).getText().toString());
		// The header and footer rows are taken off the adapter count, leaving only the goods rows.
		assertEquals(3, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
		shadowOf(list).performItemClick(0);
		Intent detail = shadowOf(goods).getNextStartedActivity();
		assertEquals(Goodinfo_NewActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("203", detail.getStringExtra("code"));
		assertEquals("110", detail.getStringExtra("id"));
		final Activity page = open(detail);
		waitFor(() -> ((TextView) page.findViewById(R.id.goodinfo_vprice_tv)).length() > 0);
		assertEquals("￥49.00", ((TextView) page.findViewById(R.id.goodinfo_vprice_tv)).getText().toString());
		// The shop entry shows a toast, while the cart entry opens the app frame with tab 3
		// requested.
		page.findViewById(R.id.shop_content_click).performClick();
		assertEquals("商铺介绍", ShadowToast.getTextOfLatestToast());
		page.findViewById(R.id.cart_num_click).performClick();
		Intent cart = shadowOf(page).getNextStartedActivity();
		assertEquals(TabHost_Activity.class.getName(), cart.getComponent().getClassName());
		assertEquals(3, cart.getIntExtra("getTab", -1));
	}

	@Test
	public void aSearchIsKeptInTheHistoryOnce() {
		Activity local = tapRow(tab(2), R.id.helper_lv, 5);
		AutoCompleteTextView search = (AutoCompleteTextView) local.findViewById(R.id.auto_edit);
		search.setText("苏帮菜");
		// The same search run twice must leave the term in the stored history once, followed by a
		// comma.
		local.findViewById(R.id.search_btn).performClick();
		local.findViewById(R.id.search_btn).performClick();
		assertEquals("苏帮菜,", local.getSharedPreferences("history_strs", Context.MODE_PRIVATE).getString("history", ""));
	}
}
