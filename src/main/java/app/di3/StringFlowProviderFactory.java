package app.di3;

import app.trip.StringFlowProvider;
import app.user.UserProviderManager;

/**
 * This is the carpool-details authenticated user repository, built on the user provider manager.
 */
public final class StringFlowProviderFactory implements En.c_2<StringFlowProvider> {
  public static StringFlowProvider provideStringFlowProvider(UserProviderManager userProviderManager) {
    return En.e_2.d(AuthenticatedUserModule.INSTANCE.provideCalneVanAuthenticatedUserRepository(userProviderManager));
  }
}
