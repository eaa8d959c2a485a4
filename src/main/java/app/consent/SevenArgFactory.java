package app.consent;

import En.Factory;
import sq.Provider;

/**
 * Builds a DataProcessingModel from seven providers. It holds no model of its own, so nothing is
 * cached between calls.
 */
public final class SevenArgFactory implements Factory<DataProcessingModel> {
  private final Provider<ApiEventsRepository> apiEventsRepositoryProvider;

  private final Provider<ConfigurationRepository> configurationRepositoryProvider;

  private final Provider<EventsRepository> eventsRepositoryProvider;

  private final Provider<LanguagesHelper> languagesHelperProvider;

  private final Provider<ConsentState> consentStateProvider;

  private final Provider<VendorRepository> vendorRepositoryProvider;

  private final Provider<ImageRepository> imageRepositoryProvider;

  public SevenArgFactory(Provider<ApiEventsRepository> apiEventsRepositoryProvider,
      Provider<ConfigurationRepository> configurationRepositoryProvider,
      Provider<EventsRepository> eventsRepositoryProvider,
      Provider<LanguagesHelper> languagesHelperProvider, Provider<ConsentState> consentStateProvider,
      Provider<VendorRepository> vendorRepositoryProvider,
      Provider<ImageRepository> imageRepositoryProvider) {
    this.apiEventsRepositoryProvider = apiEventsRepositoryProvider;
    this.configurationRepositoryProvider = configurationRepositoryProvider;
    this.eventsRepositoryProvider = eventsRepositoryProvider;
    this.languagesHelperProvider = languagesHelperProvider;
    this.consentStateProvider = consentStateProvider;
    this.vendorRepositoryProvider = vendorRepositoryProvider;
    this.imageRepositoryProvider = imageRepositoryProvider;
  }

  /**
   * Every call fetches all seven dependencies and constructs a new model. Providers are read left
   * to right, so if one throws, the later ones are not asked.
   */
  @Override
  public DataProcessingModel get() {
    return newInstance(apiEventsRepositoryProvider.get(), configurationRepositoryProvider.get(), eventsRepositoryProvider.get(), languagesHelperProvider.get(), consentStateProvider.get(), vendorRepositoryProvider.get(), imageRepositoryProvider.get());
  }

  /**
   * Static equivalent of the constructor. It only stores the providers and calls none of them.
   */
  public static SevenArgFactory create(Provider<ApiEventsRepository> apiEventsRepositoryProvider,
      Provider<ConfigurationRepository> configurationRepositoryProvider,
      Provider<EventsRepository> eventsRepositoryProvider,
      Provider<LanguagesHelper> languagesHelperProvider, Provider<ConsentState> consentStateProvider,
      Provider<VendorRepository> vendorRepositoryProvider,
      Provider<ImageRepository> imageRepositoryProvider) {
    return new SevenArgFactory(apiEventsRepositoryProvider, configurationRepositoryProvider, eventsRepositoryProvider, languagesHelperProvider, consentStateProvider, vendorRepositoryProvider, imageRepositoryProvider);
  }

  /**
   * Builds the model from ready values, for callers that already hold the dependencies. Arguments
   * are passed to the constructor in the same order.
   */
  public static DataProcessingModel newInstance(ApiEventsRepository apiEventsRepository,
      ConfigurationRepository configurationRepository, EventsRepository eventsRepository,
      LanguagesHelper languagesHelper, ConsentState consentState,
      VendorRepository vendorRepository, ImageRepository imageRepository) {
    return new DataProcessingModel(apiEventsRepository, configurationRepository, eventsRepository, languagesHelper, consentState, vendorRepository, imageRepository);
  }
}
