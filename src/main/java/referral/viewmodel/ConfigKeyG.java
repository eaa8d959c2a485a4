/*
 * Holds a non-final static key string matching ConfigKeyH's value.
 */
package referral.viewmodel;

public final class ConfigKeyG {
	public static String key = "ge.q";
}
