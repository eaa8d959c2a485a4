/*
 * Holds one public static, non-final string tag, "S8.e", equal to ChatPrefTag.tag.
 */
package chat.viewmodel;

public final class ChatLogTag {
  public static String tag = "S8.e";
}
