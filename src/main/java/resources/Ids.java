package resources;

/**
 * Holds sixteen public, non-final static int values in two runs of eight consecutive numbers:
 * item1 to item8 and item9 to item16. Because the fields are not final, they are not compile-time
 * constants, and callers can reassign them.
 */
public final class Ids {
  public static int item1 = 2131296985;

  public static int item2 = 2131296986;

  public static int item3 = 2131296987;

  public static int item4 = 2131296988;

  public static int item5 = 2131296989;

  public static int item6 = 2131296990;

  public static int item7 = 2131296991;

  public static int item8 = 2131296992;

  public static int item9 = 2131297937;

  public static int item10 = 2131297938;

  public static int item11 = 2131297939;

  public static int item12 = 2131297940;

  public static int item13 = 2131297941;

  public static int item14 = 2131297942;

  public static int item15 = 2131297943;

  public static int item16 = 2131297944;
}
