package app.di3;

import history.HistoryProviderManager;
import history.HistoryServiceProvider;

/**
 * The service provider is passed on still in its sn.a_2 wrapper, not as an instance.
 */
public final class HistoryProviderManagerFactory implements En.c_2<HistoryProviderManager> {
  public static HistoryProviderManager provideHistoryProviderManager(
      sn.a_2<HistoryServiceProvider> historyServiceProvider) {
    return En.e_2.d(ApiModule.createPresenter(historyServiceProvider));
  }
}
