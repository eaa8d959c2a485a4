package app.di3;

import app.user.UserProviderManager;
import deeplink.AuthTokenProvider;

/**
 * This is the home authenticated user repository, built from the user provider manager.
 */
public final class AuthTokenProviderFactory implements En.c_2<AuthTokenProvider> {
  public static AuthTokenProvider provideAuthTokenProvider(UserProviderManager userProviderManager) {
    return En.e_2.d(AuthenticatedUserModule.INSTANCE.provideHomeAuthenticatedUserRepository(userProviderManager));
  }
}
