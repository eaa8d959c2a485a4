/*
 * Derives an AuthRepository from the UserProviderManager through
 * AuthenticatedUserModule.provideIdentityCheckAuthenticatedUserRepository, and throws a
 * NullPointerException if the result is null.
 */
package app.di3;

import dagger.internal.Preconditions;

import app.identity3.AuthRepository;
import app.user.UserProviderManager;

public final class AuthRepositoryFactory {
  public static AuthRepository provideAuthRepository(UserProviderManager userProviderManager) {
    return Preconditions.checkNotNullFromProvides(AuthenticatedUserModule.INSTANCE.provideIdentityCheckAuthenticatedUserRepository(userProviderManager));
  }
}
