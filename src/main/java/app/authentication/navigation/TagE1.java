/*
 * Exposes a static, non-final string tag; TagE2 holds the same text.
 */
package app.authentication.navigation;

public final class TagE1 {
  public static String value = "D7.e";
}
