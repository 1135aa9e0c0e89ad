/*
 * Opens the share panel through ShareJNI and checks what each button leads to. The OnekeyShare
 * stub completes a share only when the chosen app's package is installed, fails when it is not,
 * and cancels on close. The game's success callback is counted in
 * ShadowShareJNI.shareSuccessCalls, which start() clears.
 */
package com.norleza.jlws.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.norleza.jlws.AppActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareJNITest {
	private AppActivity activity;

	@Before
	public void start() {
		activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		ShadowShareJNI.shareSuccessCalls = 0;
	}

	private static AlertDialog openPanel() {
		ShareJNI.showShare();
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	private static void click(AlertDialog panel, int button) {
		panel.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void shareToAnInstalledAppReachesTheGame() {
		PackageInfo wechat = new PackageInfo();
		wechat.packageName = "com.tencent.mm";
		// Installing WeChat's package lets the stub complete the share on the positive button.
		shadowOf(activity.getPackageManager()).installPackage(wechat);

		AlertDialog panel = openPanel();
		assertEquals("剑灵无双Ⅱ", shadowOf(panel).getTitle().toString());
		assertEquals("一起来加入剑宗世家吧，么么哒...", shadowOf(panel).getMessage().toString());
		click(panel, AlertDialog.BUTTON_POSITIVE);

		assertEquals(1, ShadowShareJNI.shareSuccessCalls);
	}

	@Test
	public void failedOrClosedShareReachesNothing() {
		// Sina Weibo is not installed, so the stub reports an error and the bridge shows the
		// failure toast.
		click(openPanel(), AlertDialog.BUTTON_NEGATIVE);
		assertEquals("分享失败，请稍候重试 或 安装微信、微博APP后重试", ShadowToast.getTextOfLatestToast());

		ShadowToast.reset();
		// The neutral button cancels the panel, so the share is neither failed nor completed and
		// no toast is shown.
		click(openPanel(), AlertDialog.BUTTON_NEUTRAL);
		assertNull(ShadowToast.getTextOfLatestToast());
		assertEquals(0, ShadowShareJNI.shareSuccessCalls);
	}
}
