package theme;

/**
 * Text appearance style ids of the sign-in screens.
 */
public final class TextAppearances {
  public static int closeButton = com.syleto.squirrel.R.style.TextAppearance_AppCompat_Button;
  // Asked for by the carpool details' option list.
  public static int optionText = com.syleto.squirrel.R.style.TextAppearance_AppCompat_Body1;
  public static int labelText = com.syleto.squirrel.R.style.TextAppearance_AppCompat_Medium;
}
