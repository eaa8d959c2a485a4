package theme;

/**
 * Style ids of the trip-request dialogs' texts.
 */
public final class ThemeIds {
  public static int dialogTheme = com.syleto.squirrel.R.style.ThemeOverlay_MaterialComponents_MaterialAlertDialog;

  public static int radioTextAppearance = com.syleto.squirrel.R.style.TextAppearance_AppCompat_Body1;
}
