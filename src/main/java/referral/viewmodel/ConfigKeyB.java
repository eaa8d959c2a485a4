/*
 * Public static, non-final key string; ConfigKeyA holds the same value.
 */
package referral.viewmodel;

public final class ConfigKeyB {
	public static String key = "ge.e";
}
