package settingsres;

import com.syleto.squirrel.R;

/**
 * Non-final copy of the settings layout's R.layout value.
 */
public final class SettingsLayouts {
  public static int settings = R.layout.settings;

  private SettingsLayouts() {
  }
}
