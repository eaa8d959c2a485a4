/*
 * Constructs the consent components, one per open method, each built only from the arguments
 * passed in, so a subclass can override a single method to replace one object. The methods keep no
 * state and never call each other.
 */
package app.consent

import android.content.Context
import io.didomi.sdk.DidomiInitializeParameters
import kotlinx.coroutines.CoroutineDispatcher

internal open class DidomiDependenciesModule {

    /**
     * Takes the connectivity and HTTP helpers as parameters rather than calling the provide
     * methods above, so the caller decides which instances the cache shares.
     */
    open fun provideApiClient(
        context: Context,
        connectivityHelper: ConnectivityReceiver,
        httpRequestHelper: JsonHttpClient,
        coroutineDispatcher: CoroutineDispatcher,
    ): RemoteFileCache {
        return RemoteFileCache(
            context,
            connectivityHelper,
            httpRequestHelper,
            coroutineDispatcher
        )
    }

    open fun provideConnectivityHelper(context: Context): ConnectivityReceiver {
        return ConnectivityReceiver(context)
    }

    open fun provideHttpRequestHelper(userAgentRepository: UserAgent): JsonHttpClient {
        return JsonHttpClient(userAgentRepository)
    }

    open fun provideConfigurationRepository(
        context: Context,
        parameters: DidomiInitializeParameters,
        localPropertiesRepository: ConfigParams
    ): ContextHelper {
        return ContextHelper(
            context,
            parameters,
            localPropertiesRepository
        )
    }

    open fun provideLocaleHelper(context: Context): ResourceProvider {
        return ResourceProvider(context)
    }

}
