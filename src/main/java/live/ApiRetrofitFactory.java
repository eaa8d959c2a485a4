/*
 * Supplies the LocationEdgeService that LiveModule builds from Retrofit, throwing if the provider
 * returns null.
 */
package live;

import dagger.internal.Preconditions;

import app.location.net.LocationEdgeService;

import retrofit2.Retrofit;

@SuppressWarnings("unused")
public final class ApiRetrofitFactory {
  public static LocationEdgeService provideApi(Retrofit retrofit) {
    return Preconditions.checkNotNull(LiveModule.Providers.provideLiveEdgeService(retrofit));
  }
}
