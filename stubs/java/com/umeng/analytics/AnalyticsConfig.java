/*
 * Stand-in for Umeng's analytics settings (not in any registry; the service can't be reached
 * here): each call writes what it was given to the Android log under the tag "Umeng".
 */
package com.umeng.analytics;

import android.util.Log;

public class AnalyticsConfig {
	static final String TAG = "Umeng";

	public static void setAppkey(String appkey) {
		Log.i(TAG, "setAppkey " + appkey);
	}

	public static void setChannel(String channel) {
		Log.i(TAG, "setChannel " + channel);
	}
}
