/*
 * Derives a UserProvider from the UserProviderManager through
 * AuthenticatedUserModule.provideProfilePictureAuthenticatedUserRepository, and throws a
 * NullPointerException if the result is null.
 */
package app.di3;

import dagger.internal.Preconditions;

import app.user.UserProviderManager;
import user.profile.UserProvider;

public final class UserProviderFactory {
  public static UserProvider provideUserProvider(UserProviderManager userProviderManager) {
    return Preconditions.checkNotNullFromProvides(AuthenticatedUserModule.INSTANCE.provideProfilePictureAuthenticatedUserRepository(userProviderManager));
  }
}
