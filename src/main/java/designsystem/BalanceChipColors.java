package designsystem;

/** Colour ids of the carpool account connect button. */
public final class BalanceChipColors {
  public static int lightBackgroundText = com.syleto.squirrel.R.color.mitevan_button_light_text;
  // Asked for by the birth date form.
  public static int tintNormal = com.syleto.squirrel.R.color.birth_date_tint_normal;
  public static int tintError = com.syleto.squirrel.R.color.birth_date_tint_error;
}
