/*
 * Runs a caller-supplied suspend API call with default and JWT authorization headers, and returns
 * its outcome as an ApiResult instead of throwing. invoke builds a one-shot flow that first checks
 * connectivity. It then calls invokeAuthenticatedApiCall, which refreshes a locally expired token
 * and builds the headers. That flow is wrapped by three retry policies and runs on the IO
 * dispatcher. A final catch maps any exception still thrown after the retries to an ApiResult
 * through toApiResult, and invoke returns the first emission.
 */
package networking

import auth.AuthenticationTokenRepository
import app.errors.MaintenanceMessageFetcher
import app.errors.TransientErrorChecker
import app.headers.SquirrelHeaderProvider
import app.network3.logConfigThrowable
import app.network3.logInfo
import com.syleto.squirrel.android.common.networking.retry.CannotRefreshAuthTokenException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import networking.NetworkError.HttpError
import networking.NetworkError.NoInternetConnection
import networking.NetworkError.Other
import networking.NetworkError.UnderMaintenance
import retrofit2.HttpException
import retry.NetworkErrorRetryPolicy
import retry.RetryOnceOnExpiredTokenPolicy
import retry.RetryTwiceWithExponentialDelayOnHttpErrorPolicy
import retry.retryWithPolicy
import java.util.logging.Logger

/**
 * Invokes an authenticated API call, by:
 * - making sure it uses a correct authorization header
 * - retrying the API call on expired token, network and HTTP errors
 */
class CallAuthenticatedApi(
    private val ioDispatcher: CoroutineDispatcher,
    private val authenticationTokenRepository: AuthenticationTokenRepository,
    private val retryOnceOnExpiredTokenPolicy: RetryOnceOnExpiredTokenPolicy,
    private val retryTwiceWithExponentialDelayOnHttpErrorPolicy: RetryTwiceWithExponentialDelayOnHttpErrorPolicy,
    private val retryTwiceWithExponentialDelayOnNetworkErrorPolicy: NetworkErrorRetryPolicy,
    private val networkAvailabilityProvider: NetworkAvailabilityProvider,
    private val underMaintenanceApiDetector: TransientErrorChecker,
    private val maintenanceMessageProvider: MaintenanceMessageFetcher,
    private val getDefaultHeaders: SquirrelHeaderProvider,
) {
    companion object {
        private val logger = Logger.getLogger(CallAuthenticatedApi::class.java.simpleName)
    }

    /**
     * Handed to apiCall on each attempt; authorizationHeaderValue already includes the "JWT "
     * scheme prefix.
     */
    data class Headers(
        val defaultHeaders: Map<String, String>,
        val authorizationHeaderValue: String,
    )

    /**
     * InvalidAuthToken has type Nothing, so it fits any ApiResult<T>; toApiResult returns it only
     * for CannotRefreshAuthTokenException.
     */
    sealed interface ApiResult<out T> {
        data class Success<T>(val response: T) : ApiResult<T>
        data class Error<T>(val error: NetworkError) : ApiResult<T>
        data object InvalidAuthToken : ApiResult<Nothing>
    }

    suspend operator fun <T> invoke(apiCall: suspend (Headers) -> T): ApiResult<T> {
        return flow<ApiResult<T>> {
            // Check if network connection is available.
            if (!networkAvailabilityProvider.isNetworkAvailable()) {
                // No connection is emitted as a value, not thrown, so catch does not see it.
                emit(ApiResult.Error(NoInternetConnection))
            } else {
                // Perform the api call.
                emit(ApiResult.Success(invokeAuthenticatedApiCall(apiCall)))
            }
        }
            .retryWithPolicy(retryOnceOnExpiredTokenPolicy)
            .retryWithPolicy(retryTwiceWithExponentialDelayOnNetworkErrorPolicy)
            .retryWithPolicy(retryTwiceWithExponentialDelayOnHttpErrorPolicy)
            .catch { exception ->
                logger.logConfigThrowable(exception, "\uD83C\uDF10 Error after retries for API call with signature: {0}", apiCall)
                // Turning the exception into an emitted value lets first() return a result instead
                // of rethrowing.
                emit(exception.toApiResult())
            }
            .flowOn(ioDispatcher)
            .first()
    }

    // Invokes the authorized API, by making sure the authentication token is refreshed if needed,
    // and by using it in the request.
    private suspend fun <T> invokeAuthenticatedApiCall(apiCall: suspend (Headers) -> T): T {
        // Only the local expiry check triggers a refresh here; a token the server rejects is not
        // detected in this method.
        if (authenticationTokenRepository.isTokenExpired()) {
            logger.logInfo("\uD83C\uDF10 Authentication token is locally invalid => invoking refresh")
            authenticationTokenRepository.refreshAuthToken()
        }
        // Headers are rebuilt each time the flow is collected, so an attempt made after a refresh
        // reads the new token; a token "abc" gives "JWT abc".
        val headers = Headers(
            defaultHeaders = getDefaultHeaders.headers,
            authorizationHeaderValue = "JWT ${authenticationTokenRepository.getToken2()}",
        )

        return apiCall(headers)
    }

    // Transforms a throwable to an API error result.
    private fun <T> Throwable.toApiResult(): ApiResult<T> = when (this) {
        is CannotRefreshAuthTokenException -> ApiResult.InvalidAuthToken
        else -> when {
            // Checked before the HttpException case, so an HTTP error the detector flags as
            // transient becomes UnderMaintenance rather than HttpError.
            underMaintenanceApiDetector.isTransientError(this) -> ApiResult.Error(
                UnderMaintenance(
                    maintenanceMessage = maintenanceMessageProvider.get()
                )
            )
            // For example, an HttpException with code 404 yields HttpError(code = 404, errorBody =
            // body text or null).
            this is HttpException -> ApiResult.Error(
                HttpError(
                    code = this.code(),
                    errorBody = readErrorBody(),
                )
            )
            else -> ApiResult.Error(Other(cause = this))
        }
    }

    /**
     * Null when there is no response or no error body; string() consumes the OkHttp body, which
     * can be read only once.
     */
    private fun HttpException.readErrorBody() = response()?.errorBody()?.string()
}
