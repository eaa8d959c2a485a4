/*
 * Holds one public static, non-final string tag, "Sd.g", equal to BookingLogTag.tag.
 */
package app.availabilities.viewmodel;

public final class BookingPrefTag {
  public static String tag = "Sd.g";
}
