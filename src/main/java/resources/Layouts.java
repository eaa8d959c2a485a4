package resources;

/**
 * Holds two public, non-final static int values that callers can reassign.
 */
public final class Layouts {
  public static int layout1 = 2131492923;

  public static int layout2 = 2131492939;
}
