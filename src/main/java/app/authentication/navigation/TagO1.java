/*
 * Exposes a static, non-final string tag; TagO2 holds the same text.
 */
package app.authentication.navigation;

public final class TagO1 {
  public static String value = "D7.o";
}
