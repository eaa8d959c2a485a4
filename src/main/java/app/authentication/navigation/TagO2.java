/*
 * Exposes a static, non-final string tag; TagO1 holds the same text.
 */
package app.authentication.navigation;

public final class TagO2 {
  public static String value = "D7.o";
}
