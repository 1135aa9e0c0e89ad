/*
 * Checks the static entry points SDKActivity offers the native game against RecordingActivity, a
 * subclass of the game's activity that records each libSDK_ hook in calls instead of acting on it.
 * Each test builds a fresh activity through setup, so calls starts empty and the resume lines are
 * already logged. Some entry points reach their hook at once, while others and the dialogs arrive
 * only after the main looper runs, which idle and shownDialog drive. The tests cover events,
 * lifecycle logs, dialogs, the forum link, channel flags, SIM and signature lookups, the data
 * reset and the network receiver.
 */
package com.norleza.jlws.libsdk;

import static com.norleza.jlws.AppActivityTest.logged;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.norleza.jlws.AppActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SDKActivityTest {

	/** The game's activity with its channel hooks recorded, as a channel's subclass would have them. */
	public static class RecordingActivity extends AppActivity {
		/**
		 * Hook names in the order they ran; channelHooksAndFlags checks slices of it by index, so
		 * it depends on the order of the calls.
		 */
		final List<String> calls = new ArrayList<String>();
		/**
		 * The map last given to the three-argument event hook; it stays null until that overload
		 * runs.
		 */
		Map<String, String> eventMap;

		@Override
		public void libSDK_onTCEvent(String key, String label) {
			calls.add("event " + key + " " + label);
		}

		@Override
		public void libSDK_onTCEvent(String key, String label, Map<String, String> kv) {
			calls.add("event " + key + " " + label);
			eventMap = kv;
		}

		@Override
		public void libSDK_exitGame() {
			calls.add("exitGame");
		}

		@Override
		public void libSDK_showPauseAD() {
			calls.add("showPauseAD");
		}

		@Override
		public void libSDK_toMoreGame() {
			calls.add("toMoreGame");
		}

		@Override
		public void libSDK_showSplashAD() {
			calls.add("showSplashAD");
		}

		@Override
		public void libSDK_showBannerAD() {
			calls.add("showBannerAD");
		}

		@Override
		public void libSDK_closeBannerAD() {
			calls.add("closeBannerAD");
		}

		@Override
		public void libSDK_showInterstitialAD() {
			calls.add("showInterstitialAD");
		}
	}

	private ActivityController<RecordingActivity> controller;
	private RecordingActivity activity;

	@Before
	public void start() {
		controller = Robolectric.buildActivity(RecordingActivity.class).setup();
		activity = controller.get();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Runs the main looper before taking the most recent dialog, because the dialog entry points
	 * are checked only after it has run.
	 */
	private static AlertDialog shownDialog() {
		idle();
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	@Test
	public void eventsReachBothServicesAndTheHook() {
		SDKActivity.onTCEvent("boss", "stage1");
		assertTrue(logged("TalkingData", "onEvent boss label=stage1"));
		assertTrue(logged("Umeng", "onEvent boss label=stage1"));
		assertEquals("event boss stage1", activity.calls.get(0));

		// The properties string is split at '#' into pairs and each pair at its dash, so
		// "lv-3#hp-10" gives lv→3 and hp→10.
		SDKActivity.onTCEvent("level", "up", "lv-3#hp-10");
		assertEquals(Map.of("lv", "3", "hp", "10"), activity.eventMap);
		assertTrue(logged("TalkingData", "onEvent level label=up map=" + activity.eventMap));
		assertTrue(logged("Umeng", "onEvent level map=" + activity.eventMap));
		assertEquals("event level up", activity.calls.get(1));
	}

	@Test
	public void eventPropertiesSplitAtTheFirstDash() {
		// Only the first dash splits a pair, so "item-sword-2" gives item→"sword-2". The key n
		// appears twice and keeps its later value, 2.
		SDKActivity.onTCEvent("buy", "shop", "item-sword-2#n-1#n-2");
		assertEquals(Map.of("item", "sword-2", "n", "2"), activity.eventMap);

		// With a trailing '#', the call throws StringIndexOutOfBoundsException.
		assertThrows(StringIndexOutOfBoundsException.class, () -> SDKActivity.onTCEvent("buy", "shop", "n-1#"));
	}

	@Test
	public void resumeAndPauseAreReportedToBothServices() {
		String name = RecordingActivity.class.getName();
		// The logged name is that of the runtime class, which here is the subclass.
		assertTrue(logged("TalkingData", "onResume " + name));
		assertTrue(logged("Umeng", "onResume " + name));

		controller.pause();
		assertTrue(logged("TalkingData", "onPause " + name));
		assertTrue(logged("Umeng", "onPause " + name));
	}

	@Test
	public void aboutDialogShowsTheVersionAndCanBeSwapped() {
		SDKActivity.showAboutDialog();
		AlertDialog dialog = shownDialog();
		ShadowAlertDialog shadow = shadowOf(dialog);
		assertTrue(dialog instanceof TransparentDialog);
		assertEquals(R.drawable.sdk_icon, shadow.getIconId());
		assertEquals("关于", shadow.getTitle().toString());
		assertEquals("当前版本：1.0.0\n感谢您的支持！", shadow.getMessage().toString());

		// Swaps the title and message resources. The message is still prefixed with
		// "当前版本：1.0.0\n".
		activity.setUseDefualt_About(R.string.versionUpdateTitle, R.string.versionUpdateMsg);
		SDKActivity.showAboutDialog();
		shadow = shadowOf(shownDialog());
		assertEquals("版本更新", shadow.getTitle().toString());
		assertTrue(shadow.getMessage().toString().startsWith("当前版本：1.0.0\n发现新版本"));
	}

	@Test
	public void versionUpdateTipShowsTheVersion() {
		SDKActivity.showVersionUpdateTipDialog();
		ShadowAlertDialog shadow = shadowOf(shownDialog());
		assertEquals("版本更新", shadow.getTitle().toString());
		assertEquals("当前版本：1.0.0\n发现新版本，请更新到最新版本。", shadow.getMessage().toString());
	}

	@Test
	public void invalidVersionDialog() {
		SDKActivity.showJLWS();
		ShadowAlertDialog shadow = shadowOf(shownDialog());
		assertEquals("版本有误", shadow.getTitle().toString());
		assertEquals("请支持正版游戏，勿玩破解版本！", shadow.getMessage().toString());
	}

	@Test
	public void forumOpensInABrowser() {
		SDKActivity.toTBUrl();
		idle();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("tieba.baidu.com", intent.getData().getHost());
		// The forum name travels as the kw query parameter of the view intent.
		assertEquals("剑灵无双", Uri.parse(intent.getDataString()).getQueryParameter("kw"));
	}

	@Test
	public void channelHooksAndFlags() {
		SDKActivity.exitGame();
		SDKActivity.showPauseAD();
		SDKActivity.toMoreGame();
		// These three hooks run only after the main looper does, so nothing is recorded before
		// idle.
		assertTrue(activity.calls.isEmpty());
		idle();
		assertEquals(List.of("exitGame", "showPauseAD", "toMoreGame"), activity.calls);

		SDKActivity.showSplashAD();
		SDKActivity.showBannerAD();
		SDKActivity.closeBannerAD();
		SDKActivity.showInterstitialAD();
		// The ad calls reach their hooks at once, so they fill slots 3 to 6 right after the three
		// above.
		assertEquals(List.of("showSplashAD", "showBannerAD", "closeBannerAD", "showInterstitialAD"), activity.calls.subList(3, 7));

		assertFalse(SDKActivity.isUseOnePayMode());
		assertFalse(SDKActivity.isUseSDK_MoreGame());
		assertFalse(SDKActivity.isUseSDK_showGiftCode());
		assertFalse(SDKActivity.isShowRechargeDialog());
		// isMusicEnabled and isCanUsedWebPay return ints, not booleans. Their defaults here are -1
		// and 0.
		assertEquals(-1, SDKActivity.isMusicEnabled());
		assertFalse(SDKActivity.isUseSDK_ExitGame());
		assertFalse(SDKActivity.isUseGiftBuyButton());
		assertFalse(SDKActivity.isNeedShowSPLogo());
		assertEquals(0, SDKActivity.isCanUsedWebPay());
		assertTrue(SDKActivity.isCanUsedWebPayFor01());
	}

	@Test
	public void simCardTypeAndState() {
		TelephonyManager telephony = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		// Each known operator code maps to its own short string, and any other code, here 31026,
		// gives an empty string.
		String[][] operators = {{"46000", "ZGYD"}, {"46001", "ZGLT"}, {"46003", "ZGDX"}, {"31026", ""}};
		for (String[] operator : operators) {
			shadowOf(telephony).setSimOperator(operator[0]);
			assertEquals(operator[1], SDKActivity.getSimCardType());
		}

		shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_ABSENT);
		assertFalse(activity.isCanUseSim());
		shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_READY);
		assertTrue(activity.isCanUseSim());
	}

	@Test
	public void signIsTheMd5OfTheFirstCertificate() throws Exception {
		// getSign gives null before any certificate is set.
		assertNull(SDKActivity.getSign());

		byte[] certificate = {1, 2, 3, (byte) 0xff};
		shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).signatures =
				new Signature[] {new Signature(certificate), new Signature(new byte[] {9})};
		// Each signed byte of the MD5 digest is appended in decimal with no separator or padding,
		// so byte 0xff reads as -1. The second signature is there to show that only the first one
		// counts.
		StringBuilder expected = new StringBuilder();
		for (byte b : MessageDigest.getInstance("MD5").digest(certificate)) {
			expected.append(b);
		}
		assertEquals(expected.toString(), SDKActivity.getSign());
	}

	@Test
	public void resetDbOverwritesTheGameData() throws Exception {
		File jd = new File(activity.getFilesDir(), "jd");
		Files.write(jd.toPath(), new byte[] {42});

		// resetDB replaces an existing file, unlike the copy made at start.
		SDKActivity.resetDB();

		try (InputStream in = activity.getAssets().open("jd")) {
			assertArrayEquals(in.readAllBytes(), Files.readAllBytes(jd.toPath()));
		}
	}

	/** Wi-Fi in the given state, no mobile network, and the connectivity broadcast delivered. */
	private void broadcastWifi(NetworkInfo.DetailedState detailed, NetworkInfo.State state) {
		ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no mobile network, the Wi-Fi state alone decides the result.
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
				ShadowNetworkInfo.newInstance(detailed, ConnectivityManager.TYPE_WIFI, 0, true, state));
		activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		idle();
	}

	@Test
	public void networkStateFollowsBroadcasts() {
		broadcastWifi(NetworkInfo.DetailedState.CONNECTED, NetworkInfo.State.CONNECTED);
		assertTrue(activity.isConnNetWork());

		broadcastWifi(NetworkInfo.DetailedState.DISCONNECTED, NetworkInfo.State.DISCONNECTED);
		assertFalse(activity.isConnNetWork());

		// After destroy, no receiver for the connectivity action is left registered with the
		// application.
		controller.pause().stop().destroy();
		assertTrue(shadowOf(activity.getApplication()).getReceiversForIntent(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)).isEmpty());
	}
}
