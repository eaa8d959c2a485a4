package app.di3;

import app.paymentmethod.authstate.AuthenticatedUserSource;
import app.user.UserProviderManager;

/**
 * This is the settings authenticated user repository that AuthenticatedUserModule builds from the
 * user provider manager.
 */
public final class AuthenticatedUserSourceFactory implements En.c_2<AuthenticatedUserSource> {
  public static AuthenticatedUserSource provideAuthenticatedUserSource(UserProviderManager userProviderManager) {
    return En.e_2.d(AuthenticatedUserModule.INSTANCE.provideSettingsAuthenticatedUserRepository(userProviderManager));
  }
}
