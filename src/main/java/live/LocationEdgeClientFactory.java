package live;

import userprofile.Preconditions;
import userprofile.Provider2;

import app.location.net.LocationEdgeClient;
import app.location.net.LocationEdgeService;
import session.UserTokenRepository;

@SuppressWarnings("unused")
public final class LocationEdgeClientFactory implements Provider2<LocationEdgeClient> {
  /**
   * The token repository and the edge service are both passed unchanged to the LiveModule
   * companion, and the result goes through checkNotNull.
   */
  public static LocationEdgeClient provideRepository(UserTokenRepository userTokenRepository, LocationEdgeService locationEdgeService) {
    return Preconditions.checkNotNull(LiveModule.companion.provideLocationEdgeClient(userTokenRepository, locationEdgeService));
  }
}
