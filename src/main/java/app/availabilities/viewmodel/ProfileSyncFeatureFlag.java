/*
 * isEnabled takes no input, reads no state and always returns true.
 */
package app.availabilities.viewmodel;

public final class ProfileSyncFeatureFlag {
  public static boolean isEnabled() {
    return true;
  }
}
