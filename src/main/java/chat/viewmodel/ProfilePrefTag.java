/*
 * Holds one public static, non-final string tag, "S8.w", equal to ProfileLogTag.tag.
 */
package chat.viewmodel;

public final class ProfilePrefTag {
  public static String tag = "S8.w";
}
