/*
 * Lets a caller change the connect, read and write timeouts of a single request by putting a whole
 * number of seconds in custom headers. A missing or non-integer header keeps that chain timeout's
 * current millisecond value. The three headers are removed before the request goes on, so they are
 * not sent to the server, and the request proceeds on the adjusted chain.
 */
package app.network

import java.util.concurrent.TimeUnit
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds
import kotlin.time.toDurationUnit
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * Sets read, write and connect timeouts to seconds defined in `CONNECT_TIMEOUT`, `READ_TIMEOUT` and `WRITE_TIMEOUT` headers
 * found in request. If no header is found then it doesn't affect the values.
 */
class TimeoutInterceptor : Interceptor {
    /**
     * Returns a copy, so the header values have already been read from the original request.
     */
    private fun Request.removeTimeoutHeaders(): Request {
        return this.newBuilder()
            .removeHeader(CONNECT_TIMEOUT_HEADER)
            .removeHeader(READ_TIMEOUT_HEADER)
            .removeHeader(WRITE_TIMEOUT_HEADER)
            .build()
    }

    /**
     * For example, "5" gives 5 seconds, while null or "abc" with a default of 10000 gives 10000
     * milliseconds.
     */
    private fun String?.parseTimeout(defaultDurationInMs: Int): Duration {
        return this?.toIntOrNull()?.seconds ?: defaultDurationInMs.milliseconds
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        with(chain.request()) {
            // Each Duration is turned back into whole milliseconds to match timeUnit, so a header
            // of "5" becomes a timeout of 5000.
            return chain
                .withConnectTimeout(
                    timeout = header(CONNECT_TIMEOUT_HEADER).parseTimeout(chain.connectTimeoutMillis()).toInt(timeUnit.toDurationUnit()),
                    unit = timeUnit,
                )
                .withReadTimeout(
                    timeout = header(READ_TIMEOUT_HEADER).parseTimeout(chain.readTimeoutMillis()).toInt(timeUnit.toDurationUnit()),
                    unit = timeUnit,
                )
                .withWriteTimeout(
                    timeout = header(WRITE_TIMEOUT_HEADER).parseTimeout(chain.writeTimeoutMillis()).toInt(timeUnit.toDurationUnit()),
                    unit = timeUnit,
                )
                .proceed(removeTimeoutHeaders())
        }
    }

    companion object {
        private const val CONNECT_TIMEOUT_HEADER = "CONNECT_TIMEOUT"
        private const val READ_TIMEOUT_HEADER = "READ_TIMEOUT"
        private const val WRITE_TIMEOUT_HEADER = "WRITE_TIMEOUT"
        private val timeUnit = TimeUnit.MILLISECONDS
    }
}
