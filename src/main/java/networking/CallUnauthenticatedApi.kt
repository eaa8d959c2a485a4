/*
 * Runs one call without a user token as a cold flow. The flow checks connectivity, runs the call
 * with the default headers, retries through two policies and turns any remaining exception into a
 * NetworkError. It returns the first Result emitted, so failures reach the caller as Result.Error
 * rather than being thrown. The work runs on the I/O dispatcher.
 */
package networking

import app.errors.MaintenanceMessageFetcher
import app.errors.TransientErrorChecker
import app.headers.SquirrelHeaderProvider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import retrofit2.HttpException
import retry.NetworkErrorRetryPolicy
import retry.RetryTwiceWithExponentialDelayOnHttpErrorPolicy
import retry.retryWithPolicy

/**
 * Invokes an API call made without a user token, with the default headers, retrying on network
 * and HTTP errors like [CallAuthenticatedApi].
 */
class CallUnauthenticatedApi(
    private val ioDispatcher: CoroutineDispatcher,
    private val retryTwiceWithExponentialDelayOnHttpErrorPolicy: RetryTwiceWithExponentialDelayOnHttpErrorPolicy,
    private val retryTwiceWithExponentialDelayOnNetworkErrorPolicy: NetworkErrorRetryPolicy,
    private val networkAvailabilityProvider: NetworkAvailabilityProvider,
    private val underMaintenanceApiDetector: TransientErrorChecker,
    private val maintenanceMessageProvider: MaintenanceMessageFetcher,
    private val getDefaultHeaders: SquirrelHeaderProvider,
) {
    /**
     * This is what the call lambda gets to build its request, and it holds only the default
     * headers.
     */
    data class Headers(val defaultHeaders: Map<String, String>)

    sealed interface Result<out T> {
        data class Success<T>(val response: T) : Result<T>
        data class Error<T>(val error: NetworkError) : Result<T>
    }

    /**
     * The network-error policy wraps the flow first and the HTTP-error policy wraps that. A retry
     * re-collects the whole block, so the connectivity check runs again on each attempt.
     */
    suspend operator fun <T> invoke(apiCall: suspend (Headers) -> T): Result<T> =
        flow<Result<T>> {
            if (!networkAvailabilityProvider.isNetworkAvailable()) {
                // This is emitted rather than thrown, so no retry policy sees it and the call
                // returns this error at once.
                emit(Result.Error(NetworkError.NoInternetConnection))
            } else {
                emit(Result.Success(apiCall(Headers(getDefaultHeaders.headers))))
            }
        }
            .retryWithPolicy(retryTwiceWithExponentialDelayOnNetworkErrorPolicy)
            .retryWithPolicy(retryTwiceWithExponentialDelayOnHttpErrorPolicy)
            .catch { exception -> emit(Result.Error(exception.toNetworkError())) }
            .flowOn(ioDispatcher)
            .first()

    /**
     * The maintenance check runs first, so an HttpException that the checker treats as transient
     * becomes UnderMaintenance, not HttpError.
     */
    private fun Throwable.toNetworkError(): NetworkError = when {
        underMaintenanceApiDetector.isTransientError(this) ->
            NetworkError.UnderMaintenance(maintenanceMessage = maintenanceMessageProvider.get())
        // The error body is read into a string here, and it is null when the response or its error
        // body is absent.
        this is HttpException -> NetworkError.HttpError(code = code(), errorBody = response()?.errorBody()?.string())
        else -> NetworkError.Other(cause = this)
    }
}
