/*
 * Exposes a static, non-final string tag; TagU1 holds the same text.
 */
package app.authentication.navigation;

public final class TagU2 {
  public static String value = "D7.U";
}
