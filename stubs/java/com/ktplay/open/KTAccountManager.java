/*
 * Stand-in for KTPlay's account manager (see KTPlay): the sign-in view signs in a new guest
 * account at once and reports it to the listener.
 */
package com.ktplay.open;

public class KTAccountManager {

	public interface KTLoginListener {
		void onLoginResult(boolean success, KTUser user, KTError error);
	}

	static KTUser current;
	private static int guests;

	public static boolean isLoggedIn() {
		return current != null;
	}

	public static KTUser currentAccount() {
		return current;
	}

	public static void showLoginView(boolean closeable, KTLoginListener listener) {
		guests++;
		KTUser guest = new KTUser();
		guest.setUserId("guest" + guests);
		guest.setNickname("游客" + guests);
		guest.setLoginType("guest");
		current = guest;
		listener.onLoginResult(true, guest, null);
	}
}
