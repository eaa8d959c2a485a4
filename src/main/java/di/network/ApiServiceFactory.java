package di.network;

import retrofit2.Retrofit;

import inject.Factory;
import inject.Preconditions;

public final class ApiServiceFactory implements Factory<PlanningActionApi> {
    public static PlanningActionApi provideApi(NetworkModule networkModule, Retrofit retrofit) {
        // The module's result goes through checkNotNull before being returned.
        return Preconditions.checkNotNull(networkModule.createApi(retrofit));
    }
}
