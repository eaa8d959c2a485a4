/*
 * Offers a static switch that is fixed on: isEnabled always returns true.
 */
package syvitra.viewmodel;

public final class FlagFour {
	public static boolean isEnabled() {
		return true;
	}
}
