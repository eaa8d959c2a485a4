/*
 * Exposes a static, non-final string tag; TagK2 holds the same text.
 */
package app.authentication.navigation;

public final class TagK1 {
  public static String value = "D7.k";
}
