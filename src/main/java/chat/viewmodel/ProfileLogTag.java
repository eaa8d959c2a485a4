/*
 * Holds one public static, non-final string tag, "S8.w", equal to ProfilePrefTag.tag.
 */
package chat.viewmodel;

public final class ProfileLogTag {
  public static String tag = "S8.w";
}
