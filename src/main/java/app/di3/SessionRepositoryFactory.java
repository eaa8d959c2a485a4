/*
 * Asks the given ServiceConfigModule for a ServiceConfigPresenter that uses the user token
 * repository and the SquirrelApi service, then passes the presenter to provision's
 * Preconditions.checkNotNull before returning it.
 */
package app.di3;

import app.serviceconfig.ServiceConfigPresenter;
import com.syleto.squirrel.common.SquirrelApi;
import session.UserTokenRepository;

import provision.Preconditions;
import provision.Provider2;

public final class SessionRepositoryFactory implements Provider2<ServiceConfigPresenter> {

  public static ServiceConfigPresenter provide(ServiceConfigModule instance,
      UserTokenRepository userTokenRepository, SquirrelApi squirrelApi) {
    return Preconditions.checkNotNull(instance.provideServiceConfigNetProvider(userTokenRepository, squirrelApi));
  }

}
