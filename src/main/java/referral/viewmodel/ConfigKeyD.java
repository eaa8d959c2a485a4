/*
 * Public static key, not final, identical to ConfigKeyC's value.
 */
package referral.viewmodel;

public final class ConfigKeyD {
	public static String key = "ge.i";
}
