/*
 * Exposes a static, non-final string tag; TagS2 holds the same text.
 */
package app.authentication.navigation;

public final class TagS1 {
  public static String value = "D7.s";
}
