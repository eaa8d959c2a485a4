/*
 * Lets Dagger build TranslationManager objects. get asks each of the three providers for a value
 * and passes them to the TranslationManager constructor through newInstance. Nothing is kept
 * between calls, so each get constructs a new manager.
 */
package app.consent;

import io.didomi.sdk.DidomiInitializeParameters;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a TranslationManager from the configuration repository, a resource provider and the
 * initialize parameters.
 */
public final class ConfigFactory implements Factory<TranslationManager> {
  private final Provider<ConfigurationRepository> configurationRepositoryProvider;

  private final Provider<ResourceProvider> resourceProviderProvider;

  private final Provider<DidomiInitializeParameters> parametersProvider;

  public ConfigFactory(Provider<ConfigurationRepository> configurationRepositoryProvider,
      Provider<ResourceProvider> resourceProviderProvider,
      Provider<DidomiInitializeParameters> parametersProvider) {
    this.configurationRepositoryProvider = configurationRepositoryProvider;
    this.resourceProviderProvider = resourceProviderProvider;
    this.parametersProvider = parametersProvider;
  }

  @Override
  public TranslationManager get() {
    // Providers are read in constructor argument order; their own scoping decides whether the
    // repository and resource provider are shared between managers.
    return newInstance(configurationRepositoryProvider.get(), resourceProviderProvider.get(), parametersProvider.get());
  }

  public static ConfigFactory create(Provider<ConfigurationRepository> configurationRepositoryProvider,
      Provider<ResourceProvider> resourceProviderProvider,
      Provider<DidomiInitializeParameters> parametersProvider) {
    return new ConfigFactory(configurationRepositoryProvider, resourceProviderProvider, parametersProvider);
  }

  public static TranslationManager newInstance(ConfigurationRepository configurationRepository,
      ResourceProvider resourceProvider, DidomiInitializeParameters parameters) {
    // newInstance skips the providers, so code that already holds the three dependencies can build
    // a manager directly.
    return new TranslationManager(configurationRepository, resourceProvider, parameters);
  }
}
