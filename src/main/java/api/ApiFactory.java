package api;

import En.c_2;
import En.e_2;

import retrofit2.Retrofit;

/**
 * Builds the api through the given factory and passes the result through e_2.d.
 */
public final class ApiFactory implements c_2<LiveApi> {
  public static LiveApi create(LiveApiFactory liveApiFactory, Retrofit retrofit) {
    return e_2.d(liveApiFactory.createLiveApi(retrofit));
  }
}
