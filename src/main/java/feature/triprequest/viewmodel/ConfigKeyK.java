/*
 * Holds a non-final public static key, equal to ConfigKeyL's value.
 */
package feature.triprequest.viewmodel;

public final class ConfigKeyK {
	public static String key = "gh.E";
}
