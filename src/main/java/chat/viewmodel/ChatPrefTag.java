/*
 * Holds one public static, non-final string tag, "S8.e", equal to ChatLogTag.tag.
 */
package chat.viewmodel;

public final class ChatPrefTag {
  public static String tag = "S8.e";
}
