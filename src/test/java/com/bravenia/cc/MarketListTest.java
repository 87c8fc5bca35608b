/*
 * Opens the order screen, taps its row 4 and checks the first market product that the evaluation
 * list loads from the server.
 */
package com.bravenia.cc;

import static com.obranor.activity_login.LoginTest.open;
import static com.bravenia.cc.HelperTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.obranor.AppTest;
import com.obranor.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class MarketListTest extends AppTest {
	@Test
	public void theOrdersEvaluationRowListsTheMarketProducts() {
		// The order screen as the home page's 购物车 shortcut opens it.
		Activity orders = open(new Intent(RuntimeEnvironment.getApplication(), Order_Activity.class));
		Activity market = tapRow(orders, R.id.order_lv, 4);
		final ListView list = (ListView) market.findViewById(R.id.myenva_lv);
		// The list counts as loaded only once it holds more than its header and footer rows.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getFooterViewsCount() + list.getHeaderViewsCount());
		ListAdapter rows = list.getAdapter();
		// The position equal to the header count is the first product row.
		TextView name = (TextView) rows.getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.envas_tv_name);
		TextView price = (TextView) rows.getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.envas_tv_price);
		assertEquals("智能手机 X1", name.getText().toString());
		// The price text is passed as the message, so a failure shows what was drawn.
		assertTrue(price.getText().toString(), price.getText().toString().startsWith("￥  1999.0"));
	}
}
