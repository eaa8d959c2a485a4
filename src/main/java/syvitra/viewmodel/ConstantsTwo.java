/*
 * Holds a single public, static, non-final string that callers can overwrite.
 */
package syvitra.viewmodel;

public final class ConstantsTwo {
	public static String value = "I8.a";
}
