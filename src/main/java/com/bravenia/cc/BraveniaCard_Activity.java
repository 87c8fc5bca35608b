/*
 * Shows whether the member has a bound card. onCreate builds the layout, opens a loading dialog,
 * creates the handler and looks up the views, then passes an empty map and
 * DefineCode.code_memberbind to CreateJson.sendData together with that handler. A message with
 * what 3 carries a JSON string; when its "memberbind" object has a usable "bind_dcard", the
 * unbound panel is swapped for the bound one and the card number is shown. A message with what 4
 * only shows a toast, and the dialog is cancelled after either one.
 */
package com.bravenia.cc;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bravenia.cc.http.CreateJson;
import com.bravenia.cc.http.DefineCode;
import com.bravenia.cc.util.MyLog;
import com.obranor.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.json.JSONTokener;

public class BraveniaCard_Activity extends Activity {

    private LinearLayout ll_unbind;
    private LinearLayout ll_bind;
    private TextView tv_card;

    private Handler handler;

    private Context context = this;
    private Animation anim;

    private ProgressDialog pd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.layout_duohuicard);

        pd=ProgressDialog.show(this, "", "\u8bf7\u7a0d\u7b49\uff0c\u6b63\u5728\u52a0\u8f7d\u6570\u636e...", true, true);

        // The handler and views are set up before the request, so sendData receives a non-null
        // handler.
        initHandlers();
        init();

        Map<String,String> map  = new HashMap<String,String>();
        CreateJson cj = new CreateJson();
        cj.sendData(map,DefineCode.code_memberbind, handler);
    }
    public void init(){
        ll_unbind = (LinearLayout)findViewById(R.id.card_lla);
        ll_bind = (LinearLayout)findViewById(R.id.card_llb);
        tv_card = (TextView)findViewById(R.id.card_tv_cardnum);
    }
    public void initHandlers(){
        // The no-argument Handler binds to the looper of the thread that creates it, here the main
        // thread in onCreate, so handleMessage may touch views.
        handler = new Handler(){
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 3:
                        try {
                            String jsonStr=(String)msg.obj;
                            MyLog.outPutLog("\u8fd4\u56de\u62a5\u6587"+jsonStr);

                            JSONTokener jsonParser = new JSONTokener(jsonStr);

                            JSONObject person = (JSONObject) jsonParser.nextValue();

                            // getString throws if "recode" or "memberbind" is missing; the catch
                            // below only prints the trace, and the dialog is still cancelled after
                            // the switch.
                            if (person.getString("recode").equals("1")) {
                                JSONObject jsonObject = person.getJSONObject("memberbind");

                                jsonObject.getString("bind_mobile").toString();
                                jsonObject.getString("bind_email").toString();
                                String bind_dcard = jsonObject.getString("bind_dcard").toString();

                                // An empty string and the text "null" both count as no card,
                                // because getString on a JSON null yields "null". For example,
                                // "bind_dcard":null leaves ll_unbind visible.
                                if(!"".equals(bind_dcard) && !"null".equals(bind_dcard)){
                                    ll_bind.setVisibility(View.VISIBLE);
                                    ll_unbind.setVisibility(View.GONE);
                                    tv_card.setText(bind_dcard);
                                }


                            }
                            else{
                                Toast.makeText(context, person.getString("remsg"), Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }



                        break;
                    case 4:
                        Toast.makeText(context, "\u8bbf\u95ee\u7f51\u7edc\u5931\u8d25", Toast.LENGTH_LONG).show();
                        break;
                }
                // This runs for every message, including what values other than 3 and 4, so the
                // dialog closes whatever the reply was.
                pd.cancel();
            }
        };
    }
    /**
     * finish only asks for the activity to close, so the clicked view can still play the
     * R.anim.alpha_action animation while the activity goes away.
     */
    public void back(View view){
        finish();
        anim =AnimationUtils.loadAnimation(context,R.anim.alpha_action);
        view.startAnimation(anim);
    }
}
