package app.resources.generated;

/**
 * Not final, so every use reads this value at run time.
 */
public final class PluralsIds {

  public static int pluralsA = 2131755012;
}
