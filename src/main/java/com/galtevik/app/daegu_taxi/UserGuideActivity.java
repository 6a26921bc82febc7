/*
 * Shows the user guide layout and closes the screen when its close image is tapped.
 */
package com.galtevik.app.daegu_taxi;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

public class UserGuideActivity extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_guide);
	}
	
	/**
	 * Only ivUClose is handled here; clicks from any other view do nothing.
	 */
	public void onClick(View v) {
		switch(v.getId())
		{
			case R.id.ivUClose:
				finish();
			break;
		}
	}
}
