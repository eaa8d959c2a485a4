/*
 * Holds a non-final public static key, equal to ConfigKeyB's value.
 */
package referral.viewmodel;

public final class ConfigKeyA {
	public static String key = "ge.e";
}
