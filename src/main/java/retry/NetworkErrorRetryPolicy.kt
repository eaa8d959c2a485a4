/*
 * Decides whether a failed call should be retried. Only an IOException on attempt 0 or 1
 * qualifies. Before returning true, it suspends for an exponential backoff, so callers receive
 * true only after the wait has passed.
 */
package retry

import java.io.IOException
import java.util.logging.Logger
import kotlin.math.pow
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.delay

class NetworkErrorRetryPolicy : suspend (Throwable, Long) -> Boolean {

    override suspend fun invoke(throwable: Throwable, attempt: Long): Boolean {
        val shouldRetry = hasAttemptsLeft(attempt) && isNetworkError(throwable)
        if (shouldRetry) {
            val delay = backoffDelay(attempt)
            logger.info("🌐 Next retry attempt in `$delay`")
            delay(delay)
        }
        return shouldRetry
    }

    /**
     * Attempt 0 waits 3^1 = 3 seconds, and attempt 1 waits 3^2 = 9 seconds.
     */
    private fun backoffDelay(attempt: Long) = (3.0.pow(attempt.toInt() + 1)).toDuration(DurationUnit.SECONDS)

    private fun isNetworkError(throwable: Throwable) = throwable is IOException

    /**
     * Attempt 2 and later never retry, so at most two retries happen.
     */
    private fun hasAttemptsLeft(attempt: Long) = attempt < 2

    companion object {
        private val logger = Logger.getLogger(NetworkErrorRetryPolicy::class.java.simpleName)
    }
}
