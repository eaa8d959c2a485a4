/*
 * Dagger factory that builds an AdditionalDataLabel through its constructor. get pulls a
 * ConfigurationRepository, an EventDispatcher, a LogoProvider and a TranslationManager from the
 * four providers. It hands them to provideInstance, which passes them on in that same order.
 */
package app.consent;

import javax.inject.Provider;

public final class ScreenProvider
        implements dagger.internal.Factory<AdditionalDataLabel> {
    private final Provider
            <ConfigurationRepository>
            firstProvider;
    private final Provider
            <EventDispatcher>
            secondProvider;
    private final Provider<LogoProvider> thirdProvider;
    private final Provider<TranslationManager> fourthProvider;

    public ScreenProvider(
            Provider
                    <ConfigurationRepository>
                    firstProvider,
            Provider
                    <EventDispatcher>
                    secondProvider,
            Provider<LogoProvider> thirdProvider,
            Provider<TranslationManager> fourthProvider) {
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
        this.fourthProvider = fourthProvider;
    }

    /**
     * A constructor call never yields null, so unlike the module-backed factories this one needs
     * no checkNotNullFromProvides.
     */
    public static AdditionalDataLabel provideInstance(
            ConfigurationRepository configurationRepository,
            EventDispatcher eventDispatcher,
            LogoProvider logoProvider,
            TranslationManager translationManager) {
        return new AdditionalDataLabel(configurationRepository, eventDispatcher, logoProvider, translationManager);
    }

    public static ScreenProvider create(
            Provider
                    <ConfigurationRepository>
                    firstProvider,
            Provider
                    <EventDispatcher>
                    secondProvider,
            Provider<LogoProvider> thirdProvider,
            Provider<TranslationManager> fourthProvider) {
        return new ScreenProvider(firstProvider, secondProvider, thirdProvider, fourthProvider);
    }

    @Override
    public AdditionalDataLabel get() {
        // Every get creates a new AdditionalDataLabel and asks each provider again; no instance is
        // kept here.
        return provideInstance(firstProvider.get(), secondProvider.get(), thirdProvider.get(), fourthProvider.get());
    }
}
