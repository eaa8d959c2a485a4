package app.carpool.api;

import inject.Factory;
import inject.Preconditions;
import retrofit2.Retrofit;

public final class ServiceFactory implements Factory<CarpoolersApi> {

  /**
   * Static, so a Retrofit instance alone is enough to build the service; no factory instance is
   * needed.
   */
  public static CarpoolersApi createService(Retrofit retrofit) {
    return Preconditions.checkNotNull(CarpoolersApiFactory.instance.create(retrofit));
  }
}
