/*
 * Static provide asks the module for an auth.AuthRepository built from the UserProviderManager and
 * returns it through NullChecks.checkNotNull.
 */
package app.network.factory;

import app.user.UserProviderManager;

public final class ApiServiceFactory implements userprofile.Provider2<auth.AuthRepository> {
    public static auth.AuthRepository provide(AlerterHandler module, UserProviderManager userProviderManager) {
        return userprofile.NullChecks.checkNotNull(module.provideAuthRepository(userProviderManager));
    }
}
