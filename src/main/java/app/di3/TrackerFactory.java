/*
 * Builds a NetworkAvailabilityProvider for the AppEnvironment via NetworkStateModule; Dagger's
 * checkNotNull rejects null.
 */
package app.di3;

import app.lifecycle.AppEnvironment;
import networking.NetworkAvailabilityProvider;

import dagger.internal.Preconditions;

public final class TrackerFactory {

  public static NetworkAvailabilityProvider provide(AppEnvironment appEnvironment) {
    return Preconditions.checkNotNull(NetworkStateModule.INSTANCE.provideNetworkStateChecker(appEnvironment));
  }

}
