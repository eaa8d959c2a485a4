/*
 * Holds a non-final public static key equal to ConfigKeyP's.
 */
package feature.triprequest.viewmodel;

public final class ConfigKeyO {
	public static String key = "gh.e";
}
