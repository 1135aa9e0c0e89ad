/*
 * Stand-in for Umeng's update checker (not in any registry; the service can't be reached here):
 * each call writes what it was given to the Android log under the tag "UmengUpdate".
 */
package com.umeng.update;

import android.content.Context;
import android.util.Log;

public class UmengUpdateAgent {
	private static final String TAG = "UmengUpdate";

	public static void setAppkey(String appkey) {
		Log.i(TAG, "setAppkey " + appkey);
	}

	public static void setChannel(String channel) {
		Log.i(TAG, "setChannel " + channel);
	}

	public static void setUpdateOnlyWifi(boolean onlyWifi) {
		Log.i(TAG, "setUpdateOnlyWifi " + onlyWifi);
	}

	public static void update(Context context) {
		Log.i(TAG, "update " + context.getPackageName());
	}
}
