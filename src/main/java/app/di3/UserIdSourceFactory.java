package app.di3;

import app.carpool3.UserIdSource;
import app.user.UserProviderManager;

/**
 * This is the planning authenticated user repository, built over the user provider manager.
 */
public final class UserIdSourceFactory implements En.c_2<UserIdSource> {
  public static UserIdSource provideUserIdSource(UserProviderManager userProviderManager) {
    return En.e_2.d(AuthenticatedUserModule.INSTANCE.providePlanningAuthenticatedUserRepository(userProviderManager));
  }
}
