/*
 * Holds one public static, non-final string tag, "S8.m", equal to SearchPrefTag.tag.
 */
package chat.viewmodel;

public final class SearchLogTag {
  public static String tag = "S8.m";
}
