/*
 * Static check with a fixed result; isEnabled returns true every time.
 */
package syvitra.viewmodel;

public final class FlagOne {
	public static boolean isEnabled() {
		return true;
	}
}
