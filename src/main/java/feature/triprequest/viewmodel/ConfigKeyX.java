/*
 * Public static key, not final, identical to ConfigKeyW's string value.
 */
package feature.triprequest.viewmodel;

public final class ConfigKeyX {
	public static String key = "gh.u";
}
