package theme;

/**
 * Text appearance style ids of the sign-in screens.
 */
public final class TextAppearances {
  public static int closeButton = com.syleto.squirrel.R.style.TextAppearance_AppCompat_Button;
}
