/*
 * Supplies a plain default OkHttp client and the fixed CDN address of the backend-unavailable
 * error resource.
 */
package app.errors

import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient

object ErrorPageConfig {

    fun createHttpClient() = OkHttpClient.Builder()
        .build()

    fun backendUnavailableUrl(): HttpUrl = "https://cdn.example/daily/public-assets/errors/backend-unavailable-error".toHttpUrl()
}
