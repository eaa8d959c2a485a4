/*
 * Reports a feature flag that is fixed on: isEnabled always returns true.
 */
package app.authentication.navigation;

public final class FeatureCheck8 {
  public static boolean isEnabled() {
    return true;
  }
}
