/*
 * Holds one public static, non-final string tag, "Sd.k", equal to MessagingLogTag.tag.
 */
package app.availabilities.viewmodel;

public final class MessagingPrefTag {
  public static String tag = "Sd.k";
}
