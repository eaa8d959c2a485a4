/*
 * Dagger factory for PromptController. get pulls a ContextHelper and a ConfigurationRepository
 * from the two providers and passes them, with the module, to provideInstance. provideInstance
 * asks module.createStrategy for the controller and throws NullPointerException through
 * checkNotNullFromProvides if that returns null.
 */
package app.consent;

import javax.inject.Provider;

public final class ConfigProvider
        implements dagger.internal.Factory<PromptController> {
    private final ComponentFactory module;
    private final Provider<ContextHelper>
            firstProvider;
    private final Provider<ConfigurationRepository>
            secondProvider;

    public ConfigProvider(
            ComponentFactory module,
            Provider<ContextHelper> firstProvider,
            Provider<ConfigurationRepository> secondProvider) {
        this.module = module;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
    }

    public static PromptController provideInstance(
            ComponentFactory module,
            ContextHelper contextHelper,
            ConfigurationRepository configurationRepository) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(
                module.createStrategy(contextHelper, configurationRepository));
    }

    public static ConfigProvider create(
            ComponentFactory module,
            Provider
                    <ContextHelper>
                    firstProvider,
            Provider
                    <ConfigurationRepository>
                    secondProvider) {
        return new ConfigProvider(module, firstProvider, secondProvider);
    }

    @Override
    public PromptController get() {
        // Both providers are asked again on every call and createStrategy runs again; the factory
        // itself keeps no instance between calls.
        return provideInstance(
                module,
                firstProvider
                        .get(),
                secondProvider
                        .get());
    }
}
