/*
 * Shows a screen made of a WebView and a title, where the title comes from the launching intent's
 * "title" extra.
 */
package com.galtevik.app.daegu_taxi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

public class WebViewActivity extends Activity {
    private TextView tvWTitle;
    private WebView wvW;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);

        tvWTitle = (TextView) findViewById(R.id.tvWTitle);
        wvW = (WebView) findViewById(R.id.wvW);

        Intent intent = getIntent();

        // As in TextActivity, the launching intent must carry extras or getExtras returns null and
        // this call throws.
        String strTitle = intent.getExtras().getString("title");

        tvWTitle.setText(strTitle);
    }
}
