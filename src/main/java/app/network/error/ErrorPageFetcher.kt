/*
 * Downloads a localized backend-unavailable message from a fixed address and emits its body text
 * through a Single. The request runs synchronously inside Single.create, so the blocking call
 * happens on whatever thread subscribes. parseResponse then turns blank bodies and error status
 * codes into errors.
 */
package app.network.error

import com.syleto.squirrel.base.data.net.NoNetworkException
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import io.reactivex.Single
import java.io.IOException
import okhttp3.CacheControl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import retrofit2.HttpException
import util.ImageSourceChecker

class ErrorPageFetcher(private val client: OkHttpClient) {

    fun fetchBackendUnavailableError(): Single<String> =
        fetchResponse(BACKEND_NOT_AVAILABLE_L10N_URL)
            .map(::parseResponse)

    private fun fetchResponse(url: String): Single<Response> =
        Single.create { emitter ->
            try {
                // FORCE_NETWORK bypasses the HTTP cache so a stale message is never served, and
                // the call is wrapped for Firebase performance tracing.
                Request.Builder()
                    .cacheControl(CacheControl.FORCE_NETWORK)
                    .url(url)
                    .build()
                    .let { FirebasePerfOkHttpClient.execute(client.newCall(it)) }
                    .let { emitter.onSuccess(it) }
            } catch (e: IOException) {
                emitter.onError(e)
            }
        }

    private fun parseResponse(response: Response): String {
        // For example, a 200 with a blank body throws NoNetworkException, while a 404 becomes an
        // HttpException carrying that code and body.
        return if (response.code < 400) {
            val message = response.body?.string()
            if (ImageSourceChecker.isEmpty(message)) {
                throw NoNetworkException("Empty message for response code: ${response.code}")
            }
            message!!
        } else {
            throw HttpException(retrofit2.Response.error<Any>(response.code, response.body!!))
        }
    }

    private companion object {
        private const val BACKEND_NOT_AVAILABLE_L10N_URL =
            "https://cdn.assets.example/daily/public-assets/errors/backend-unavailable-error"
    }
}
