/*
 * Hosts two tabs inside a TabActivity: "money" runs MoneyDetail_Activity and "integral" runs
 * IntegralDetail_Activity, with the TabHost taken from layout_detail. A RadioGroup switches tabs
 * through checkedChangeListener, and money is selected at start. Two LinearLayouts each launch the
 * matching detail activity as a separate screen on top, not as a tab.
 */
package com.bravenia.cc;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TabHost;

import com.obranor.R;

public class Detail_Tab_Activity extends TabActivity {

    TabHost tabHost;
    RadioGroup radioGroup;
    RadioButton rb_integral,rb_money;
    int currentView = 0;
    Animation anim;
    private LinearLayout money_ll;
    private LinearLayout point_ll;

    private Context context = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_detail);

        init();
    }

    /**
     * This field initializer runs before onCreate, so the listener exists when init attaches it.
     * Its tags must match the newTabSpec tags in init, and any other checkedId is ignored.
     */
    private OnCheckedChangeListener checkedChangeListener = new OnCheckedChangeListener(){

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId) {
                case R.id.radio_money:
                    tabHost.setCurrentTabByTag("money");
                    break;
                case R.id.radio_integral:
                    tabHost.setCurrentTabByTag("integral");
                    break;
            }
        }
    };

    private void init(){
        tabHost = getTabHost();

        Intent m = new Intent(context, MoneyDetail_Activity.class);
        m.putExtra("m", "m");
        Intent i = new Intent(context, IntegralDetail_Activity.class);
        i.putExtra("i", "i");
        // Each tab's content is an Intent, so TabHost starts that activity inside the tab. The "m"
        // and "i" extras are set only here, not on the standalone launches below.
        tabHost.addTab(tabHost.newTabSpec("money").setIndicator("Money").setContent(m));
        tabHost.addTab(tabHost.newTabSpec("integral").setIndicator("Integral").setContent(i));

        // "money" is made current before the listener is attached. If the money button was not
        // already checked, setChecked then fires the listener, which selects the same tab, so the
        // tab and the radio button stay in agreement.
        tabHost.setCurrentTabByTag("money");

        radioGroup = (RadioGroup)findViewById(R.id.detail_rg);
        radioGroup.setOnCheckedChangeListener(checkedChangeListener);

        rb_money = (RadioButton)findViewById(R.id.radio_money);
        rb_money.setChecked(true);

        money_ll=(LinearLayout)findViewById(R.id.money_xi);
        money_ll.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // This starts a separate activity on top and leaves the current tab unchanged.
                startActivity(new Intent(context,MoneyDetail_Activity.class));
            }
        });
        point_ll=(LinearLayout)findViewById(R.id.point_xi);
        point_ll.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivity(new Intent(context,IntegralDetail_Activity.class));
            }
        });
    }

    public void back(View view){
        finish();
        // finish only asks for the activity to close, so the clicked view can still run the
        // animation afterwards.
        anim=AnimationUtils.loadAnimation(Detail_Tab_Activity.this, R.anim.alpha_action);
        view.startAnimation(anim);
    }
}
