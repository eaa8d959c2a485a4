/*
 * Exposes a static, non-final string tag; TagA1 holds the same text.
 */
package app.authentication.navigation;

public final class TagA2 {
  public static String value = "D7.A";
}
