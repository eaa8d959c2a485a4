/*
 * Holds one public static, non-final string tag, "S8.m", equal to SearchLogTag.tag.
 */
package chat.viewmodel;

public final class SearchPrefTag {
  public static String tag = "S8.m";
}
