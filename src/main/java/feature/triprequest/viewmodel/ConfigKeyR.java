/*
 * Public static key, not final; ConfigKeyQ holds this same string.
 */
package feature.triprequest.viewmodel;

public final class ConfigKeyR {
	public static String key = "gh.i";
}
