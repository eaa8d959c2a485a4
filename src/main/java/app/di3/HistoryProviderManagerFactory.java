package app.di3;

import history.HistoryProviderManager;
import history.HistoryServiceProvider;

import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * The service provider is passed on still in its Provider wrapper, not as an instance.
 */
public final class HistoryProviderManagerFactory {
  public static HistoryProviderManager provideHistoryProviderManager(
      Provider<HistoryServiceProvider> historyServiceProvider) {
    return Preconditions.checkNotNullFromProvides(ApiModule.createHistoryProviderManager(historyServiceProvider));
  }
}
