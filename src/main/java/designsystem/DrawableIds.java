package designsystem;

/** Drawable ids of the carpool account connect button. */
public final class DrawableIds {
  public static int webLoginIcon = com.syleto.squirrel.R.drawable.ic_web_login;
  public static int userPlaceholder = com.syleto.squirrel.R.drawable.ic_user_picture_placeholder;
  public static int lightButtonBackground = com.syleto.squirrel.R.drawable.bg_light_button;
}
