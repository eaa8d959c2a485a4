/*
 * Public static, non-final key string; ConfigKeyK holds the same value.
 */
package feature.triprequest.viewmodel;

public final class ConfigKeyL {
	public static String key = "gh.E";
}
