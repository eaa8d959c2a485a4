/*
 * Holds one public static, non-final string tag, "Sd.c", equal to TripLogTag.tag.
 */
package app.availabilities.viewmodel;

public final class TripPrefTag {
  public static String tag = "Sd.c";
}
