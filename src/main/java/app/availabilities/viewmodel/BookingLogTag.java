/*
 * Holds one public static, non-final string tag, "Sd.g", equal to BookingPrefTag.tag.
 */
package app.availabilities.viewmodel;

public final class BookingLogTag {
  public static String tag = "Sd.g";
}
