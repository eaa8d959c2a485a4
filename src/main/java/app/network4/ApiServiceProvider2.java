package app.network4;

import dagger.internal.Preconditions;

import retrofit2.Retrofit;

public final class ApiServiceProvider2 {
    /**
     * ApiServiceProvider.INSTANCE builds the TelbeLorStateApi from the given Retrofit instance.
     */
    public static TelbeLorStateApi provideApiService(Retrofit retrofit) {
        return Preconditions.checkNotNull(ApiServiceProvider.INSTANCE.createTelbeLorStateApi(retrofit));
    }
}
