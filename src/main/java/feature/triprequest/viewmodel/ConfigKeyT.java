/*
 * Public static, non-final key string, identical to ConfigKeyS's value.
 */
package feature.triprequest.viewmodel;

public final class ConfigKeyT {
	public static String key = "gh.m";
}
