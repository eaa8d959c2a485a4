package app.di3;

import app.network3.MaintenanceCallbacks;
import referral.navigation.TripRequestNavigator;

import provision.Preconditions;
import provision.Provider2;

public final class UserSessionFactory implements Provider2<MaintenanceCallbacks> {

  public static MaintenanceCallbacks provide(TripRequestNavigator navigator) {
    // The navigator is wrapped by the AppNavigationModule singleton; a null listener is rejected.
    return Preconditions.checkNotNull(AppNavigationModule.INSTANCE.provideNavigationListener(navigator));
  }

}
