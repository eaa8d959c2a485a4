/*
 * Exposes a static, non-final string tag; TagH1 holds the same text.
 */
package app.authentication.navigation;

public final class TagH2 {
  public static String value = "D7.H";
}
