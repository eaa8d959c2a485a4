/*
 * Supplies the LocationProviderManager that LiveModule builds from a LiveUpdateConfig and a
 * Provider of LocationEdgeClient, so the module receives a provider rather than a client instance;
 * a null result throws.
 */
package live;

import dagger.internal.Preconditions;

import app.location.net.LocationEdgeClient;
import app.location.net.LocationProviderManager;
import carpool2.LiveUpdateConfig;
import javax.inject.Provider;

@SuppressWarnings("unused")
public final class LocationProviderManagerFactory {
  public static LocationProviderManager provideLocationProviderManager(Provider<LocationEdgeClient> locationEdgeClientProvider, LiveUpdateConfig liveUpdateConfig) {
    return Preconditions.checkNotNull(LiveModule.Providers.provideLocationProviderManager(locationEdgeClientProvider, liveUpdateConfig));
  }
}
