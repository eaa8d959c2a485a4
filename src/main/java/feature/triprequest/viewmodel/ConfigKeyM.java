/*
 * Holds a reassignable static key string, identical to ConfigKeyN's value.
 */
package feature.triprequest.viewmodel;

public final class ConfigKeyM {
	public static String key = "gh.a";
}
