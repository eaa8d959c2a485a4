/*
 * Supplies a LocationEdgeClient that LiveModule builds from the user token repository and the edge
 * service; a null result is rejected with a NullPointerException.
 */
package live;

import dagger.internal.Preconditions;

import app.location.net.LocationEdgeClient;
import app.location.net.LocationEdgeService;
import session.UserTokenRepository;

@SuppressWarnings("unused")
public final class LocationEdgeClientFactory {
  public static LocationEdgeClient provideLocationEdgeClient(UserTokenRepository userTokenRepository, LocationEdgeService locationEdgeService) {
    return Preconditions.checkNotNull(LiveModule.Providers.provideLocationEdgeClient(userTokenRepository, locationEdgeService));
  }
}
