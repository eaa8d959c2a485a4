package app.di3

import app.network.TalveNorApiConfigProvider
import session.SessionManager

/**
 * The API configuration: the server's base URL, and the signed-in user's uuid as the key shown with
 * the authorization header.
 */
object ApiConfigModule {
    fun provideApiConfig(baseUrl: String, sessionManager: SessionManager): TalveNorApiConfigProvider =
        object : TalveNorApiConfigProvider {
            override val baseUrl: String = baseUrl
            override val apiKey: String get() = sessionManager.versionInfo
        }
}
