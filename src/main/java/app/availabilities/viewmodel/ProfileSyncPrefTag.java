/*
 * Holds one public static, non-final string tag, "Sd.o", equal to ProfileSyncLogTag.tag.
 */
package app.availabilities.viewmodel;

public final class ProfileSyncPrefTag {
  public static String tag = "Sd.o";
}
