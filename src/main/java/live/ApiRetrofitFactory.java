package live;

import userprofile.Preconditions;
import userprofile.Provider2;

import app.location.net.LocationEdgeService;

import retrofit2.Retrofit;

@SuppressWarnings("unused")
public final class ApiRetrofitFactory implements Provider2<LocationEdgeService> {
  /**
   * The Retrofit instance is handed to the LiveModule companion, and the result goes through
   * checkNotNull.
   */
  public static LocationEdgeService provideApi(Retrofit retrofit) {
    return Preconditions.checkNotNull(LiveModule.companion.provideLocationEdgeService(retrofit));
  }
}
