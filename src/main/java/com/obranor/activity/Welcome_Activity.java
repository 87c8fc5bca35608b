/*
 * Shows a splash screen, records screen size and a scale factor into shared static holders, and
 * loads saved cookies from preferences. It also asks the server for the cart count and waits about
 * one second before opening TabHost_Activity. A background thread compares the installed version
 * code with the one stored in preferences. When the installed one is newer, it signals the
 * main-thread handler, which stores the new code and opens Activity_First_Enter. The cart reply,
 * handled by handler_cart, saves the count and restarts the one-second wait.
 */
package com.obranor.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.Toast;

import com.bravenia.cc.TabHost_Activity;
import com.bravenia.cc.http.CreateJson;
import com.bravenia.cc.http.DefineCode;
import com.bravenia.cc.set.DefineData;
import com.umeng.analytics.MobclickAgent;
import com.obranor.R;
import com.obranor.core.GScreen;
import com.obranor.util.LogUtil;
import com.obranor.util.UIHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.json.JSONTokener;

public class Welcome_Activity extends Activity {
    private static String TAG = "Welcome_Activity";
    private Context context = this;
    private SharedPreferences sharedPreferences;
    /**
     * Stays 0 until the cart handler has sent its single fallback request with code "1402", then
     * becomes 1, so later failing replies send nothing more.
     */
    private int mytest = 0;
    /**
     * Null until getData() assigns it, so onCreate must call getData() before passing it to
     * sendData.
     */
    private Handler handler_cart;
    /**
     * Written on the background thread and read later by handler when it saves the version code to
     * preferences.
     */
    int currentVcode = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_hello);
        MobclickAgent.updateOnlineConfig(this);
        //记录设备信息
        getDeviceInfo(this);
        // 获取当前设备的屏幕分辨率
        DisplayMetrics mDisplayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
        int w = mDisplayMetrics.widthPixels;
        int h = mDisplayMetrics.heightPixels;
        GScreen.getInstance().w = w;
        GScreen.getInstance().h = h;
        DefineData.WhoSW = w;
        DefineData.WhoSH = h;
        // Together the branches cover every height: up to 1279 pixels gives 2, and 1280 or more
        // gives 1. For example, h = 1280 takes the second branch and gives b = 1.
        if (h > 800 && h < 1280) {
            GScreen.getInstance().b = 2;
        } else if (h >= 1280 && h < 1920) {
            GScreen.getInstance().b = 1;
        } else if (h >= 1920) {
            GScreen.getInstance().b = 1;
        } else if (h <= 800) {
            GScreen.getInstance().b = 2;
        }
        // 用户信息
        DefineData.sp = getSharedPreferences(DefineData.appName, 0);
        // Copies every saved preference entry into the static cookie map, so requests made from
        // now on can read it without touching preferences again.
        DefineData.CookieContiner = DefineData.sp.getAll();
        // Reads preferences and the package version off the main thread, and hands the UI work to
        // handler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                sharedPreferences = getSharedPreferences("com.obranor.show_welcome", Context.MODE_PRIVATE);
                int recordVcode = sharedPreferences.getInt("v_code", 0);
                currentVcode = 0;
                try {
                    currentVcode = UIHelper.getVersionCode(Welcome_Activity.this);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                // On a fresh install recordVcode defaults to 0, so any installed version code
                // above 0 opens the intro page. If looking up the package fails, currentVcode
                // stays 0 and the intro is skipped.
                if (currentVcode > recordVcode) {
                    // The message carries no data. It only moves the work onto the thread that
                    // created handler, where starting an activity is allowed.
                    Message what = handler.obtainMessage();
                    what.sendToTarget();
                    clearSp();

                }

            }

            private void clearSp() {
                sharedPreferences = getSharedPreferences("com.obranor.show_welcome", Context.MODE_PRIVATE);
                sharedPreferences.edit().clear().commit();
            }
        }).start();
        // Must run before the next lines, because it creates handler_cart, which sendData
        // receives.
        getData();
        // 得到购物车的数量
        Map<String, String> map = new HashMap<String, String>();
        CreateJson createJson = new CreateJson();
        createJson.sendData(map, DefineCode.code_cartcount, handler_cart);
        init();
    }

    /**
     * Created as a field initializer while the activity is being built, so it is bound to that
     * thread's looper and exists before onCreate starts the background thread.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            // 提交版本号
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putInt("v_code", currentVcode);
            editor.commit();
            // 打开完整的版本介绍页面
            Intent intent = new Intent(Welcome_Activity.this, Activity_First_Enter.class);
            startActivityForResult(intent, 100);
        };

    };

    @Override
    protected void onResume() {
        super.onResume();
        Log.e(TAG, "onResume");
        MobclickAgent.onResume(context);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.e(TAG, "onPause");
        MobclickAgent.onPause(context);
    }

    /**
     * Builds a JSON string with "mac" and "device_id". device_id falls back first to the MAC
     * address and then to ANDROID_ID when the earlier value is empty. Any exception is caught and
     * null is returned. onCreate ignores the return value.
     */
    public static String getDeviceInfo(Context context) {
        String rcode = null;
        try {
            JSONObject json = new JSONObject();
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String device_id = tm.getDeviceId();
            WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            String mac = wifi.getConnectionInfo().getMacAddress();
            json.put("mac", mac);
            if (TextUtils.isEmpty(device_id)) {
                device_id = mac;
            }
            if (TextUtils.isEmpty(device_id)) {
                device_id = Settings.Secure.getString(context.getContentResolver(),
                        Settings.Secure.ANDROID_ID);
            }
            json.put("device_id", device_id);
            rcode = json.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rcode;

    }

    /**
     * Called from onCreate and again when the cart count arrives before the screen has moved on.
     * Each call starts the animation again, and its end opens TabHost_Activity.
     */
    public void init() {
        ImageView flag = (ImageView) findViewById(R.id.iv_welcome);
        //创建alpha淡变动画，并设置时间1秒
        AlphaAnimation anim = new AlphaAnimation(1, 1);
        anim.setDuration(1000);
        //动画监听
        anim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                //动画完毕后跳转
                LogUtil.d(TAG, "跳转");
                // The "getTab" extra of 0 is passed to TabHost_Activity.
                Intent intent = new Intent(context, TabHost_Activity.class);
                intent.putExtra("getTab", 0);
                context.startActivity(intent);
                ((Activity) context).finish();
            }
        });
        //让该iv执行淡变动画
        flag.setAnimation(anim);
        //开始动画
        anim.start();
    }

    /**
     * Only builds the handler for the cart-count reply. The request itself is sent by onCreate.
     */
    public void getData() {
        handler_cart = new Handler() {
            public void handleMessage(Message msg) {
                // what 3 carries the response text in msg.obj, and what 4 means the request
                // failed.
                switch (msg.what) {
                    case 3:
                        try {
                            String jsonStr = (String) msg.obj;
                            JSONTokener jsonParser = new JSONTokener(jsonStr);
                            JSONObject person = (JSONObject) jsonParser.nextValue();
                            // Only a recode of "1" counts as success. Any other recode leads to a
                            // single retry.
                            if (person.getString("recode").equals("1")) {
                                String cart_num = person.getString("cartlist");
                                DefineData.cart_num = cart_num;
                                // Skips the restart once the activity is finishing, for example
                                // after the first timer has already opened the next screen.
                                if (!isFinishing()) {
                                    init();
                                }
                            } else {
                                if (mytest == 0) {
                                    Map<String, String> map = new HashMap<String, String>();
                                    CreateJson createJson = new CreateJson();
                                    createJson.sendData(map, "1402", handler_cart);
                                    mytest = 1;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 4:
                        Toast.makeText(Welcome_Activity.this, "访问网络失败", Toast.LENGTH_LONG).show();
                        break;
                    default:
                        break;
                }

            }
        };
    }
}
