package app.res;

/**
 * Color resource ids of the views that read them.
 */
public final class BalanceChipColors {
  public static int scrim = com.syleto.squirrel.R.color.scrim_background;
}
