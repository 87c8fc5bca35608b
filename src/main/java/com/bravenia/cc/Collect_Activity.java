/*
 * Lists the member's favourites in a grid and lets a long press delete one. onCreate shows a
 * loading dialog, builds two handlers, finds the grid and sends an empty map with
 * DefineCode.code_membercollectproduct. The reply goes to handler, which turns "favoritelist" into
 * Collect objects in collects and binds a CollectAdapter over that list. A tap opens
 * Goodinfo_Exchange_New_Activity for the item's target_id. A long press offers R.array.choice,
 * where choice 0 sends the same code with "favorite_id" and "operate" set to "delete"; that reply
 * passes through a wrapper handler into handler2, which removes the item. collects,
 * adapter_collect and deleteTarget are shared by these main-thread callbacks.
 */
package com.bravenia.cc;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.GridView;
import android.widget.Toast;

import com.bravenia.cc.adapter.CollectAdapter;
import com.bravenia.cc.entity.Collect;
import com.bravenia.cc.http.CreateJson;
import com.bravenia.cc.http.DefineCode;
import com.bravenia.cc.util.MyLog;
import com.obranor.R;
import com.obranor.fragment.pullfragment.Goodinfo_Exchange_New_Activity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class Collect_Activity extends Activity implements OnItemClickListener,OnItemLongClickListener{

    private List<Collect> collects;
    private Collect collect;

    private Context context = this;
    private Animation anim;

    private GridView gv_collect;
    private CollectAdapter adapter_collect;
    private Handler handler;
    private Handler handler2;
    private int itemPosition;
    private Collect deleteTarget;

    private ProgressDialog pd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.layout_collect);

        // The last two arguments make the dialog indeterminate and cancelable by the user.
        pd=ProgressDialog.show(this, "", "\u8bf7\u7a0d\u7b49\uff0c\u6b63\u5728\u52a0\u8f7d\u6570\u636e...", true, true);

        // getData only creates the two handlers. It runs before the request so that handler is
        // non-null when it is passed to sendData.
        getData();
        init();


        Map<String,String> map  = new HashMap<String,String>();
        CreateJson cj = new CreateJson();
        cj.sendData(map,DefineCode.code_membercollectproduct, handler);
    }

    public void init(){
        // collects is created once here; later replies append to it or remove from it rather than
        // replacing it.
        collects = new ArrayList<Collect>();
        gv_collect = (GridView)findViewById(R.id.collect_gv);
        gv_collect.setOnItemClickListener(this);
        gv_collect.setOnItemLongClickListener(this);
    }
    public void getData(){
        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 3:
                        try {
                            String jsonStr=(String)msg.obj;
                            MyLog.outPutLog("\u8fd4\u56de\u62a5\u6587\uff1a"+jsonStr);

                            JSONTokener jsonParser = new JSONTokener(jsonStr);
                            JSONObject person = (JSONObject) jsonParser.nextValue();

                            if (person.getString("recode").equals("1")) {

                                JSONArray jsonArray = person.getJSONArray("favoritelist");

                                // Each element needs all four keys. A missing key throws out of
                                // the loop, keeps the items parsed so far in collects, and skips
                                // the adapter lines below.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObj = (JSONObject) jsonArray.get(i);
                                    collect = new Collect();
                                    collect.setFavorite_id(jsonObj.getString("favorite_id"));
                                    collect.setTarget_id(jsonObj.getString("target_id"));
                                    collect.setFavorite_pic(jsonObj.getString("favorite_pic"));
                                    collect.setFavorite_title(jsonObj.getString("favorite_title"));
                                    collects.add(collect);
                                }
                            }
                            else{
                                Toast.makeText(context, person.getString("remsg"), Toast.LENGTH_LONG).show();
                            }
                            // This runs on both recode branches, so a reply that is not "1" still
                            // binds whatever collects holds, possibly an empty list.
                            adapter_collect = new CollectAdapter(context, collects);
                            gv_collect.setAdapter(adapter_collect);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }



                        break;
                    case 4:
                        Toast.makeText(context, "\u8bbf\u95ee\u7f51\u7edc\u5931\u8d25", Toast.LENGTH_SHORT).show();
                        break;
                }
                // Only this handler cancels the loading dialog, once for either message code.
                pd.cancel();
            }
        };
        handler2 = new Handler(){
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 3:
                        try {
                            String jsonStr=(String)msg.obj;
                            MyLog.outPutLog("\u8fd4\u56de\u62a5\u6587\uff1a"+jsonStr);

                            JSONTokener jsonParser = new JSONTokener(jsonStr);
                            JSONObject person = (JSONObject) jsonParser.nextValue();

                            if (person.getString("recode").equals("1")) {
                                // deleteTarget is the item named by the request this reply answers.
                                collects.remove(deleteTarget);
                                adapter_collect.notifyDataSetChanged();
                            }
                            else{
                                Toast.makeText(context, person.getString("remsg"), Toast.LENGTH_LONG).show();
                            }
                            // A new adapter over the same list is bound after every what 3 reply,
                            // whether or not the delete succeeded.
                            adapter_collect = new CollectAdapter(context, collects);
                            gv_collect.setAdapter(adapter_collect);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }



                        break;
                    case 4:
                        Toast.makeText(context, "\u8bbf\u95ee\u7f51\u7edc\u5931\u8d25", Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        };
    }

    public void back(View view){
        finish();
        anim =AnimationUtils.loadAnimation(context,R.anim.alpha_action);
        view.setAnimation(anim);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Intent intent = new Intent(context,Goodinfo_Exchange_New_Activity.class);
        // The grid position indexes collects directly, because the adapter was built over this
        // same list. For example, tapping the third cell passes collects.get(2).getTarget_id() as
        // "id".
        intent.putExtra("id", collects.get(position).getTarget_id());
        intent.putExtra("code", DefineCode.code_localdetail);
        intent.putExtra("search", "");
        startActivity(intent);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,int position, long id) {
        // The position is kept in a field because the dialog listener reads it later.
        itemPosition = position;

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setItems(R.array.choice, new DialogInterface.OnClickListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch(which){

                    // Choice 0 is the first entry of R.array.choice; every other entry does
                    // nothing.
                    case 0:
                        Map<String,String> maps  = new HashMap<String,String>();
                        maps.put("favorite_id", collects.get(itemPosition).getFavorite_id());
                        maps.put("operate", "delete");
                        // target is captured as a final local so the reply handler knows which
                        // item this request named, even if a later long press changes
                        // itemPosition.
                        final Collect target = collects.get(itemPosition);
                        CreateJson cj = new CreateJson();
                        cj.sendData(maps,DefineCode.code_membercollectproduct, new Handler(){
                            @Override
                            public void handleMessage(Message msg) {
                                // deleteTarget is set just before delegating so that handler2
                                // removes this request's item. handleMessage is called directly,
                                // so handler2 runs on the wrapper's thread instead of through its
                                // own queue.
                                deleteTarget = target;
                                handler2.handleMessage(msg);
                            }
                        });

                        // This toast is shown as soon as the request is handed to sendData, before
                        // handler2 has seen the reply.
                        Toast.makeText(Collect_Activity.this, "\u5220\u9664\u6210\u529f", Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        break;

                }
            }
        });


        builder.create().show();


        // Returning true consumes the long press, so onItemClick does not also fire for the same
        // touch.
        return true;
    }
}
