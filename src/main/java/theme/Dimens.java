package theme;

/**
 * Dimension ids of the trip-request dialogs.
 */
public final class Dimens {
  public static int defaultSpacing = com.syleto.squirrel.R.dimen.spacing_medium;
}
