/*
 * Produces DataProcessingDetailViewModel instances for Dagger. get pulls a configuration
 * repository, event dispatcher, logo provider and translation manager from providers and passes
 * them, in that order, to the view model constructor through newInstance. No instance is stored,
 * so every get builds a new view model.
 */
package app.consent;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class FourArgFactory implements Factory<DataProcessingDetailViewModel> {
  private final Provider<ConfigurationRepository> configurationRepositoryProvider;

  private final Provider<EventDispatcher> eventsRepositoryProvider;

  private final Provider<LogoProvider> imageRepositoryProvider;

  private final Provider<TranslationManager> languagesHelperProvider;

  public FourArgFactory(Provider<ConfigurationRepository> configurationRepositoryProvider,
      Provider<EventDispatcher> eventsRepositoryProvider,
      Provider<LogoProvider> imageRepositoryProvider,
      Provider<TranslationManager> languagesHelperProvider) {
    this.configurationRepositoryProvider = configurationRepositoryProvider;
    this.eventsRepositoryProvider = eventsRepositoryProvider;
    this.imageRepositoryProvider = imageRepositoryProvider;
    this.languagesHelperProvider = languagesHelperProvider;
  }

  @Override
  public DataProcessingDetailViewModel get() {
    // Each call resolves all four providers; whether those dependencies are shared between view
    // models depends on the providers' own scopes, not on this factory.
    return newInstance(configurationRepositoryProvider.get(), eventsRepositoryProvider.get(), imageRepositoryProvider.get(), languagesHelperProvider.get());
  }

  public static FourArgFactory create(Provider<ConfigurationRepository> configurationRepositoryProvider,
      Provider<EventDispatcher> eventsRepositoryProvider,
      Provider<LogoProvider> imageRepositoryProvider,
      Provider<TranslationManager> languagesHelperProvider) {
    // Returns a new factory on each call, holding the same four providers as the constructor
    // would.
    return new FourArgFactory(configurationRepositoryProvider, eventsRepositoryProvider, imageRepositoryProvider, languagesHelperProvider);
  }

  public static DataProcessingDetailViewModel newInstance(
      ConfigurationRepository configurationRepository, EventDispatcher eventsRepository,
      LogoProvider imageRepository, TranslationManager languagesHelper) {
    // Builds a view model from dependencies that are already resolved, with no providers involved.
    return new DataProcessingDetailViewModel(configurationRepository, eventsRepository, imageRepository, languagesHelper);
  }
}
