/*
 * Reassignable static key string; ConfigKeyU holds the same value.
 */
package feature.triprequest.viewmodel;

public final class ConfigKeyV {
	public static String key = "gh.q";
}
