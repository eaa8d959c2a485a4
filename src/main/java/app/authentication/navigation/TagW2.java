/*
 * Exposes a static, non-final string tag; TagW1 holds the same text.
 */
package app.authentication.navigation;

public final class TagW2 {
  public static String value = "D7.w";
}
