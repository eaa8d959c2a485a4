package theme;

/**
 * Drawable ids of the trip-request dialogs' controls.
 */
public final class DirectionIcons {
  public static int radioButtonDrawable = com.syleto.squirrel.R.drawable.abc_btn_radio_material;
}
