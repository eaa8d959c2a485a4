/*
 * Gets MaintenanceCallbacks built around a TripRequestNavigator from AppNavigationModule; Dagger's
 * checkNotNull rejects a null result.
 */
package app.di3;

import app.network3.MaintenanceCallbacks;
import referral.navigation.TripRequestNavigator;

import dagger.internal.Preconditions;

public final class UserSessionFactory {

  public static MaintenanceCallbacks provide(TripRequestNavigator navigator) {
    return Preconditions.checkNotNull(AppNavigationModule.INSTANCE.provideMaintenanceCallbacks(navigator));
  }

}
