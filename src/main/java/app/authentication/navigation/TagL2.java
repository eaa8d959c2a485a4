/*
 * Exposes a static, non-final string tag; TagL1 holds the same text.
 */
package app.authentication.navigation;

public final class TagL2 {
  public static String value = "D7.L";
}
