/*
 * Exposes a static, non-final string tag; TagU2 holds the same text.
 */
package app.authentication.navigation;

public final class TagU1 {
  public static String value = "D7.U";
}
