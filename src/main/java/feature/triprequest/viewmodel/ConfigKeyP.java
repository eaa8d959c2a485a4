/*
 * Reassignable public static key string, the same as ConfigKeyO's value.
 */
package feature.triprequest.viewmodel;

public final class ConfigKeyP {
	public static String key = "gh.e";
}
