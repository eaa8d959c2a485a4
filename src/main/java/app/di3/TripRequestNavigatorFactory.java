/*
 * Gets a TripRequestNavigator from provideFeatureFlagNavigator on the given
 * PayoutFeatureFlagModule, passing a plain Activity rather than an MvpActivity, and returns it
 * through En.e_2.d.
 */
package app.di3;

import android.app.Activity;

import app.network3.FeatureFlagProvider;
import referral.navigation.TripRequestNavigator;

public final class TripRequestNavigatorFactory implements En.c_2<TripRequestNavigator> {
  public static TripRequestNavigator provideTripRequestNavigator(PayoutFeatureFlagModule module, Activity activity,
      FeatureFlagProvider featureFlagProvider) {
    return En.e_2.d(module.provideFeatureFlagNavigator(activity, featureFlagProvider));
  }
}
