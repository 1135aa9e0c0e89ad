/*
 * Stand-in for TalkingData's analytics agent (not in any registry; the service can't be reached
 * here): each call writes what it was given to the Android log under the tag "TalkingData".
 */
package com.tendcloud.tenddata;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.Map;

public class TCAgent {
	private static final String TAG = "TalkingData";

	public static boolean LOG_ON = true;

	public static void init(Context context, String appId, String channel) {
		Log.i(TAG, "init appId=" + appId + " channel=" + channel);
	}

	public static void setReportUncaughtExceptions(boolean report) {
		Log.i(TAG, "setReportUncaughtExceptions " + report);
	}

	public static void onEvent(Context context, String eventId, String label) {
		Log.i(TAG, "onEvent " + eventId + " label=" + label);
	}

	public static void onEvent(Context context, String eventId, String label, Map<String, String> map) {
		Log.i(TAG, "onEvent " + eventId + " label=" + label + " map=" + map);
	}

	public static void onResume(Activity activity) {
		Log.i(TAG, "onResume " + activity.getClass().getName());
	}

	public static void onPause(Activity activity) {
		Log.i(TAG, "onPause " + activity.getClass().getName());
	}
}
