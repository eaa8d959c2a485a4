package app.di3;

import history.HistoryService;
import history.HistoryServiceProvider;
import session.UserTokenRepository;

/**
 * The history service provider comes from ApiModule.createRepository, which combines the user
 * token repository with the history service.
 */
public final class HistoryServiceProviderFactory implements En.c_2<HistoryServiceProvider> {
  public static HistoryServiceProvider provideHistoryServiceProvider(UserTokenRepository userTokenRepository,
      HistoryService historyService) {
    return En.e_2.d(ApiModule.createRepository(userTokenRepository, historyService));
  }
}
