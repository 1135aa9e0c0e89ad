/*
 * Stand-in for the native game library's side of KTPlayJNI, as a Robolectric shadow (the C++ game
 * is not here): it answers the hero's score that the stand-in game holds, and keeps what the
 * ranking scene was handed.
 */
package com.norleza.jlws.ktplay;

import com.ktplay.open.KTUser;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;

@Implements(KTPlayJNI.class)
public class ShadowKTPlayJNI {
	public static int heroFightScore;

	public static ArrayList<KTUser> worldData;
	public static KTUser worldMy;
	public static ArrayList<KTUser> friendData;
	public static KTUser friendMy;

	@Implementation
	protected static int getHeroFightScore() {
		return heroFightScore;
	}

	@Implementation
	protected static void createRankingScene(ArrayList<KTUser> world_data, KTUser world_my, ArrayList<KTUser> friend_data, KTUser friend_my) {
		worldData = new ArrayList<KTUser>(world_data);
		worldMy = world_my;
		friendData = new ArrayList<KTUser>(friend_data);
		friendMy = friend_my;
	}
}
