package app.di3;

import retrofit2.Retrofit;

import session.UserTokenApi;

import provision.Preconditions;
import provision.Provider2;

public final class RetrofitServiceFactory implements Provider2<UserTokenApi> {

  public static UserTokenApi provide(NetworkModule instance, Retrofit retrofit) {
    // Built from the injected Retrofit by the module; a null result is rejected.
    return Preconditions.checkNotNull(instance.createAuthService(retrofit));
  }

}
