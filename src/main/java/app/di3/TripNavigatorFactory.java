/*
 * Gets a TripNavigator from provideFeatureFlagTripSchedule on the given PayoutFeatureFlagModule,
 * using the activity and the FeatureFlagProvider, and returns it through En.e_2.d.
 */
package app.di3;

import app.lifecycle.MvpActivity;
import app.network3.FeatureFlagProvider;
import com.syleto.squirrel.trip.TripNavigator;

public final class TripNavigatorFactory implements En.c_2<TripNavigator> {
  public static TripNavigator provideTripNavigator(PayoutFeatureFlagModule module,
      MvpActivity<?> mvpActivity, FeatureFlagProvider featureFlagProvider) {
    return En.e_2.d(module.provideFeatureFlagTripSchedule(mvpActivity, featureFlagProvider));
  }
}
