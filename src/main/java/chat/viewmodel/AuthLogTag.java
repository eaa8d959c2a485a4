/*
 * Holds one public static, non-final string tag, "S8.a", equal to AuthPrefTag.tag.
 */
package chat.viewmodel;

public final class AuthLogTag {
  public static String tag = "S8.a";
}
