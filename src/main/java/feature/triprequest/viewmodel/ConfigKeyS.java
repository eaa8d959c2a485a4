/*
 * Holds a reassignable static key, equal to ConfigKeyT's value.
 */
package feature.triprequest.viewmodel;

public final class ConfigKeyS {
	public static String key = "gh.m";
}
