/*
 * Supplies a JsonHttpClient by passing a UserAgent from its provider to
 * DidomiDependenciesModule.provideHttpRequestHelper. get resolves the user agent on each call, and
 * the static provide method rejects a null client.
 */
package app.consent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory providing the JSON HTTP client from the dependencies module.
 */
public final class JsonHttpClientFactory implements Factory<JsonHttpClient> {
    private final DidomiDependenciesModule module;
    private final Provider<UserAgent> inputProvider;

    public JsonHttpClientFactory(DidomiDependenciesModule module, Provider<UserAgent> inputProvider) {
        this.module = module;
        this.inputProvider = inputProvider;
    }

    public static JsonHttpClientFactory create(DidomiDependenciesModule module, Provider<UserAgent> inputProvider) {
        return new JsonHttpClientFactory(module, inputProvider);
    }

    public static JsonHttpClient provideJsonHttpClient(DidomiDependenciesModule module, UserAgent ua) {
        // checkNotNullFromProvides throws a NullPointerException if the module returns null.
        return Preconditions.checkNotNullFromProvides(module.provideHttpRequestHelper(ua));
    }

    @Override
    public JsonHttpClient get() {
        return provideJsonHttpClient(module, inputProvider.get());
    }
}
