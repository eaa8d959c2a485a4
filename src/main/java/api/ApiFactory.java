package api;

import dagger.internal.Preconditions;

import retrofit2.Retrofit;

/**
 * Builds the api through the given factory and passes the result through Preconditions.checkNotNullFromProvides.
 */
public final class ApiFactory {
  public static LiveApi create(LiveApiFactory liveApiFactory, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(liveApiFactory.createLiveApi(retrofit));
  }
}
