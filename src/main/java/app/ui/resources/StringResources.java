/*
 * Holds a single public static, non-final int id set from a literal.
 */
package app.ui.resources;

public final class StringResources {
  public static int stringId = 2131820549;
}
