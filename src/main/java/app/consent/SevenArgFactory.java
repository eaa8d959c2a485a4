/*
 * Supplies VendorPreferencesViewModel to Dagger from seven providers: API events, configuration,
 * events, translations, consent state, the vendor-purpose index and logos. get resolves all seven
 * in constructor order and passes them through newInstance. create and the constructor only store
 * the providers.
 */
package app.consent;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a VendorPreferencesViewModel from seven providers. It holds no model of its own, so nothing is
 * cached between calls.
 */
public final class SevenArgFactory implements Factory<VendorPreferencesViewModel> {
  /**
   * Provider fields are final and set once; every get reads from them again, so a provider that
   * returns fresh objects gives each view model its own dependency.
   */
  private final Provider<ApiEventsRepository> apiEventsRepositoryProvider;

  private final Provider<ConfigurationRepository> configurationRepositoryProvider;

  private final Provider<EventDispatcher> eventsRepositoryProvider;

  private final Provider<TranslationManager> languagesHelperProvider;

  private final Provider<ConsentState> consentStateProvider;

  private final Provider<VendorPurposeIndex> vendorRepositoryProvider;

  private final Provider<LogoProvider> imageRepositoryProvider;

  public SevenArgFactory(Provider<ApiEventsRepository> apiEventsRepositoryProvider,
      Provider<ConfigurationRepository> configurationRepositoryProvider,
      Provider<EventDispatcher> eventsRepositoryProvider,
      Provider<TranslationManager> languagesHelperProvider, Provider<ConsentState> consentStateProvider,
      Provider<VendorPurposeIndex> vendorRepositoryProvider,
      Provider<LogoProvider> imageRepositoryProvider) {
    this.apiEventsRepositoryProvider = apiEventsRepositoryProvider;
    this.configurationRepositoryProvider = configurationRepositoryProvider;
    this.eventsRepositoryProvider = eventsRepositoryProvider;
    this.languagesHelperProvider = languagesHelperProvider;
    this.consentStateProvider = consentStateProvider;
    this.vendorRepositoryProvider = vendorRepositoryProvider;
    this.imageRepositoryProvider = imageRepositoryProvider;
  }

  @Override
  public VendorPreferencesViewModel get() {
    // Evaluation runs left to right: apiEventsRepositoryProvider is resolved first and
    // imageRepositoryProvider last. If any provider throws, the later ones are not called and no
    // view model is built.
    return newInstance(apiEventsRepositoryProvider.get(), configurationRepositoryProvider.get(), eventsRepositoryProvider.get(), languagesHelperProvider.get(), consentStateProvider.get(), vendorRepositoryProvider.get(), imageRepositoryProvider.get());
  }

  public static SevenArgFactory create(Provider<ApiEventsRepository> apiEventsRepositoryProvider,
      Provider<ConfigurationRepository> configurationRepositoryProvider,
      Provider<EventDispatcher> eventsRepositoryProvider,
      Provider<TranslationManager> languagesHelperProvider, Provider<ConsentState> consentStateProvider,
      Provider<VendorPurposeIndex> vendorRepositoryProvider,
      Provider<LogoProvider> imageRepositoryProvider) {
    // Argument order matches the constructor; because all seven types differ, passing providers in
    // the wrong order fails to compile.
    return new SevenArgFactory(apiEventsRepositoryProvider, configurationRepositoryProvider, eventsRepositoryProvider, languagesHelperProvider, consentStateProvider, vendorRepositoryProvider, imageRepositoryProvider);
  }

  public static VendorPreferencesViewModel newInstance(ApiEventsRepository apiEventsRepository,
      ConfigurationRepository configurationRepository, EventDispatcher eventsRepository,
      TranslationManager languagesHelper, ConsentState consentState,
      VendorPurposeIndex vendorRepository, LogoProvider imageRepository) {
    // Takes dependencies that are already resolved, so a view model can be built without any
    // providers.
    return new VendorPreferencesViewModel(apiEventsRepository, configurationRepository, eventsRepository, languagesHelper, consentState, vendorRepository, imageRepository);
  }
}
