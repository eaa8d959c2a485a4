/*
 * Exposes a static, non-final string tag; TagP2 holds the same text.
 */
package app.authentication.navigation;

public final class TagP1 {
  public static String value = "D7.P";
}
