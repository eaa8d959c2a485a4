/*
 * Supplies the TripRequestLocationSource that LiveModule builds from a LocationProviderManager,
 * and rejects a null result with a NullPointerException.
 */
package live;

import dagger.internal.Preconditions;

import app.location.net.LocationProviderManager;
import trip.request.location.TripRequestLocationSource;

@SuppressWarnings("unused")
public final class TripRequestLocationSourceFactory {
  public static TripRequestLocationSource provideLocationSource(LocationProviderManager locationProviderManager) {
    return Preconditions.checkNotNull(LiveModule.Providers.provideLiveRepository(locationProviderManager));
  }
}
