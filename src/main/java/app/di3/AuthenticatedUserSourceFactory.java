/*
 * Derives an AuthenticatedUserSource from the UserProviderManager through
 * AuthenticatedUserModule.provideSettingsAuthenticatedUserRepository, and throws a
 * NullPointerException if that method returns null.
 */
package app.di3;

import dagger.internal.Preconditions;

import app.paymentmethod.authstate.AuthenticatedUserSource;
import app.user.UserProviderManager;

public final class AuthenticatedUserSourceFactory {
  public static AuthenticatedUserSource provideAuthenticatedUserSource(UserProviderManager userProviderManager) {
    return Preconditions.checkNotNullFromProvides(AuthenticatedUserModule.INSTANCE.provideSettingsAuthenticatedUserRepository(userProviderManager));
  }
}
