/*
 * Gets a PlanningActionApi from NetworkModule's Retrofit-based creator, and
 * Preconditions.checkNotNull rejects a null result.
 */
package di.network;

import retrofit2.Retrofit;

import dagger.internal.Preconditions;

public final class ApiServiceFactory {
    public static PlanningActionApi provideApi(NetworkModule networkModule, Retrofit retrofit) {
        return Preconditions.checkNotNull(networkModule.createApi(retrofit));
    }
}
