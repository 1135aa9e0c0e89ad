/*
 * Stand-in for KTPlay's leaderboards (see KTPlay): each board keeps every player's best score in
 * memory and answers pages of players by score, highest first, ranked from 1. It has no friends
 * list, so the friends board holds every player too. Calls answer at once, on the caller's thread.
 */
package com.ktplay.open;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class KTLeaderboard {

	public interface OnReportScoreListener {
		void onReportScoreResult(boolean success, String leaderboardId, long score, KTError error);
	}

	public interface OnGetLeaderboardListener {
		void onGetLeaderboardResult(boolean success, String leaderboardId, KTLeaderboardPaginator paginator, KTError error);
	}

	public interface OnGetFriendsLeaderboardListener {
		void onGetFriendsLeaderboardResult(boolean success, String leaderboardId, KTLeaderboardPaginator paginator, KTError error);
	}

	/** Board id to its entries, one a player by user id, each holding the player's best score. */
	static final Map<String, Map<String, KTUser>> boards = new HashMap<String, Map<String, KTUser>>();

	public static void reportScore(long score, String leaderboardId, OnReportScoreListener listener) {
		KTUser account = KTAccountManager.currentAccount();
		if (account == null) {
			listener.onReportScoreResult(false, leaderboardId, score, notLoggedIn());
			return;
		}
		Map<String, KTUser> board = boards.get(leaderboardId);
		if (board == null) {
			board = new LinkedHashMap<String, KTUser>();
			boards.put(leaderboardId, board);
		}
		KTUser entry = board.get(account.getUserId());
		if (entry == null) {
			entry = new KTUser();
			entry.setUserId(account.getUserId());
			entry.setNickname(account.getNickname());
			entry.setHeaderUrl(account.getHeaderUrl());
			entry.setScore(score);
			board.put(account.getUserId(), entry);
		} else if (score > entry.getScore()) {
			entry.setScore(score);
		}
		listener.onReportScoreResult(true, leaderboardId, score, null);
	}

	public static void globalLeaderboard(String leaderboardId, int start, int count, OnGetLeaderboardListener listener) {
		KTLeaderboardPaginator paginator = page(leaderboardId, start, count);
		listener.onGetLeaderboardResult(paginator != null, leaderboardId, paginator, paginator == null ? notLoggedIn() : null);
	}

	public static void friendsLeaderboard(String leaderboardId, int start, int count, OnGetFriendsLeaderboardListener listener) {
		KTLeaderboardPaginator paginator = page(leaderboardId, start, count);
		listener.onGetFriendsLeaderboardResult(paginator != null, leaderboardId, paginator, paginator == null ? notLoggedIn() : null);
	}

	/**
	 * The page of count entries from start (from 0), with the signed-in player's rank and score (0
	 * when the player has none); a start of -1 begins at the player's own entry. Null when no one
	 * is signed in.
	 */
	private static KTLeaderboardPaginator page(String leaderboardId, int start, int count) {
		KTUser account = KTAccountManager.currentAccount();
		if (account == null) {
			return null;
		}
		List<KTUser> ranked = new ArrayList<KTUser>();
		if (boards.containsKey(leaderboardId)) {
			ranked.addAll(boards.get(leaderboardId).values());
		}
		ranked.sort((a, b) -> Long.compare(b.getScore(), a.getScore()));
		int mine = -1;
		for (int i = 0; i < ranked.size(); i++) {
			ranked.get(i).setRank(i + 1);
			if (ranked.get(i).getUserId().equals(account.getUserId())) {
				mine = i;
			}
		}
		if (start < 0) {
			start = mine < 0 ? ranked.size() : mine;
		}
		ArrayList<KTUser> users = new ArrayList<KTUser>(ranked.subList(Math.min(start, ranked.size()), Math.min(start + count, ranked.size())));
		return new KTLeaderboardPaginator(users, mine + 1, mine < 0 ? 0 : ranked.get(mine).getScore());
	}

	private static KTError notLoggedIn() {
		KTError error = new KTError();
		error.description = "未登录社区平台";
		return error;
	}
}
