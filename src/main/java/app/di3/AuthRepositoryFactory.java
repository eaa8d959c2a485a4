package app.di3;

import app.identity3.AuthRepository;
import app.user.UserProviderManager;

/**
 * This is the identity-check authenticated user repository, built over the user provider manager.
 */
public final class AuthRepositoryFactory implements En.c_2<AuthRepository> {
  public static AuthRepository provideAuthRepository(UserProviderManager userProviderManager) {
    return En.e_2.d(AuthenticatedUserModule.INSTANCE.provideIdentityCheckAuthenticatedUserRepository(userProviderManager));
  }
}
