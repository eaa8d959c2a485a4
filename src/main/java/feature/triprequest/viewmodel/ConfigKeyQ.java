/*
 * Holds a non-final static key string matching ConfigKeyR's value.
 */
package feature.triprequest.viewmodel;

public final class ConfigKeyQ {
	public static String key = "gh.i";
}
