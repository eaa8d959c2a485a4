package app.di3;

import app.user.UserProviderManager;
import chat.TokenFlowSource;

/**
 * This is the authenticated user uuid repository from AuthenticatedUserModule.
 */
public final class TokenFlowSourceFactory implements En.c_2<TokenFlowSource> {
  public static TokenFlowSource provideTokenFlowSource(UserProviderManager userProviderManager) {
    return En.e_2.d(AuthenticatedUserModule.INSTANCE.provideAuthenticatedUserUuidRepository(userProviderManager));
  }
}
