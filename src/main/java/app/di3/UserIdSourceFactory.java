/*
 * Derives a UserIdSource from the UserProviderManager through
 * AuthenticatedUserModule.providePlanningAuthenticatedUserRepository, and throws a
 * NullPointerException if the result is null.
 */
package app.di3;

import dagger.internal.Preconditions;

import app.carpool3.UserIdSource;
import app.user.UserProviderManager;

public final class UserIdSourceFactory {
  public static UserIdSource provideUserIdSource(UserProviderManager userProviderManager) {
    return Preconditions.checkNotNullFromProvides(AuthenticatedUserModule.INSTANCE.providePlanningAuthenticatedUserRepository(userProviderManager));
  }
}
