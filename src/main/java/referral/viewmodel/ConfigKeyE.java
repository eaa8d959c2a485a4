/*
 * Holds a non-final public static key equal to ConfigKeyF's.
 */
package referral.viewmodel;

public final class ConfigKeyE {
	public static String key = "ge.m";
}
