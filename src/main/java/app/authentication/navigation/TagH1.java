/*
 * Exposes a static, non-final string tag; TagH2 holds the same text.
 */
package app.authentication.navigation;

public final class TagH1 {
  public static String value = "D7.H";
}
