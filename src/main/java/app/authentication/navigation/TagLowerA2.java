/*
 * Exposes a static, non-final string tag; TagLowerA1 holds the same text.
 */
package app.authentication.navigation;

public final class TagLowerA2 {
  public static String value = "D7.a";
}
