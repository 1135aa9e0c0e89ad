/*
 * Stand-in for a page of a KTPlay leaderboard (see KTPlay): its players, and the signed-in
 * player's own rank and score.
 */
package com.ktplay.open;

import java.util.ArrayList;

public class KTLeaderboardPaginator {
	private final ArrayList<KTUser> users;
	private final long myRank;
	private final long myScore;

	KTLeaderboardPaginator(ArrayList<KTUser> users, long myRank, long myScore) {
		this.users = users;
		this.myRank = myRank;
		this.myScore = myScore;
	}

	public int getItemCount() {
		return users.size();
	}

	public ArrayList<KTUser> getUsers() {
		return users;
	}

	public long getMyRank() {
		return myRank;
	}

	public long getMyScore() {
		return myScore;
	}
}
