/*
 * Shows a title and a body text taken from the launching intent's "title" and "text" extras, with
 * a close control that finishes the activity.
 */
package com.galtevik.app.daegu_taxi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

public class TextActivity extends Activity {
    private TextView tvTTitle;
    private TextView tvTText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text);

        tvTTitle = (TextView) findViewById(R.id.tvTTitle);
        tvTText = (TextView) findViewById(R.id.tvTText);

        Intent intent = getIntent();

        // The launching intent must carry extras: getExtras returns null when there are none, and
        // this call would then throw.
        String strTitle = intent.getExtras().getString("title");
        String strText = intent.getExtras().getString("text");

        tvTTitle.setText(strTitle);
        tvTText.setText(strText);
    }

    /**
     * Only the close control is handled, and clicks on any other view are ignored.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivTClose:
                finish();
                break;
        }
    }
}
