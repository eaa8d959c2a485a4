package app.di3;

import app.lifecycle.AppEnvironment;
import networking.NetworkAvailabilityProvider;

import provision.Preconditions;
import provision.Provider2;

public final class TrackerFactory implements Provider2<NetworkAvailabilityProvider> {

  public static NetworkAvailabilityProvider provide(AppEnvironment appEnvironment) {
    // The module singleton builds the network state checker from the app environment; null is
    // rejected.
    return Preconditions.checkNotNull(NetworkStateModule.INSTANCE.provideNetworkStateChecker(appEnvironment));
  }

}
