/*
 * Stand-in for ShareSDK's one-key share panel (not in any registry; its service can't be reached
 * here): a plain dialog with the title and text and a choice of WeChat and Sina Weibo. Picking one
 * completes the share when that platform's app is installed and fails when it isn't; closing the
 * panel cancels.
 */
package cn.sharesdk.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

public class OnekeyShare {
	private static final int ACTION_SHARE = 9;

	private final HashMap<String, Object> content = new HashMap<String, Object>();
	private PlatformActionListener callback;

	/** The panel has no sign-in step, so there is no single sign-on to turn off. */
	public void disableSSOWhenAuthorize() {
	}

	public void setTitle(String title) {
		content.put("title", title);
	}

	public void setText(String text) {
		content.put("text", text);
	}

	public void setTitleUrl(String titleUrl) {
		content.put("titleUrl", titleUrl);
	}

	public void setImageUrl(String imageUrl) {
		content.put("imageUrl", imageUrl);
	}

	public void setUrl(String url) {
		content.put("url", url);
	}

	public void setComment(String comment) {
		content.put("comment", comment);
	}

	public void setSite(String site) {
		content.put("site", site);
	}

	public void setSiteUrl(String siteUrl) {
		content.put("siteUrl", siteUrl);
	}

	public void setCallback(PlatformActionListener callback) {
		this.callback = callback;
	}

	public void show(final Context context) {
		new AlertDialog.Builder(context)
				.setTitle((String) content.get("title"))
				.setMessage((String) content.get("text"))
				.setPositiveButton("微信", (dialog, which) -> share(context, "Wechat", "com.tencent.mm"))
				.setNegativeButton("新浪微博", (dialog, which) -> share(context, "SinaWeibo", "com.sina.weibo"))
				.setNeutralButton("取消", (dialog, which) -> dialog.cancel())
				.setOnCancelListener(dialog -> callback.onCancel(null, ACTION_SHARE))
				.show();
	}

	private void share(Context context, String platformName, String appPackage) {
		Platform platform = new Platform(platformName);
		try {
			context.getPackageManager().getPackageInfo(appPackage, 0);
		} catch (PackageManager.NameNotFoundException e) {
			callback.onError(platform, ACTION_SHARE, e);
			return;
		}
		callback.onComplete(platform, ACTION_SHARE, new HashMap<String, Object>(content));
	}
}
