/*
 * Builds the remote stats API from a Retrofit instance for dependency injection.
 */
package app.di2;

import dagger.internal.Preconditions;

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
public final class ApiServiceProvider {
  public static RemoteStatsApi provide(Retrofit retrofit) {
    // A null from the factory throws NullPointerException instead of being injected.
    return Preconditions.checkNotNullFromProvides(RemoteStatsApiFactory.INSTANCE.createStatsApi(retrofit));
  }
}
