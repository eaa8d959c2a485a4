/*
 * Builds an AuthenticationTokenRepository from the user token repository and session manager
 * through AuthenticationTokenModule; Dagger's checkNotNull throws NullPointerException on null.
 */
package app.di3;

import auth.AuthenticationTokenRepository;
import session.UserTokenRepository;
import session.SessionManager;

import dagger.internal.Preconditions;

public final class ServiceFactory {

  public static AuthenticationTokenRepository provide(UserTokenRepository userTokenRepository,
      SessionManager sessionManager) {
    return Preconditions.checkNotNull(AuthenticationTokenModule.INSTANCE.provideAuthenticationTokenRepository(userTokenRepository, sessionManager));
  }

}
