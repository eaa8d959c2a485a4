/*
 * Combines a UserProviderManager and UserMapper into a UserSessionStore through
 * AuthenticatedUserModule; Dagger's checkNotNull throws NullPointerException if the module returns
 * null.
 */
package app.di3;

import app.user.UserProviderManager;
import auth.onboarding.UserSessionStore;
import userdata.UserMapper;

import dagger.internal.Preconditions;

public final class ProfileFactory {

  public static UserSessionStore provide(UserProviderManager userProviderManager,
      UserMapper userMapper) {
    return Preconditions.checkNotNull(AuthenticatedUserModule.INSTANCE.provideAuthenticatedUserSessionRepository(userProviderManager, userMapper));
  }

}
