package app.di2;

import inject.Preconditions;
import inject.Provider2;

import retrofit2.Retrofit;

@SuppressWarnings({
        "unchecked",
        "rawtypes",
        "KotlinInternal",
        "KotlinInternalInJava",
        "cast",
        "deprecation",
        "nullness:initialization.field.uninitialized"
})
public final class ApiServiceProvider implements Provider2<RemoteStatsApi> {
  // Each call asks RemoteStatsApiFactory.INSTANCE for a service built on the given Retrofit, and
  // nothing is kept here between calls.
  public static RemoteStatsApi provide(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(RemoteStatsApiFactory.INSTANCE.createStatsApi(retrofit));
  }
}
