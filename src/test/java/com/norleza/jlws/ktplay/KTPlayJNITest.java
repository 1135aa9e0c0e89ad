/*
 * Drives the KTPlayJNI bridge as the native game would and reads what it hands back through the
 * static fields of ShadowKTPlayJNI. The test sets heroFightScore as the score the bridge reports,
 * and it reads worldData, worldMy, friendData and friendMy as the pages and own entries that reach
 * the game. The KTPlay stubs keep players and boards in memory, so the order of sign-ins and
 * reports in a test decides the ranks it sees. Toasts and leaderboard results are checked only
 * after the main looper runs.
 */
package com.norleza.jlws.ktplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.ktplay.open.KTAccountManager;
import com.ktplay.open.KTUser;
import com.norleza.jlws.AppActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class KTPlayJNITest {
	private AppActivity activity;

	@Before
	public void start() {
		// The activity start comes first, and only then are the shadow's statics cleared, so each
		// test begins with a zero score and no page delivered.
		activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		ShadowKTPlayJNI.heroFightScore = 0;
		ShadowKTPlayJNI.worldData = null;
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * The stub's login view signs in a new numbered guest at once on each call, so every call
	 * switches the current player while earlier players' scores stay on the boards.
	 */
	private static void signInAnotherPlayer() {
		KTAccountManager.showLoginView(true, (success, user, error) -> { });
	}

	private void disconnect() {
		ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the KTPlay stub reports itself as not enabled.
		shadowOf(connectivity).setActiveNetworkInfo(null);
	}

	/**
	 * Joins rank and score as "rank:score", so a single list check covers both the order and the
	 * ranks.
	 */
	private static List<String> scoresAndRanks(List<KTUser> users) {
		List<String> result = new ArrayList<String>();
		for (KTUser user : users) {
			result.add(user.getRank() + ":" + user.getScore());
		}
		return result;
	}

	@Test
	public void communityOpensOnlyWithANetwork() throws InterruptedException {
		KTPlayJNI.showTPlay();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("KTPlay 社区", shadowOf(dialog).getTitle().toString());

		disconnect();
		KTPlayJNI.showTPlay();
		assertEquals("请检测设置网络是否可用", ShadowToast.getTextOfLatestToast());

		// The game calls in from its own thread, which has no looper.
		Thread game = new Thread(KTPlayJNI::showTPlay);
		game.start();
		game.join();
		// Running the main looper lets the call made off the main thread show its toast, which
		// makes two no-network toasts in all.
		idle();
		assertEquals(2, ShadowToast.shownToastCount());
	}

	@Test
	public void leaderboardHandsTheRankedPagesToTheGame() {
		// Three guests report 300, 900 and then 500. Sorted highest first, the scores are 900, 500
		// and 300, so the last guest is ranked 2. The friends board in the stub holds every
		// player, so both lists match.
		for (int score : new int[] {300, 900}) {
			signInAnotherPlayer();
			ShadowKTPlayJNI.heroFightScore = score;
			KTPlayJNI.showKTLeaderBoard();
			idle();
		}
		signInAnotherPlayer();
		KTUser me = KTAccountManager.currentAccount();
		ShadowKTPlayJNI.heroFightScore = 500;
		KTPlayJNI.showKTLeaderBoard();
		idle();

		assertEquals(List.of("1:900", "2:500", "3:300"), scoresAndRanks(ShadowKTPlayJNI.worldData));
		assertEquals(2, ShadowKTPlayJNI.worldMy.getRank());
		assertEquals(500, ShadowKTPlayJNI.worldMy.getScore());
		assertEquals(me.getNickname(), ShadowKTPlayJNI.worldMy.getNickname());
		assertEquals(me.getUserId(), ShadowKTPlayJNI.worldMy.getUserId());
		assertEquals(List.of("1:900", "2:500", "3:300"), scoresAndRanks(ShadowKTPlayJNI.friendData));
		assertEquals(me.getUserId(), ShadowKTPlayJNI.friendMy.getUserId());
		assertEquals(2, ShadowKTPlayJNI.friendMy.getRank());
	}

	@Test
	public void leaderboardAsksToSignInFirst() {
		ShadowKTPlayJNI.heroFightScore = 100;
		// Nobody is signed in yet, so the bridge asks the player to sign in and no page reaches
		// the game. The stub's login view leaves a guest signed in, so the second call ranks that
		// guest alone.
		KTPlayJNI.showKTLeaderBoard();
		idle();
		assertEquals("请先登录社区平台", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowKTPlayJNI.worldData);
		assertTrue(KTAccountManager.isLoggedIn());

		KTPlayJNI.showKTLeaderBoard();
		idle();
		assertEquals(List.of("1:100"), scoresAndRanks(ShadowKTPlayJNI.worldData));
	}

	@Test
	public void leaderboardRefusesAZeroScore() {
		signInAnotherPlayer();
		// heroFightScore is still 0 from start(), and the bridge rejects that score before
		// anything reaches a board.
		KTPlayJNI.showKTLeaderBoard();
		idle();
		assertEquals("数据有误，可检测网络是否可用，或稍候重试", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowKTPlayJNI.worldData);

		ShadowKTPlayJNI.heroFightScore = 100;
		KTPlayJNI.showKTLeaderBoard();
		idle();
		assertEquals(List.of("1:100"), scoresAndRanks(ShadowKTPlayJNI.worldData));
	}

	@Test
	public void leaderboardNeedsANetwork() {
		signInAnotherPlayer();
		ShadowKTPlayJNI.heroFightScore = 100;
		disconnect();
		KTPlayJNI.showKTLeaderBoard();
		idle();
		assertEquals("请检测设置网络是否可用", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowKTPlayJNI.worldData);
	}
}
