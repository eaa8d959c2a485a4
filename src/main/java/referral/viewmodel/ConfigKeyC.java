/*
 * Holds a reassignable static key string matching ConfigKeyD's value.
 */
package referral.viewmodel;

public final class ConfigKeyC {
	public static String key = "ge.i";
}
