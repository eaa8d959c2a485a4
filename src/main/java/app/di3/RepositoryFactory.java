/*
 * Gets the SquirrelApi service from the NetworkModule using Retrofit; Dagger's checkNotNull
 * rejects null.
 */
package app.di3;

import com.syleto.squirrel.common.SquirrelApi;

import retrofit2.Retrofit;

import dagger.internal.Preconditions;

public final class RepositoryFactory {

  public static SquirrelApi provide(NetworkModule instance,
      Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.provideSquirrelService(retrofit));
  }

}
