/*
 * Static provide has the module build a KycAddressSubmitter from the KycNetProvider value
 * provider, and returns it through checkNotNull.
 */
package app.network.factory;

public final class ProviderFactory implements userprofile.Provider2<kyc.KycAddressSubmitter> {
    public static kyc.KycAddressSubmitter provide(AlerterHandler module, provider.ValueProvider<kyc.KycNetProvider> kycProvider) {
        return userprofile.NullChecks.checkNotNull(module.provideKycAddressSubmitter(kycProvider));
    }
}
