/*
 * Stand-in for Umeng's analytics agent (not in any registry; the service can't be reached here):
 * each call writes what it was given to the Android log under the tag "Umeng".
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class MobclickAgent {
	private static final String TAG = AnalyticsConfig.TAG;

	public static void updateOnlineConfig(Context context) {
		Log.i(TAG, "updateOnlineConfig");
	}

	public static void onEvent(Context context, String eventId, String label) {
		Log.i(TAG, "onEvent " + eventId + " label=" + label);
	}

	public static void onEvent(Context context, String eventId, Map<String, String> map) {
		Log.i(TAG, "onEvent " + eventId + " map=" + map);
	}

	public static void onResume(Context context) {
		Log.i(TAG, "onResume " + context.getClass().getName());
	}

	public static void onPause(Context context) {
		Log.i(TAG, "onPause " + context.getClass().getName());
	}
}
