/*
 * Exposes a static, non-final string tag; TagK1 holds the same text.
 */
package app.authentication.navigation;

public final class TagK2 {
  public static String value = "D7.k";
}
