/*
 * Derives a TokenFlowSource from the UserProviderManager through
 * AuthenticatedUserModule.provideAuthenticatedUserUuidRepository, and throws a
 * NullPointerException if the result is null.
 */
package app.di3;

import dagger.internal.Preconditions;

import app.user.UserProviderManager;
import chat.TokenFlowSource;

public final class TokenFlowSourceFactory {
  public static TokenFlowSource provideTokenFlowSource(UserProviderManager userProviderManager) {
    return Preconditions.checkNotNullFromProvides(AuthenticatedUserModule.INSTANCE.provideAuthenticatedUserUuidRepository(userProviderManager));
  }
}
