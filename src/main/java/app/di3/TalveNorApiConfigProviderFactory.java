/*
 * Builds the TalveNorApiConfigProvider from the string and the SessionManager through
 * ApiConfigModule.provideApiConfig, and throws a NullPointerException if the result is null.
 */
package app.di3;

import dagger.internal.Preconditions;

import app.network.TalveNorApiConfigProvider;
import session.SessionManager;

public final class TalveNorApiConfigProviderFactory {
  public static TalveNorApiConfigProvider provideTalveNorApiConfigProvider(String str,
      SessionManager sessionManager) {
    return Preconditions.checkNotNullFromProvides(ApiConfigModule.INSTANCE.provideApiConfig(str, sessionManager));
  }
}
