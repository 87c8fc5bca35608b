/*
 * Tests the GoodsListSort bar's click handling by recording which listener method each label tap
 * calls. The price label toggles between up and down on repeated taps, while the sales, focus and
 * putime labels each call their own sort. Tapping another label resets the price so that its next
 * tap sorts up.
 */
package com.obranor.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.obranor.R;
import com.obranor.impl.SortSelectedListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GoodsListSortTest {
	@Test
	public void eachLabelSortsAndThePriceTurnsOnEachSecondTap() {
		final List<String> sorts = new ArrayList<String>();
		GoodsListSort bar = new GoodsListSort(Robolectric.buildActivity(Activity.class).setup().get(), null);
		bar.setSortSelectedListener(new SortSelectedListener() {
			public void SortByPriceUp() {
				sorts.add("priceup");
			}

			public void SortByPriceDown() {
				sorts.add("pricedown");
			}

			public void SortByFocus() {
				sorts.add("focus");
			}

			public void SortBySales() {
				sorts.add("sales");
			}

			public void SortByPutime() {
				sorts.add("putime");
			}
		});
		// Price taps 1 to 3 give up, down, up. After sales, the next price tap gives up again
		// rather than down, which shows another label resets the direction; focus and putime
		// follow.
		for (int id : new int[] { R.id.goods_sort_price, R.id.goods_sort_price, R.id.goods_sort_price, R.id.goods_sort_sales,
				R.id.goods_sort_price, R.id.goods_sort_focus, R.id.goods_sort_putime }) {
			bar.findViewById(id).performClick();
		}
		// The final price tap after putime sorts up again, and the label shows the up arrow.
		bar.findViewById(R.id.goods_sort_price).performClick();
		assertEquals("价格↑", ((TextView) bar.findViewById(R.id.goods_sort_price)).getText().toString());
		assertEquals(Arrays.asList("priceup", "pricedown", "priceup", "sales", "priceup", "focus", "putime", "priceup"), sorts);
	}
}
