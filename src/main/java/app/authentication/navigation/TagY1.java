/*
 * Exposes a static, non-final string tag; TagY2 holds the same text.
 */
package app.authentication.navigation;

public final class TagY1 {
  public static String value = "D7.Y";
}
