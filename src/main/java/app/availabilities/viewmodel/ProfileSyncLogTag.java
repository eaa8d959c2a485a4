/*
 * Holds one public static, non-final string tag, "Sd.o", equal to ProfileSyncPrefTag.tag.
 */
package app.availabilities.viewmodel;

public final class ProfileSyncLogTag {
  public static String tag = "Sd.o";
}
