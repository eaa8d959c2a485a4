/*
 * Combines the UserTokenRepository and the HistoryService into a HistoryServiceProvider through
 * the static ApiModule.createRepository, and throws a NullPointerException if the result is null.
 */
package app.di3;

import history.HistoryService;
import history.HistoryServiceProvider;
import session.UserTokenRepository;

import dagger.internal.Preconditions;

public final class HistoryServiceProviderFactory {
  public static HistoryServiceProvider provideHistoryServiceProvider(UserTokenRepository userTokenRepository,
      HistoryService historyService) {
    return Preconditions.checkNotNullFromProvides(ApiModule.createRepository(userTokenRepository, historyService));
  }
}
