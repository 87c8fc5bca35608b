/*
 * Displays an HTML snippet from the "html" extra in a WebView, with an optional heading from the
 * "title" extra. Relative links and resources resolve against the server root in DefineData. back
 * closes the screen and sets a fade animation on the tapped view.
 */
package com.obranor.fragment.pullfragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.TextView;

import com.bravenia.cc.set.DefineData;
import com.obranor.R;

public class SnatchDetailWebActivity extends Activity {
    private Animation anim;
    private String html = "";
    private String title = "";
    private WebView webView;
    private TextView textview ;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_snatch_detail_web);
        webView = (WebView) findViewById(R.id.webview1);
        // Either extra may be missing; the empty checks below then skip setting the title or
        // loading the page, leaving the layout's defaults in place.
        html = getIntent().getStringExtra("html");
        title =getIntent().getStringExtra("title");
        textview =(TextView) findViewById(R.id.title);
        if (!TextUtils.isEmpty(title)) {
            textview.setText(title);
        }
        if (!TextUtils.isEmpty(html)) {
            // Relative links and resources in the page resolve against the server root.
            webView.loadDataWithBaseURL(DefineData.rootUrl + "/",html, "text/html","utf-8",null);
            Log.e("de test", html);
            String url = webView.getUrl();
            Log.e("url", String.valueOf(url));
        }
    }
    public void back(View view) {
        finish();
        anim = AnimationUtils.loadAnimation(
                SnatchDetailWebActivity.this, R.anim.alpha_action);// 加载动画
        view.setAnimation(anim);// 设置动画
    }
}
