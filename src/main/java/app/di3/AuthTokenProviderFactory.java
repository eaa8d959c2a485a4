/*
 * Derives an AuthTokenProvider from the UserProviderManager through
 * AuthenticatedUserModule.provideHomeAuthenticatedUserRepository, and throws a
 * NullPointerException if the result is null.
 */
package app.di3;

import dagger.internal.Preconditions;

import app.user.UserProviderManager;
import deeplink.AuthTokenProvider;

public final class AuthTokenProviderFactory {
  public static AuthTokenProvider provideAuthTokenProvider(UserProviderManager userProviderManager) {
    return Preconditions.checkNotNullFromProvides(AuthenticatedUserModule.INSTANCE.provideHomeAuthenticatedUserRepository(userProviderManager));
  }
}
