package app.res;

/** Colour ids of the common views (asked for by ScrimView). */
public final class BalanceChipColors {
  public static int scrim = com.syleto.squirrel.R.color.scrim_view_color;
}
