package com.galtevik.app.daegu_taxi;

/**
 * What the Android build would generate; aapt does not, so it is written here with the member the
 * code reads.
 */
public final class BuildConfig {
	public static final boolean DEBUG = false;
}
