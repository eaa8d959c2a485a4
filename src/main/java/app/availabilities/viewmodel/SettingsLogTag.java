/*
 * Holds one public static, non-final string tag, "Sd.s", equal to SettingsPrefTag.tag.
 */
package app.availabilities.viewmodel;

public final class SettingsLogTag {
  public static String tag = "Sd.s";
}
