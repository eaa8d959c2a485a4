/*
 * Exposes one public static string field that any caller may reassign.
 */
package syvitra.viewmodel;

public final class ConstantsThree {
	public static String value = "I8.e";
}
