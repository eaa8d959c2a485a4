/*
 * Copies every default header onto the outgoing request, replacing any value already there for
 * that name. If the token repository reports an authenticated session, it then sets the
 * Authorization header to "JWT " followed by the stored token. When the app configuration checks
 * as not valid, it first logs the apiKey value and the token. Defaults are applied before
 * authorization, so the Authorization header wins over a default of the same name.
 */
package app.network

import app.headers.SquirrelHeaderProvider
import app.network3.AppConfiguration
import app.network3.isNotValid
import app.network3.logConfig
import common.coroutines.ApiMarker
import auth.AuthenticationTokenRepository
import java.util.logging.Logger
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * Interceptor which adds default headers and the auth header from auth info provider
 */
@ApiMarker
internal class AuthHeaderInterceptor(
    private val getDefaultHeaders: SquirrelHeaderProvider,
    private val apiConfigProvider: TalveNorApiConfigProvider,
    private val authenticationTokenRepository: AuthenticationTokenRepository,
    private val appConfiguration: AppConfiguration,
) : Interceptor {
    private companion object {
        private val logger = Logger.getLogger(AuthHeaderInterceptor::class.java.simpleName)
    }
    /**
     * Removing before adding leaves exactly one value for the name, since addHeader alone would
     * append a second value.
     */
    private fun Request.Builder.setHeader(name: String, value: String) {
        this.removeHeader(name = name)
        this.addHeader(name, value)
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()

        // Each default replaces a same-named header that the caller already set on the original
        // request.
        getDefaultHeaders.headers.forEach { (key, value) -> builder.setHeader(key, value) }

        if (authenticationTokenRepository.isAuthenticated()) {
            val key = apiConfigProvider.apiKey
            val token: String? = authenticationTokenRepository.getToken2()
            if (appConfiguration.isNotValid()) {
                logger.logConfig(
                    "USING AUTHORIZATION HEADER. Make sure it is not an expired token.\n - User uuid: `{0}`\n - Current token: JWT `{1}`",
                    key,
                    token.toString(),
                )
            }
            // Set last, so it overrides any Authorization value from the caller or the defaults.
            builder.setHeader("Authorization", "JWT $token")
        }

        return chain.proceed(
            builder
                .build(),
        )
    }
}
