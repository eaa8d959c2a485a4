/*
 * Holds a non-final public static key, equal to ConfigKeyX's value.
 */
package feature.triprequest.viewmodel;

public final class ConfigKeyW {
	public static String key = "gh.u";
}
