/*
 * Holds one public static, non-final string tag, "Sd.c", equal to TripPrefTag.tag.
 */
package app.availabilities.viewmodel;

public final class TripLogTag {
  public static String tag = "Sd.c";
}
