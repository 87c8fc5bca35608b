/*
 * Shows the bid records handed over in the launching intent and a total deducted amount. The list
 * arrives as a serializable extra under "list" and the per-bid fee as an int extra under
 * "cur_fee"; the total is the row count times that fee.
 */
package com.obranor.activity_bargain;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ListView;
import android.widget.TextView;

import com.bravenia.cc.entity.PriceList;
import com.obranor.R;

import java.util.List;

public class BargainMoneyActivity extends Activity {

	private TextView bargainCount;
	private Animation anim;
	private List<PriceList> priceLists; // 出价记录
	private BargainPrice_Adapter adapter_price; // AuctionPrice
													// Adapter

	private ListView auction_lv_price; // 出价记录列表

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bargain_money);

		auction_lv_price = (ListView) findViewById(R.id.auction_lv_price);

		// Unchecked cast; if the extra is absent the list is null and getCount on the adapter
		// throws.
		priceLists = (List<PriceList>) getIntent().getSerializableExtra("list");
		int curFee=getIntent().getIntExtra("cur_fee", 0);
		adapter_price = new BargainPrice_Adapter(this, priceLists);

		auction_lv_price.setAdapter(adapter_price);
		
		int count=adapter_price.getCount();
		// Example: 5 records with a fee of 3 give 15; a missing fee defaults to 0, giving 0.
		final int cur=count*curFee;
		
		bargainCount = (TextView) findViewById(R.id.bargainCount);
		bargainCount.setText("出价累计扣除: "+cur+" 云币");



	}

	/**
	 * Finishes the activity, then loads the alpha_action animation onto the tapped view.
	 */
	public void back(View view) {
		finish();
		anim = AnimationUtils.loadAnimation(BargainMoneyActivity.this,
				R.anim.alpha_action);
		view.setAnimation(anim);
	}

}
