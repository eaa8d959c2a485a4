/*
 * Holds one public static, non-final string tag, "Sd.k", equal to MessagingPrefTag.tag.
 */
package app.availabilities.viewmodel;

public final class MessagingLogTag {
  public static String tag = "Sd.k";
}
