/*
 * Holds a single public, static, non-final string that callers can overwrite.
 */
package syvitra.viewmodel;

public final class ConstantsSix {
	public static String value = "I8.i";
}
