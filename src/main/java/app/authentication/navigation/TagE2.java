/*
 * Exposes a static, non-final string tag; TagE1 holds the same text.
 */
package app.authentication.navigation;

public final class TagE2 {
  public static String value = "D7.e";
}
