/*
 * isEnabled takes no input, reads no state and always returns true.
 */
package chat.viewmodel;

public final class ProfileFeatureFlag {
  public static boolean isEnabled() {
    return true;
  }
}
