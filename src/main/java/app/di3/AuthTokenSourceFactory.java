/*
 * Derives an AuthTokenSource from the UserProviderManager through
 * AuthenticatedUserModule.providePublicProfileAuthenticatedUserRepository, and throws a
 * NullPointerException if the result is null.
 */
package app.di3;

import dagger.internal.Preconditions;

import app.user.UserProviderManager;
import user.profile.api.AuthTokenSource;

public final class AuthTokenSourceFactory {
  public static AuthTokenSource provideAuthTokenSource(UserProviderManager userProviderManager) {
    return Preconditions.checkNotNullFromProvides(AuthenticatedUserModule.INSTANCE.providePublicProfileAuthenticatedUserRepository(userProviderManager));
  }
}
