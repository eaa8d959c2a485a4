package app.network4;

import inject.Preconditions;
import inject.Provider2;

import retrofit2.Retrofit;

public final class ApiServiceProvider2 implements Provider2<TelbeLorStateApi> {
    /**
     * ApiServiceProvider.INSTANCE builds the TelbeLorStateApi from the given Retrofit instance.
     */
    public static TelbeLorStateApi provideApiService(Retrofit retrofit) {
        return Preconditions.checkNotNull(ApiServiceProvider.INSTANCE.create(retrofit));
    }
}
