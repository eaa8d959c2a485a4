/*
 * Holds one public static, non-final string tag, "S8.a", equal to AuthLogTag.tag.
 */
package chat.viewmodel;

public final class AuthPrefTag {
  public static String tag = "S8.a";
}
