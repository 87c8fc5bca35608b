/*
 * Lists local products for one category and opens the product screen for a tapped row. onCreate
 * calls getData to create the reply handler, then init reads the category id from the intent, and
 * only then sends the request with that id, so these three steps must stay in this order. A code 3
 * reply appends one GoodsInfo per entry of allianceproductlist. The loading list view then gets a
 * new MyListAdapter, even when the server reports an error or parsing stops part-way. Three
 * spinners are set up with empty lists.
 */
package com.bravenia.cc;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.bravenia.cc.adapter.MyListAdapter;
import com.bravenia.cc.adapter.MySpinnerAdapter;
import com.bravenia.cc.entity.GoodsInfo;
import com.bravenia.cc.entity.Sort;
import com.bravenia.cc.http.CreateJson;
import com.bravenia.cc.http.DefineCode;
import com.bravenia.cc.ui.UploadListView;
import com.bravenia.cc.util.MyLog;
import com.obranor.R;
import com.obranor.fragment.pullfragment.Goodinfo_NewActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class Lifeslist_Activity extends Activity implements AdapterView.OnItemSelectedListener, AdapterView.OnItemClickListener{
    List<Sort> strs;
    List<Sort> strs2;
    List<Sort> strs3;

    MySpinnerAdapter adapter_spinner;
    MySpinnerAdapter adapter_spinner2;
    MySpinnerAdapter adapter_spinner3;
    // 中间列表

    private MyListAdapter listAdapter;
    private Handler handler2;
    private Handler handler;

    private GoodsInfo life;
    private List<GoodsInfo> lifes;
    private UploadListView lv_lifeslist;

    private ProgressDialog pd;

    private int fid;

    TextView tv_title;

    Spinner spinner_classify;
    Spinner spinner_areaSpinner;
    Spinner spinner_price;

    Animation anim;
	private static int refreshCnt = 0;
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_lifelist);
        pd = ProgressDialog.show(this, "", "请稍等，正在加载数据...", true, true);
        getData();
        init();
        Map<String, String> map = new HashMap<String, String>();
        CreateJson createJson = new CreateJson();
        // Joining with an empty string turns the int into text, e.g. fid 12 is sent as "12".
        map.put("category_id", 	"" + fid);
        createJson.sendData(map, DefineCode.code_locallist, handler2);
    }

    private void init() {
    	

        Intent i = this.getIntent();
        String title = i.getStringExtra("title");
        // getIntExtra gives 0 when the launching intent has no "id" extra, so the request is then
        // sent with category "0".
        fid = i.getIntExtra("id", 0);

        tv_title = (TextView) findViewById(R.id.lifelist_title);
        tv_title.setText(title);

        // 商品类下拉列表
        strs = new ArrayList<Sort>();
        strs2 = new ArrayList<Sort>();
        strs3 = new ArrayList<Sort>();
        
        // The three spinners are set up the same way: each has its own empty Sort list, the
        // platform item and dropdown layouts, and this activity as selection listener.
        spinner_classify = (Spinner) findViewById(R.id.spinner_classify);
        adapter_spinner = new MySpinnerAdapter(this,
                android.R.layout.simple_spinner_item, strs);
        adapter_spinner
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_classify.setAdapter(adapter_spinner);
        spinner_classify.setOnItemSelectedListener(this);
        
        spinner_areaSpinner = (Spinner) findViewById(R.id.spinner_area);
        adapter_spinner2 = new MySpinnerAdapter(this,
                android.R.layout.simple_spinner_item, strs2);
        adapter_spinner2
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_areaSpinner.setAdapter(adapter_spinner2);
        spinner_areaSpinner.setOnItemSelectedListener(this);

        spinner_price = (Spinner) findViewById(R.id.spinner_price);
        adapter_spinner3 = new MySpinnerAdapter(this,
                android.R.layout.simple_spinner_item, strs3);
        adapter_spinner3
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_price.setAdapter(adapter_spinner3);
        spinner_price.setOnItemSelectedListener(this);

        // 获取ListView
        lifes = new ArrayList<GoodsInfo>();
        lv_lifeslist = (UploadListView) this.findViewById(R.id.lifelist_lv);
        
		
        lv_lifeslist.setPullLoadEnable(true);
        lv_lifeslist.setOnItemClickListener(this);
        handler = new Handler();
		
    }

    public void back(View v) {
    	finish();
        anim = AnimationUtils.loadAnimation(this, R.anim.alpha_action);
        v.startAnimation(anim);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position,
            long id) {
    	
    	
        switch (parent.getId()) {
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        Intent i = new Intent(this, Goodinfo_NewActivity.class);
        Bundle b = new Bundle();
        // The position maps straight into lifes, so rows must match lifes' order; the product
        // screen gets the id, the name, the local detail request code and an empty search string.
        b.putString("id", lifes.get(position).getId());
        b.putString("name", lifes.get(position).getName());
        b.putString("code", DefineCode.code_localdetail);
        b.putString("search", "");
        i.putExtras(b);
        startActivity(i);
    }

    // 获取网络数据
    public void getData() {
        handler2 = new Handler() {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                case 3:
                    try {
                        String jsonStr = (String) msg.obj;
                        MyLog.outPutLog("返回报文："+jsonStr);
                        JSONTokener jsonParser = new JSONTokener(jsonStr);
                        JSONObject person = (JSONObject) jsonParser
                                .nextValue();
                        if (person.getString("recode").equals("1")) {
                            // 网络正常连接
                        	JSONArray jsonArray= person.getJSONArray("allianceproductlist");
                            // Each entry must have all eight keys; getInt also throws when
                            // product_month_sales or product_comments is not numeric, and that
                            // ends the loop early.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObj = (JSONObject) jsonArray
                                        .get(i);
                                life = new GoodsInfo();
                                life.setId(jsonObj.getString("product_id"));
                                life.setName(jsonObj.getString("product_name"));
                                life.setPrice(jsonObj.getString("market_price"));
                                life.setVprice(jsonObj.getString("member_price"));
                                life.setPic(jsonObj.getString("product_icon"));
                                life.setSales(jsonObj.getInt("product_month_sales"));
                                life.setMoods(jsonObj.getInt("product_comments"));
                                life.setIntegral(jsonObj.getString("gift_ep"));
                                lifes.add(life);
                            }
                        } else {
                            // On any recode other than "1" the server's remsg is shown, and lifes
                            // keeps whatever it already held before the adapter is rebuilt below.
                            Toast
                                    .makeText(
                                    		Lifeslist_Activity.this,
                                            person.getString("remsg"),
                                            Toast.LENGTH_LONG).show();
                        }
                        // lifes is not cleared here, so rows from earlier replies stay ahead of
                        // new ones.
                        listAdapter = new MyListAdapter(Lifeslist_Activity.this,lifes);
                        lv_lifeslist.setAdapter(listAdapter);

                    } catch (Exception e) {
                        e.printStackTrace();
                        // The catch still binds a new adapter, so rows parsed before the failure
                        // stay visible; e.g. if the third entry lacks gift_ep, the first two show
                        // along with the failure toast.
                        listAdapter = new MyListAdapter(Lifeslist_Activity.this,lifes);
                        lv_lifeslist.setAdapter(listAdapter);
                        Toast.makeText(Lifeslist_Activity.this,
                                "数据加载失败", Toast.LENGTH_LONG).show();
                    }
                    break;
                case 4:
                    Toast.makeText(Lifeslist_Activity.this,
                            "访问网络失败", Toast.LENGTH_LONG).show();
                    break;
                default:
                    break;
                }
                // Closes the dialog for every message code, including ones the switch does not
                // name.
                pd.cancel();
            }
        };
    }

}
