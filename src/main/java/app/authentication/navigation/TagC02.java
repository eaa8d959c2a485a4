/*
 * Exposes a static, non-final string tag; TagC01 holds the same text.
 */
package app.authentication.navigation;

public final class TagC02 {
  public static String value = "D7.c0";
}
