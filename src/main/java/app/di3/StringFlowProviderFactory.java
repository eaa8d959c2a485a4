/*
 * Derives a StringFlowProvider from the UserProviderManager through
 * AuthenticatedUserModule.provideCalneVanAuthenticatedUserRepository, and throws a
 * NullPointerException if the result is null.
 */
package app.di3;

import dagger.internal.Preconditions;

import app.trip.StringFlowProvider;
import app.user.UserProviderManager;

public final class StringFlowProviderFactory {
  public static StringFlowProvider provideStringFlowProvider(UserProviderManager userProviderManager) {
    return Preconditions.checkNotNullFromProvides(AuthenticatedUserModule.INSTANCE.provideCalneVanAuthenticatedUserRepository(userProviderManager));
  }
}
