package live;

import userprofile.Preconditions;
import userprofile.Provider2;

import app.location.net.LocationProviderManager;
import trip.request.location.TripRequestLocationSource;

@SuppressWarnings("unused")
public final class TripRequestLocationSourceFactory implements Provider2<TripRequestLocationSource> {
  /**
   * Builds the location source from the given provider manager, and the result goes through
   * checkNotNull.
   */
  public static TripRequestLocationSource provideLocationSource(LocationProviderManager locationProviderManager) {
    return Preconditions.checkNotNull(LiveModule.companion.provideTripRequestLocationSource(locationProviderManager));
  }
}
