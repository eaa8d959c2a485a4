package dimens;

/**
 * Dimension resource ids of the mandatory-update screen.
 */
public final class DimenIds {
  public static int iconPadding = com.syleto.squirrel.R.dimen.update_icon_padding;
}
