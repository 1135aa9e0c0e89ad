/*
 * Stand-in for a ShareSDK platform (see ShareSDK): the app shared to, by name.
 */
package cn.sharesdk.framework;

public class Platform {
	private final String name;

	public Platform(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
