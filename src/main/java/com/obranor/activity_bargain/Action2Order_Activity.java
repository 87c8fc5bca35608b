/*
 * Reuses Buy2Order_Activity's ordering flow and changes only the layout, which is set in the
 * constructor so it is in place before any lifecycle method runs.
 */
package com.obranor.activity_bargain;

import com.bravenia.cc.Buy2Order_Activity;
import com.obranor.R;

/**
 * 竞拍或砍价成功的商品下单：extras active_type、active_id、product_id、shop_id、total_price、name，与立即购买相同。
 */
public class Action2Order_Activity extends Buy2Order_Activity {
	public Action2Order_Activity() {
		layout = R.layout.activity_action2order;
	}
}
