/*
 * Lists the bids of an auction. It reads a serialized List of PriceList from the "list" extra and
 * binds it to a ListView through AuctionPrice_Adapter. back closes the screen and sets a fade
 * animation on the tapped view.
 */
package com.obranor.fragment.pullfragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ListView;

import com.bravenia.cc.adapter.AuctionPrice_Adapter;
import com.bravenia.cc.entity.PriceList;
import com.obranor.R;

import java.util.List;

/**
 *    云拍点击价格跳转页面
 */
public class SnatchMoneyActivity extends Activity {
    private List<PriceList> priceLists;// 云拍出价列表
    private AuctionPrice_Adapter adapter_price;
    private ListView auction_lv_price;
    private Animation anim;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_snatch_money);
        auction_lv_price = (ListView)findViewById(R.id.auction_lv_price);
        // Unchecked cast: the sender must put a Serializable List of PriceList under "list". If
        // the extra is absent, null is passed on to the adapter.
        priceLists =(List<PriceList>) this.getIntent().getSerializableExtra("list");
        adapter_price = new AuctionPrice_Adapter(SnatchMoneyActivity.this,
                (List<PriceList>) priceLists);
        auction_lv_price.setAdapter(adapter_price);

    }
    /**
     * 返回到云拍
     * @param view
     */
    public void back(View view) {
        // finish only schedules closing, so the animation is set on the tapped view afterward.
        finish();
        anim = AnimationUtils.loadAnimation(
                SnatchMoneyActivity.this, R.anim.alpha_action);// 加载动画
        view.setAnimation(anim);// 设置动画
    }

}
