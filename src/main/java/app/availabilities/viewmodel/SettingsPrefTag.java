/*
 * Holds one public static, non-final string tag, "Sd.s", equal to SettingsLogTag.tag.
 */
package app.availabilities.viewmodel;

public final class SettingsPrefTag {
  public static String tag = "Sd.s";
}
