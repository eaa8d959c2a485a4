/*
 * Static check with a fixed result; isEnabled returns true every time.
 */
package syvitra.viewmodel;

public final class FlagTwo {
	public static boolean isEnabled() {
		return true;
	}
}
