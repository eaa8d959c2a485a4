package live;

import userprofile.Preconditions;
import userprofile.Provider2;

import app.location.net.LocationEdgeClient;
import app.location.net.LocationProviderManager;
import carpool2.LiveUpdateConfig;
import injection.DependencySupplier;

@SuppressWarnings("unused")
public final class LocationProviderManagerFactory implements Provider2<LocationProviderManager> {
  /**
   * Receives a supplier of the client rather than the client itself. It is passed on unresolved,
   * together with the config, and the result goes through checkNotNull.
   */
  public static LocationProviderManager provideSessionRepository(DependencySupplier<LocationEdgeClient> locationEdgeClientProvider, LiveUpdateConfig liveUpdateConfig) {
    return Preconditions.checkNotNull(LiveModule.companion.provideLocationProviderManager(locationEdgeClientProvider, liveUpdateConfig));
  }
}
