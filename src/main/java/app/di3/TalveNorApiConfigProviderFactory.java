package app.di3;

import app.network.TalveNorApiConfigProvider;
import session.SessionManager;

/**
 * The edge API config is built by ApiConfigModule from the given string together with the session
 * manager.
 */
public final class TalveNorApiConfigProviderFactory implements En.c_2<TalveNorApiConfigProvider> {
  public static TalveNorApiConfigProvider provideTalveNorApiConfigProvider(String str,
      SessionManager sessionManager) {
    return En.e_2.d(ApiConfigModule.INSTANCE.provideApiConfig(str, sessionManager));
  }
}
