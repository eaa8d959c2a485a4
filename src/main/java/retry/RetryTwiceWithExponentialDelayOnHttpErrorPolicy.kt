/*
 * Retry predicate for HTTP 5xx and 423 failures that allows at most two retries. It suspends for
 * the backoff before returning true, so retryWhen re-collects only after the wait.
 */
package retry

import java.util.logging.Logger
import kotlin.math.pow
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.delay
import retrofit2.HttpException

private val logger = Logger.getLogger(RetryTwiceWithExponentialDelayOnHttpErrorPolicy::class.java.simpleName)

private const val MAX_ATTEMPTS = 2

class RetryTwiceWithExponentialDelayOnHttpErrorPolicy : suspend (Throwable, Long) -> Boolean {
    /**
     * Waits 3^(attempt+1) seconds: attempt 0 waits 3 s and attempt 1 waits 9 s.
     */
    private fun computeBackoffDelay(attempt: Long): Duration = 3.0
        .pow(attempt.toInt() + 1)
        .toDuration(DurationUnit.SECONDS)

    private fun Throwable.isRetryableHttpError(codeRegex: Regex): Boolean =
        this is HttpException && codeRegex.containsMatchIn(code().toString())

    private fun isWithinRetryLimit(attempt: Long): Boolean = attempt < MAX_ATTEMPTS

    override suspend fun invoke(
        throwable: Throwable,
        attempt: Long,
    ): Boolean = Regex("^(5..|423)$").let { regex ->
        // Retries server errors (5xx) and 423 responses
        val doRetry = isWithinRetryLimit(attempt) && throwable.isRetryableHttpError(regex)

        doRetry.also { shouldRetry ->
            if (shouldRetry) {
                val backoffDelay = computeBackoffDelay(attempt)
                logger.info("🌐 Next retry attempt in `$backoffDelay`")
                delay(backoffDelay)
            }
        }
    }
}
