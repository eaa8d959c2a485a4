/*
 * Exposes a static, non-final string tag; TagS1 holds the same text.
 */
package app.authentication.navigation;

public final class TagS2 {
  public static String value = "D7.s";
}
