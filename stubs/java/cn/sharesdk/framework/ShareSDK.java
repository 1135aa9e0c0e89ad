/*
 * Stand-in for ShareSDK (not in any registry; its service can't be reached here). The share panel
 * that OnekeyShare stands in for needs no setting up.
 */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

	public static void initSDK(Context context) {
	}
}
