package app.consent;

import En.Factory;
import sq.Provider;

/**
 * Builds a DataProcessingDetailViewModel from four providers.
 */
public final class FourArgFactory implements Factory<DataProcessingDetailViewModel> {
  private final Provider<ConfigurationRepository> configurationRepositoryProvider;

  private final Provider<EventsRepository> eventsRepositoryProvider;

  private final Provider<ImageRepository> imageRepositoryProvider;

  private final Provider<LanguagesHelper> languagesHelperProvider;

  public FourArgFactory(Provider<ConfigurationRepository> configurationRepositoryProvider,
      Provider<EventsRepository> eventsRepositoryProvider,
      Provider<ImageRepository> imageRepositoryProvider,
      Provider<LanguagesHelper> languagesHelperProvider) {
    this.configurationRepositoryProvider = configurationRepositoryProvider;
    this.eventsRepositoryProvider = eventsRepositoryProvider;
    this.imageRepositoryProvider = imageRepositoryProvider;
    this.languagesHelperProvider = languagesHelperProvider;
  }

  /**
   * Each call reads the four providers left to right and constructs a new view model. Nothing is
   * cached.
   */
  @Override
  public DataProcessingDetailViewModel get() {
    return newInstance(configurationRepositoryProvider.get(), eventsRepositoryProvider.get(), imageRepositoryProvider.get(), languagesHelperProvider.get());
  }

  /**
   * Only stores the providers. None is called until get().
   */
  public static FourArgFactory create(Provider<ConfigurationRepository> configurationRepositoryProvider,
      Provider<EventsRepository> eventsRepositoryProvider,
      Provider<ImageRepository> imageRepositoryProvider,
      Provider<LanguagesHelper> languagesHelperProvider) {
    return new FourArgFactory(configurationRepositoryProvider, eventsRepositoryProvider, imageRepositoryProvider, languagesHelperProvider);
  }

  /**
   * Construction from ready values, bypassing the providers.
   */
  public static DataProcessingDetailViewModel newInstance(
      ConfigurationRepository configurationRepository, EventsRepository eventsRepository,
      ImageRepository imageRepository, LanguagesHelper languagesHelper) {
    return new DataProcessingDetailViewModel(configurationRepository, eventsRepository, imageRepository, languagesHelper);
  }
}
