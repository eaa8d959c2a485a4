/*
 * Gets a ConnectNavigator from provideFeatureFlagHost on the given PayoutFeatureFlagModule, using
 * the activity and the FeatureFlagProvider, and returns it through En.e_2.d.
 */
package app.di3;

import app.connect.ConnectNavigator;
import app.lifecycle.MvpActivity;
import app.network3.FeatureFlagProvider;

public final class ConnectNavigatorFactory implements En.c_2<ConnectNavigator> {
  public static ConnectNavigator provideConnectNavigator(PayoutFeatureFlagModule module,
      MvpActivity<?> mvpActivity, FeatureFlagProvider featureFlagProvider) {
    return En.e_2.d(module.provideFeatureFlagHost(mvpActivity, featureFlagProvider));
  }
}
