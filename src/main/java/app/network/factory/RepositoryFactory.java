/*
 * Static provide has the module build a KycNetProvider from the token repository and the KycApi,
 * and returns it through NullChecks.checkNotNull.
 */
package app.network.factory;

import session.UserTokenRepository;

public final class RepositoryFactory implements userprofile.Provider2<kyc.KycNetProvider> {
    public static kyc.KycNetProvider provide(AlerterHandler module, UserTokenRepository userTokenRepository, kyc.KycApi kycApi) {
        return userprofile.NullChecks.checkNotNull(module.provideKycNetProvider(userTokenRepository, kycApi));
    }
}
