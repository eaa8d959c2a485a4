/*
 * Exposes a static, non-final string tag; TagLowerA2 holds the same text.
 */
package app.authentication.navigation;

public final class TagLowerA1 {
  public static String value = "D7.a";
}
