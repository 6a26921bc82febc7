/*
 * Writes debug messages to the Android log under one fixed tag.
 */
package com.galtevik.app.daegu_taxi;

import android.util.Log;

public class GalteVikLog {
	private static final String TAG = "GalteVik";

	public static void d(String strMsg)
	{
		Log.d(TAG, strMsg);
	}
}
