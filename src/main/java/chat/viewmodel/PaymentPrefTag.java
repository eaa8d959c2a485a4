/*
 * Holds one public static, non-final string tag, "S8.i", equal to PaymentLogTag.tag.
 */
package chat.viewmodel;

public final class PaymentPrefTag {
  public static String tag = "S8.i";
}
