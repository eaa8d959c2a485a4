package app.di3;

import app.user.UserProviderManager;
import user.profile.UserProvider;

/**
 * This is the profile-picture authenticated user repository, built over the user provider manager.
 */
public final class UserProviderFactory implements En.c_2<UserProvider> {
  public static UserProvider provideUserProvider(UserProviderManager userProviderManager) {
    return En.e_2.d(AuthenticatedUserModule.INSTANCE.provideProfilePictureAuthenticatedUserRepository(userProviderManager));
  }
}
