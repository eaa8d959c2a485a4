/*
 * Implements a javax.inject Provider whose get makes one blocking OkHttp call, wrapped by the
 * Firebase Performance helper so that the request is traced. A thrown exception is logged and
 * becomes null. An unsuccessful status or a blank body also yields null, but nothing is logged.
 */
package app.errors

import app.network3.logInfoThrowable
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import okhttp3.CacheControl
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import javax.inject.Provider
import java.util.logging.Logger

/**
 * Fetches the maintenance message from the CDN.
 * If the call fails or the message is blank
 * returns null.
 */
class MaintenanceMessageFetcher(
    private val httpClient: OkHttpClient,
    private val maintenanceMessageUrl: HttpUrl
) : Provider<String?> {

    /**
     * Blocks the calling thread until the response arrives or the call throws.
     */
    override fun get(): String? {
        return runCatching {
            // FORCE_NETWORK skips the HTTP cache, so each get asks the server again. use closes
            // the response even if reading the body throws.
            FirebasePerfOkHttpClient.execute(
                httpClient.newCall(
                    Request.Builder()
                        .cacheControl(CacheControl.FORCE_NETWORK)
                        .url(maintenanceMessageUrl)
                        .build()
                )
            ).use { response ->
                response.takeIf { it.isSuccessful }
                    ?.body
                    ?.string()
                    ?.takeIf { it.isNotBlank() }
            }
        }.onFailure {
            // The URL fills the {0} placeholder in the log message.
            logger.logInfoThrowable(
                it,
                "Cannot fetch maintenance message at URL: {0}",
                maintenanceMessageUrl
            )
        }.getOrNull()
    }

    private companion object {
        val logger = Logger.getLogger(MaintenanceMessageFetcher::class.java.simpleName)
    }
}
