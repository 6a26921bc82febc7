/*
 * Shows a title and a drawable passed in by the starting intent, and closes when its close view is
 * clicked. EventActivity and NoticeActivity start it with the extras "title" and "image".
 */
package com.galtevik.app.daegu_taxi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class ImageActivity extends Activity {
	private TextView tvITitle;
	private ImageView ivIImage;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image);
		
		tvITitle = (TextView) findViewById(R.id.tvITitle);
		ivIImage = (ImageView) findViewById(R.id.ivIImage);
		
		Intent intent = getIntent();
		// getExtras() is dereferenced directly, so the starting intent must carry extras; both
		// callers put "title" and "image".
		String strTitle = intent.getExtras().getString("title");
		int nImage = intent.getExtras().getInt("image");
		
		tvITitle.setText(strTitle);
		ivIImage.setImageResource(nImage);
	}
	
	/**
	 * Finishes only for the view with id ivIClose.
	 */
	public void onClick(View v) {
		switch(v.getId())
		{
			case R.id.ivIClose:
				finish();
			break;
		}
	}
}
