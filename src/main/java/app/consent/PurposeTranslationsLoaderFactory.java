/*
 * Supplies a PurposeTranslationsLoader to Dagger by handing construction to
 * ComponentFactory2.createPurposesTranslations. The module is held directly, while the Android
 * Context and four other dependencies come from providers. get resolves all five and passes them
 * to the static provide method, which refuses a null result. create and the provide method let
 * callers construct the factory or the loader without a factory instance.
 */
package app.consent;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory providing the purpose translations loader from the module.
 */
public final class PurposeTranslationsLoaderFactory implements Factory<PurposeTranslationsLoader> {
    /**
     * Held as a plain instance, so every get call uses the same module object.
     */
    private final ComponentFactory2 module;
    /**
     * The Android Context is handed straight through to the module.
     */
    private final Provider<Context> contextProvider;
    private final Provider<RemoteFileCache> configProvider;
    private final Provider<ContextHelper> repoProvider;
    private final Provider<TranslationManager> cacheProvider;
    private final Provider<ConfigurationRepository> storeProvider;

    public PurposeTranslationsLoaderFactory(ComponentFactory2 module,
                                            Provider<Context> contextProvider,
                                            Provider<RemoteFileCache> configProvider,
                                            Provider<ContextHelper> repoProvider,
                                            Provider<TranslationManager> cacheProvider,
                                            Provider<ConfigurationRepository> storeProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.configProvider = configProvider;
        this.repoProvider = repoProvider;
        this.cacheProvider = cacheProvider;
        this.storeProvider = storeProvider;
    }

    public static PurposeTranslationsLoaderFactory create(ComponentFactory2 module,
                                                          Provider<Context> contextProvider,
                                                          Provider<RemoteFileCache> configProvider,
                                                          Provider<ContextHelper> repoProvider,
                                                          Provider<TranslationManager> cacheProvider,
                                                          Provider<ConfigurationRepository> storeProvider) {
        return new PurposeTranslationsLoaderFactory(module, contextProvider, configProvider, repoProvider, cacheProvider, storeProvider);
    }

    /**
     * Forwards its arguments to createPurposesTranslations in declaration order: the context, the
     * file cache, the helper, the translation manager and the configuration.
     */
    public static PurposeTranslationsLoader providePurposeTranslationsLoader(ComponentFactory2 module, Context ctx,
                                                                             RemoteFileCache config,
                                                                             ContextHelper repo, TranslationManager cache,
                                                                             ConfigurationRepository store) {
        // Throws a NullPointerException if the module returns null, so a caller can rely on a
        // non-null loader.
        return Preconditions.checkNotNullFromProvides(module.createPurposesTranslations(ctx, config, repo, cache, store));
    }

    @Override
    public PurposeTranslationsLoader get() {
        // The providers are queried in argument order on each get. How each provider is scoped
        // decides whether the same instances come back.
        return providePurposeTranslationsLoader(module,
                contextProvider.get(),
                configProvider.get(),
                repoProvider.get(),
                cacheProvider.get(),
                storeProvider.get());
    }
}
