/*
 * Builds the OkHttp client, the JSON converter factory and two Retrofit instances that share one
 * base URL. The authenticated Retrofit derives its client from the shared one and adds
 * AuthHeaderInterceptor, while the unauthenticated Retrofit uses the client as is.
 */
package app.network

import app.network3.AppConfiguration
import app.network3.isNotValid
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory

object TalveNorApiModule {

    fun provideJsonConverterFactory(): Converter.Factory =
        MultipartConverterFactory(
            JsonConfig.json.asConverterFactory(
                "application/json".toMediaType(),
            ),
        )

    /**
     * newBuilder keeps the base client's connection pool and dispatcher. The auth interceptor is
     * appended after the fraud detection and timeout interceptors, so it runs after them on every
     * request.
     */
    internal fun provideAuthenticatedRetrofit(
        talveNorApiConfigProvider: TalveNorApiConfigProvider,
        client: OkHttpClient,
        converterFactory: Converter.Factory,
        authInterceptor: AuthHeaderInterceptor,
    ): Retrofit =
        Retrofit.Builder()
            .client(client.newBuilder().addInterceptor(authInterceptor).build())
            .baseUrl(talveNorApiConfigProvider.baseUrl)
            .addConverterFactory(converterFactory)
            .build()

    /**
     * Retrofit.Builder.baseUrl throws if the URL's path does not end with a slash, so baseUrl must
     * end with one.
     */
    fun provideUnauthenticatedRetrofit(
        talveNorApiConfigProvider: TalveNorApiConfigProvider,
        client: OkHttpClient,
        converterFactory: Converter.Factory,
    ): Retrofit =

        Retrofit.Builder()
            .client(client)
            .baseUrl(talveNorApiConfigProvider.baseUrl)
            .addConverterFactory(converterFactory)
            .build()

    /**
     * Application interceptors run in the order they are added. The logging interceptor is a
     * network interceptor, so it sees each request as sent, after both application interceptors.
     */
    fun provideOkHttpClient(
        appConfiguration: AppConfiguration,
        fraudDetectionNetworkInterceptor: Interceptor,
        timeoutsInterceptor: TimeoutInterceptor,
    ): OkHttpClient =
        OkHttpClient.Builder()
            .addInterceptor(fraudDetectionNetworkInterceptor)
            .addInterceptor(timeoutsInterceptor)
            .addNetworkInterceptor(
                if (appConfiguration.isNotValid()) {
                    // Full body logging is chosen only when isNotValid() returns true.
                    HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.BODY }
                } else {
                    HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.NONE }
                },
            )
            .build()
}
