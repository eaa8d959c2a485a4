/*
 * Retry predicate that allows one retry after an HTTP 401, refreshing the auth token first. It
 * fits retryWithPolicy, whose receiver-typed lambda accepts this (Throwable, Long) function type.
 * If the refresh reports no authenticated session, it throws instead of returning, so that
 * exception replaces the original failure downstream.
 */
package retry

import auth.AuthenticationTokenRepository
import com.syleto.squirrel.android.common.networking.retry.CannotRefreshAuthTokenException
import java.util.logging.Level
import java.util.logging.Logger
import retrofit2.HttpException

private val logger = Logger.getLogger(RetryOnceOnExpiredTokenPolicy::class.java.simpleName)

private const val HTTP_CODE_UNAUTHORIZED = 401

class RetryOnceOnExpiredTokenPolicy(
    private val authenticationTokenRepository: AuthenticationTokenRepository
) : suspend (Throwable, Long) -> Boolean {
    private fun isFirstAttempt(attempt: Long): Boolean = attempt == 0L

    private val Throwable.isUnauthorized
        get() = this is HttpException && code() == HTTP_CODE_UNAUTHORIZED

    override suspend fun invoke(
        throwable: Throwable,
        attempt: Long,
    ): Boolean {
        // Attempt is zero-based, so a 401 on the retried call (attempt 1) returns false and does
        // not trigger a second refresh.
        return if (isFirstAttempt(attempt) && throwable.isUnauthorized) {
            logger.log(Level.CONFIG, "🌐 Refreshing the authentication token...")

            when (val refreshResult = authenticationTokenRepository.refreshAuthToken()) {
                is AuthenticationTokenRepository.RefreshResult.Refreshed -> {
                    logger.log(Level.CONFIG, "🌐 Auth token has been successfully refreshed ; allowing retry")
                }
                is AuthenticationTokenRepository.RefreshResult.Failed -> {
                    // A failed refresh still allows the retry; if the call then returns 401 again,
                    // it stops at attempt 1.
                    logger.log(Level.CONFIG, "🌐 Auth token refresh failed ; allowing retry", refreshResult.error)
                }
                is AuthenticationTokenRepository.RefreshResult.NotAuthenticated -> {
                    logger.log(Level.WARNING, "🌐 Auth token cannot be refreshed (invalid token)", refreshResult.error)
                    throw CannotRefreshAuthTokenException(refreshResult.error)
                }
            }

            true
        } else {
            false
        }
    }
}
