/*
 * Starts the game activity under Robolectric and checks what its start leaves behind: a Cocos2d-x
 * surface as the content view, the channel id and its reports under each analytics log tag, the
 * community SDK enabled, and the bundled "jd" asset copied into the files directory. The second
 * test shows that the copy is skipped when a "jd" file is already there. SDKActivityTest imports
 * the logged helper to check its own log lines.
 */
package com.norleza.jlws;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.ktplay.open.KTPlay;
import com.norleza.jlws.libsdk.SDKActivity;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

	/**
	 * Looks only at lines ShadowLog captured under the tag and needs the whole message to match
	 * exactly, so any change of wording or spacing in a logged line makes it false.
	 */
	public static boolean logged(String tag, String msg) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			if (item.msg.equals(msg)) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void startSetsUpTheGame() throws Exception {
		AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();

		View content = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		assertTrue(content instanceof Cocos2dxGLSurfaceView);
		assertEquals("JLWS_OFFICIAL", SDKActivity.getChannelID());
		assertTrue(logged("TalkingData", "init appId=YOUR_TALKINGDATA_APP_ID channel=JLWS_OFFICIAL"));
		assertTrue(logged("Umeng", "setChannel JLWS_OFFICIAL"));
		assertTrue(logged("UmengUpdate", "setChannel JLWS_OFFICIAL"));
		assertTrue(logged("UmengUpdate", "update com.norleza.jlws"));
		// Robolectric starts with a connected active network, and the KTPlay stub counts as
		// enabled only while one is connected.
		assertTrue(KTPlay.isEnabled());
		File jd = new File(activity.getFilesDir(), "jd");
		byte[] asset;
		try (InputStream in = activity.getAssets().open("jd")) {
			asset = in.readAllBytes();
		}
		// Compares byte for byte, so the copy must be whole and unaltered.
		assertArrayEquals(asset, Files.readAllBytes(jd.toPath()));

		System.out.println("AppActivity up: view " + content.getClass().getSimpleName()
				+ ", channel " + SDKActivity.getChannelID() + ", KTPlay enabled " + KTPlay.isEnabled()
				+ ", game data " + jd + " (" + jd.length() + " bytes)");
	}

	@Test
	public void startKeepsPresentGameData() throws Exception {
		// Written before the activity is built, so the first-run copy finds the file present and
		// must leave it as it is.
		File jd = new File(RuntimeEnvironment.getApplication().getFilesDir(), "jd");
		Files.write(jd.toPath(), "saved".getBytes(StandardCharsets.UTF_8));

		Robolectric.buildActivity(AppActivity.class).setup();

		assertEquals("saved", new String(Files.readAllBytes(jd.toPath()), StandardCharsets.UTF_8));
	}
}
