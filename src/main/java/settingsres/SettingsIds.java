package settingsres;

import com.syleto.squirrel.R;

/**
 * Non-final copies of the R.id values of the settings layout, read when this class initializes.
 */
public final class SettingsIds {
  public static int titleText = R.id.titleText;

  public static int toggleSwitch = R.id.toggleSwitch;

  public static int startGuideline = R.id.startGuideline;

  public static int endGuideline = R.id.endGuideline;

  public static int subtitleText = R.id.subtitleText;

  public static int descriptionText = R.id.descriptionText;

  public static int progressBar = R.id.progressBar;

  public static int contentGroup = R.id.contentGroup;

  public static int footerText = R.id.footerText;

  public static int toolbar = R.id.toolbar;

  private SettingsIds() {
  }
}
