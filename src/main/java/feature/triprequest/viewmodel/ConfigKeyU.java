/*
 * Holds a non-final public static key matching ConfigKeyV's value.
 */
package feature.triprequest.viewmodel;

public final class ConfigKeyU {
	public static String key = "gh.q";
}
