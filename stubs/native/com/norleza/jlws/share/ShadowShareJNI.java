/*
 * Stand-in for the native game library's side of ShareJNI, as a Robolectric shadow (the C++ game
 * is not here): it counts the share-success callbacks.
 */
package com.norleza.jlws.share;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(ShareJNI.class)
public class ShadowShareJNI {
	public static int shareSuccessCalls;

	@Implementation
	protected static void shareSuccessCallBack() {
		shareSuccessCalls++;
	}
}
