/*
 * Stand-in for the KTPlay community SDK (not in any registry; its service can't be reached here).
 * It holds its players and boards in memory, so each start begins with none; it counts as enabled
 * while the device has a connected network, and a plain dialog stands in for the community window.
 */
package com.ktplay.open;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class KTPlay {
	private static Activity activity;

	public static void startWithAppKey(Activity startingActivity, String appKey, String appSecret) {
		activity = startingActivity;
		KTAccountManager.current = null;
		KTLeaderboard.boards.clear();
	}

	public static boolean isEnabled() {
		if (activity == null) {
			return false;
		}
		ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = connectivity.getActiveNetworkInfo();
		return network != null && network.isConnected();
	}

	public static void show() {
		new AlertDialog.Builder(activity)
				.setTitle("KTPlay 社区")
				.setMessage("欢迎来到游戏社区")
				.setPositiveButton("关闭", null)
				.show();
	}
}
