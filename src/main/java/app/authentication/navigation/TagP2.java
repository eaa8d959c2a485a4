/*
 * Exposes a static, non-final string tag; TagP1 holds the same text.
 */
package app.authentication.navigation;

public final class TagP2 {
  public static String value = "D7.P";
}
