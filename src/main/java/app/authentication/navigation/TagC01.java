/*
 * Exposes a static, non-final string tag; TagC02 holds the same text.
 */
package app.authentication.navigation;

public final class TagC01 {
  public static String value = "D7.c0";
}
