/*
 * Holds two public, non-final static int values that callers can reassign.
 */
package resources;

public final class Dimens {
  public static int dimen1 = 2131165878;

  public static int dimen2 = 2131165879;
}
