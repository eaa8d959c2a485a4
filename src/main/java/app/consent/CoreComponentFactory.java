/*
 * Builds ConsentViewModel instances from eleven providers. get() reads each provider once, in the
 * order of the view model's constructor, and passes the values through newInstance, which can also
 * be used on its own when the values are at hand. Several inputs are types that other factories
 * here supply: ConsentManager from ConsentRepositoryFactory, ContextHelper from
 * ContextHelperFactory, ConsentState from UserChoicesInfoProviderFactory and LogoProvider from
 * ServiceFactory. The result is the type ConsentDetailsMembersInjector writes into a
 * PurposeCategoryDialog.
 */
package app.consent;

import consent.ConsentViewModel;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a new ConsentViewModel on every get(). The factory holds only providers and never
 * keeps a built model, so two calls give two separate view models.
 */
public final class CoreComponentFactory implements Factory<ConsentViewModel> {

  private final Provider<ApiEventsRepository> apiEventsRepositoryProvider;

  private final Provider<ConfigurationRepository> configurationRepositoryProvider;

  /**
   * Supplies the ConsentManager, the third constructor argument.
   */
  private final Provider<ConsentManager> consentRepositoryProvider;

  private final Provider<ContextHelper> contextHelperProvider;

  /**
   * Supplies the EventDispatcher, the fifth constructor argument.
   */
  private final Provider<EventDispatcher> optionsProvider;

  private final Provider<TranslationManager> languagesHelperProvider;

  /**
   * Supplies the ConsentState, the seventh constructor argument.
   */
  private final Provider<ConsentState> userChoicesInfoProvider;

  private final Provider<UserStatusBuilder> userStatusRepositoryProvider;

  /**
   * Supplies the PromptController, the ninth constructor argument.
   */
  private final Provider<PromptController> uiProvider;

  private final Provider<VendorPurposeIndex> vendorRepositoryProvider;

  /**
   * Supplies the LogoProvider, the last constructor argument.
   */
  private final Provider<LogoProvider> coreServiceProvider;

  /**
   * Stores providers only. None is called until get(), so constructing the factory creates no
   * dependencies.
   */
  public CoreComponentFactory(
      Provider<ApiEventsRepository> apiEventsRepositoryProvider,
      Provider<ConfigurationRepository> configurationRepositoryProvider,
      Provider<ConsentManager> consentRepositoryProvider,
      Provider<ContextHelper> contextHelperProvider,
      Provider<EventDispatcher> optionsProvider,
      Provider<TranslationManager> languagesHelperProvider,
      Provider<ConsentState> userChoicesInfoProvider,
      Provider<UserStatusBuilder> userStatusRepositoryProvider,
      Provider<PromptController> uiProvider,
      Provider<VendorPurposeIndex> vendorRepositoryProvider,
      Provider<LogoProvider> coreServiceProvider) {
    this.apiEventsRepositoryProvider = apiEventsRepositoryProvider;
    this.configurationRepositoryProvider = configurationRepositoryProvider;
    this.consentRepositoryProvider = consentRepositoryProvider;
    this.contextHelperProvider = contextHelperProvider;
    this.optionsProvider = optionsProvider;
    this.languagesHelperProvider = languagesHelperProvider;
    this.userChoicesInfoProvider = userChoicesInfoProvider;
    this.userStatusRepositoryProvider = userStatusRepositoryProvider;
    this.uiProvider = uiProvider;
    this.vendorRepositoryProvider = vendorRepositoryProvider;
    this.coreServiceProvider = coreServiceProvider;
  }

  /**
   * The eleven values go to the ConsentViewModel constructor in exactly this order. Keep
   * this list, create and get() in step when adding or removing a dependency.
   */
  public static ConsentViewModel newInstance(
      ApiEventsRepository apiEventsRepository,
      ConfigurationRepository configurationRepository,
      ConsentManager consentRepository,
      ContextHelper contextHelper,
      EventDispatcher eventDispatcher,
      TranslationManager languagesHelper,
      ConsentState userChoicesInfo,
      UserStatusBuilder userStatusRepository,
      PromptController promptController,
      VendorPurposeIndex vendorRepository,
      LogoProvider logoProvider) {
    // Uses new on each call. Nothing here checks the arguments for null, so a null from any
    // provider reaches the constructor unchanged.
    return new ConsentViewModel(
        apiEventsRepository,
        configurationRepository,
        consentRepository,
        contextHelper,
        eventDispatcher,
        languagesHelper,
        userChoicesInfo,
        userStatusRepository,
        promptController,
        vendorRepository,
        logoProvider);
  }

  /**
   * Same as calling the constructor. All eleven parameter types differ, so a swapped argument
   * fails to compile rather than wiring the wrong dependency.
   */
  public static CoreComponentFactory create(
      Provider<ApiEventsRepository> apiEventsRepositoryProvider,
      Provider<ConfigurationRepository> configurationRepositoryProvider,
      Provider<ConsentManager> consentRepositoryProvider,
      Provider<ContextHelper> contextHelperProvider,
      Provider<EventDispatcher> optionsProvider,
      Provider<TranslationManager> languagesHelperProvider,
      Provider<ConsentState> userChoicesInfoProvider,
      Provider<UserStatusBuilder> userStatusRepositoryProvider,
      Provider<PromptController> uiProvider,
      Provider<VendorPurposeIndex> vendorRepositoryProvider,
      Provider<LogoProvider> coreServiceProvider) {
    return new CoreComponentFactory(
        apiEventsRepositoryProvider,
        configurationRepositoryProvider,
        consentRepositoryProvider,
        contextHelperProvider,
        optionsProvider,
        languagesHelperProvider,
        userChoicesInfoProvider,
        userStatusRepositoryProvider,
        uiProvider,
        vendorRepositoryProvider,
        coreServiceProvider);
  }

  /**
   * Providers are called left to right in argument order, so apiEventsRepositoryProvider runs
   * first and coreServiceProvider last. If one throws, later providers are not called and no view
   * model is built.
   */
  @Override
  public ConsentViewModel get() {
    return newInstance(
        apiEventsRepositoryProvider.get(),
        configurationRepositoryProvider.get(),
        consentRepositoryProvider.get(),
        contextHelperProvider.get(),
        optionsProvider.get(),
        languagesHelperProvider.get(),
        userChoicesInfoProvider.get(),
        userStatusRepositoryProvider.get(),
        uiProvider.get(),
        vendorRepositoryProvider.get(),
        coreServiceProvider.get());
  }
}
