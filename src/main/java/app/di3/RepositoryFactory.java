package app.di3;

import com.syleto.squirrel.common.SquirrelApi;

import retrofit2.Retrofit;

import provision.Preconditions;
import provision.Provider2;

public final class RepositoryFactory implements Provider2<SquirrelApi> {

  public static SquirrelApi provide(NetworkModule instance,
      Retrofit retrofit) {
    // The service comes from whichever Retrofit is injected; a null result is rejected.
    return Preconditions.checkNotNull(instance.createSquirrelService(retrofit));
  }

}
