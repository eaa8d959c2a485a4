/*
 * Exposes a static, non-final string tag; TagG01 holds the same text.
 */
package app.authentication.navigation;

public final class TagG02 {
  public static String value = "D7.g0";
}
