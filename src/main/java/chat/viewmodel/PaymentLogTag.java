/*
 * Holds one public static, non-final string tag, "S8.i", equal to PaymentPrefTag.tag.
 */
package chat.viewmodel;

public final class PaymentLogTag {
  public static String tag = "S8.i";
}
