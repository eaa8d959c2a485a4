/*
 * Exposes a static, non-final string tag; TagA2 holds the same text.
 */
package app.authentication.navigation;

public final class TagA1 {
  public static String value = "D7.A";
}
