/*
 * Holds a reassignable static key, equal to ConfigKeyJ's value.
 */
package referral.viewmodel;

public final class ConfigKeyI {
	public static String key = "ge.u";
}
