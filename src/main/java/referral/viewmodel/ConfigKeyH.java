/*
 * Public static key, not final; ConfigKeyG holds this same string.
 */
package referral.viewmodel;

public final class ConfigKeyH {
	public static String key = "ge.q";
}
