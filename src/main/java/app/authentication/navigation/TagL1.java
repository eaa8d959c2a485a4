/*
 * Exposes a static, non-final string tag; TagL2 holds the same text.
 */
package app.authentication.navigation;

public final class TagL1 {
  public static String value = "D7.L";
}
