/*
 * Public static, non-final key string, identical to ConfigKeyI's value.
 */
package referral.viewmodel;

public final class ConfigKeyJ {
	public static String key = "ge.u";
}
