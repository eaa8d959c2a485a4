/*
 * Exposes a static, non-final string tag; TagW2 holds the same text.
 */
package app.authentication.navigation;

public final class TagW1 {
  public static String value = "D7.w";
}
