/*
 * Reassignable public static key string, the same as ConfigKeyE's value.
 */
package referral.viewmodel;

public final class ConfigKeyF {
	public static String key = "ge.m";
}
