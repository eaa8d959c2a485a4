package themes;

/**
 * Style resource ids of the time-picker dialogs.
 */
public final class ThemeIds {
  public static int DIALOG_THEME = com.syleto.squirrel.R.style.TimePickerDialogTheme;
}
