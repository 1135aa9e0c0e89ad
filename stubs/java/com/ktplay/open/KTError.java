/*
 * Stand-in for KTPlay's error (see KTPlay): what went wrong, in words.
 */
package com.ktplay.open;

public class KTError {
	public String description;
}
