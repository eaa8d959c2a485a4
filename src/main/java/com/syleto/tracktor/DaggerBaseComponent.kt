/*
 * Hands the tracktor client and the configuration downloader their dependencies from two modules.
 * The client, providers and API are made lazily on first use and kept for the component, so the
 * downloader and the API share one OkHttp client; the locale provider is asked of the module again
 * on each inject.
 */
package com.syleto.tracktor

import com.syleto.tracktor.configuration.ConfigurationDownloader
import com.syleto.tracktor.network.ApiModule
import com.syleto.tracktor.network.AppModule
import okhttp3.OkHttpClient

/**
 * The component Dagger would generate for [BaseComponent]: one instance of each provided object per
 * component.
 */
class DaggerBaseComponent private constructor(
    private val appModule: AppModule,
    private val apiModule: ApiModule,
) : BaseComponent {

    private val okHttpClient: OkHttpClient by lazy { apiModule.provideOkhttpClient() }

    private val configurationProvider by lazy { appModule.provideConfigurationProvider() }

    private val userInformationProvider by lazy { appModule.provideUserInformationProvider() }

    private val tracktorApi by lazy {
        // The API is built on a Retrofit instance over the module's base url and the shared client
        // above.
        apiModule.provideTracktorApi(apiModule.provideTracktorRetrofit(apiModule.provideBaseUrl(), okHttpClient))
    }

    override fun inject(tracktorClient: TracktorClient) {
        tracktorClient.configurationProvider = configurationProvider
        tracktorClient.userInformationProvider = userInformationProvider
        tracktorClient.tracktorApi = tracktorApi
        tracktorClient.userLocaleProvider = appModule.provideUserLocaleProvider()
    }

    override fun inject(configurationDownloader: ConfigurationDownloader) {
        configurationDownloader.okhttpClient = okHttpClient
    }

    class Builder internal constructor() {
        private var appModule: AppModule? = null
        private var apiModule: ApiModule? = null

        fun appModule(appModule: AppModule): Builder = apply { this.appModule = appModule }

        fun apiModule(apiModule: ApiModule): Builder = apply { this.apiModule = apiModule }

        /**
         * A module not set on the builder is replaced by a new default one.
         */
        fun build(): BaseComponent = DaggerBaseComponent(appModule ?: AppModule(), apiModule ?: ApiModule())
    }

    companion object {
        /**
         * Lets Java callers write DaggerBaseComponent.builder().
         */
        @JvmStatic
        fun builder(): Builder = Builder()
    }
}
