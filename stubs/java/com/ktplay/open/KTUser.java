/*
 * Stand-in for a KTPlay player (see KTPlay): an account's profile, or a leaderboard entry with its
 * rank and score.
 */
package com.ktplay.open;

public class KTUser {
	private String userId;
	private String nickname;
	private String headerUrl;
	private int gender;
	private String city;
	private String loginType;
	private String gameUserId;
	private String snsUserId;
	private long rank;
	private long score;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getHeaderUrl() {
		return headerUrl;
	}

	public void setHeaderUrl(String headerUrl) {
		this.headerUrl = headerUrl;
	}

	public int getGender() {
		return gender;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getLoginType() {
		return loginType;
	}

	public void setLoginType(String loginType) {
		this.loginType = loginType;
	}

	public String getGameUserId() {
		return gameUserId;
	}

	public void setGameUserId(String gameUserId) {
		this.gameUserId = gameUserId;
	}

	public String getSnsUserId() {
		return snsUserId;
	}

	public void setSnsUserId(String snsUserId) {
		this.snsUserId = snsUserId;
	}

	public long getRank() {
		return rank;
	}

	public void setRank(long rank) {
		this.rank = rank;
	}

	public long getScore() {
		return score;
	}

	public void setScore(long score) {
		this.score = score;
	}
}
