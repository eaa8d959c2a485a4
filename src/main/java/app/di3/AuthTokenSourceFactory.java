package app.di3;

import app.user.UserProviderManager;
import user.profile.api.AuthTokenSource;

/**
 * This is the public-profile authenticated user repository, built from the user provider manager.
 */
public final class AuthTokenSourceFactory implements En.c_2<AuthTokenSource> {
  public static AuthTokenSource provideAuthTokenSource(UserProviderManager userProviderManager) {
    return En.e_2.d(AuthenticatedUserModule.INSTANCE.providePublicProfileAuthenticatedUserRepository(userProviderManager));
  }
}
