/*
 * Turns a Retrofit instance into the carpoolers API through a shared singleton factory, and throws
 * NullPointerException if that factory returns null.
 */
package app.carpool.api;

import dagger.internal.Preconditions;
import retrofit2.Retrofit;

public final class ServiceFactory {

  public static CarpoolersApi createService(Retrofit retrofit) {
    return Preconditions.checkNotNull(CarpoolersApiFactory.INSTANCE.create(retrofit));
  }
}
