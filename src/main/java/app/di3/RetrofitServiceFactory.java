/*
 * Creates the UserTokenApi service from Retrofit via the NetworkModule, rejecting null.
 */
package app.di3;

import retrofit2.Retrofit;

import session.UserTokenApi;

import dagger.internal.Preconditions;

public final class RetrofitServiceFactory {

  public static UserTokenApi provide(NetworkModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.createAuthService(retrofit));
  }

}
