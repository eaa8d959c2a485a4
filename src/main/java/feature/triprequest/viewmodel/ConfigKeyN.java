/*
 * Public static key, not final, sharing ConfigKeyM's exact string value.
 */
package feature.triprequest.viewmodel;

public final class ConfigKeyN {
	public static String key = "gh.a";
}
