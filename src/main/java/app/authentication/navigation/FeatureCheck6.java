/*
 * Reports a feature flag that is fixed on: isEnabled always returns true.
 */
package app.authentication.navigation;

public final class FeatureCheck6 {
  public static boolean isEnabled() {
    return true;
  }
}
