/*
 * Resolves where a URL redirects by reading the raw Location header from a
 * performance-instrumented HTTP connection, with the blocking work run on the injected I/O
 * dispatcher.
 */
package app.network2

import com.google.firebase.perf.network.FirebasePerfUrlConnection
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class UrlRepository(private val ioDispatcher: CoroutineDispatcher) {

    suspend fun getUrlLocationHeader(url: URL) = withContext(ioDispatcher) {
        url.connect().run {
            // This must be set before getHeaderField opens the connection, so a redirect response
            // is returned as-is rather than followed.
            instanceFollowRedirects = false
            getHeaderField("Location")
        }
    }

    private fun URL.connect() =
        FirebasePerfUrlConnection.instrument(openConnection()) as HttpURLConnection

    companion object
}
