/*
 * Exposes a static, non-final string tag; TagY1 holds the same text.
 */
package app.authentication.navigation;

public final class TagY2 {
  public static String value = "D7.Y";
}
