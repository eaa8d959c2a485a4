/*
 * Static provide has the module build a KycApi from the given Retrofit, and returns it through
 * checkNotNull.
 */
package app.network.factory;

import retrofit2.Retrofit;

public final class RetrofitApiFactory implements userprofile.Provider2<kyc.KycApi> {
    public static kyc.KycApi provide(AlerterHandler module, Retrofit kycRetrofit) {
        return userprofile.NullChecks.checkNotNull(module.provideKycApi(kycRetrofit));
    }
}
