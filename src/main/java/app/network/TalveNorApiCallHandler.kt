/*
 * Runs an API request lambda through one of two injected call wrappers and converts their result
 * into this class's own sealed result types. callApi goes through CallUnauthenticatedApi, and
 * callAuthenticatedApi goes through CallAuthenticatedApi. Each wraps the lambda in a delegate that
 * takes the wrapper's headers, then maps each NetworkError case one to one onto a matching error
 * object. The two result hierarchies mirror each other, and InvalidAuthToken is the only extra
 * case on the authenticated side.
 */
package app.network

import networking.CallAuthenticatedApi
import networking.CallUnauthenticatedApi
import networking.NetworkError
import common.coroutines.ApiMarker

@ApiMarker
class TalveNorApiCallHandler(
    private val callUnauthenticatedApi: CallUnauthenticatedApi,
    private val callAuthenticatedApi: CallAuthenticatedApi,
) {

    /**
     * Declared with out T, so the error cases, typed with Nothing, can be returned as the result
     * for any T.
     */
    @ApiMarker
    sealed interface UnauthenticatedApiResult<out T> {
        data class Success<T>(val response: T) : UnauthenticatedApiResult<T>

        sealed interface ApiError : UnauthenticatedApiResult<Nothing> {
            data class HttpError(val code: Int, val errorBody: String?) : ApiError
            data object NoInternetConnection : ApiError
            data class UnavailableApi(val maintenanceMessage: String?) : ApiError
            data class Other(val cause: Throwable) : ApiError
        }
    }

    // region model

    @ApiMarker
    sealed interface AuthenticatedApiResult<out T> {

        data class AuthenticatedSuccess<T>(val response: T) : AuthenticatedApiResult<T>

        /**
         * This case sits outside AuthenticatedApiError, so a caller that handles only that error
         * interface must still match InvalidAuthToken separately.
         */
        data object InvalidAuthToken : AuthenticatedApiResult<Nothing>

        sealed interface AuthenticatedApiError : AuthenticatedApiResult<Nothing> {
            data class HttpError(val code: Int, val errorBody: String?) :
                AuthenticatedApiError

            data object NoInternetConnection : AuthenticatedApiError

            data class UnavailableApi(val maintenanceMessage: String?) : AuthenticatedApiError

            data class Other(val cause: Throwable) : AuthenticatedApiError
        }
    }

    /**
     * Adapts a plain suspend lambda to the header-taking function type that
     * CallUnauthenticatedApi.invoke expects. The headers it receives are discarded, and apiCall
     * runs unchanged.
     */
    private data class UnauthenticatedApiCallDelegate<T>(private val apiCall: suspend () -> T) :
        suspend (CallUnauthenticatedApi.Headers) -> T {
        override suspend fun invoke(headers: CallUnauthenticatedApi.Headers): T = apiCall()
    }

    /**
     * Same adaptation for CallAuthenticatedApi, which likewise ignores the headers passed to
     * invoke.
     */
    private data class AuthenticatedApiCallDelegate<T>(private val apiCall: suspend () -> T) :
        suspend (CallAuthenticatedApi.Headers) -> T {
        override suspend fun invoke(headers: CallAuthenticatedApi.Headers): T = apiCall()
    }

    // endregion

    @ApiMarker
    suspend fun <T> callApi(apiCall: suspend () -> T): UnauthenticatedApiResult<T> =
        when (val unauthenticatedApiResult = callUnauthenticatedApi.invoke(
            UnauthenticatedApiCallDelegate(apiCall),
        )) {
            is CallUnauthenticatedApi.Result.Error -> when (val error = unauthenticatedApiResult.error) {
                is NetworkError.HttpError -> UnauthenticatedApiResult.ApiError.HttpError(
                    code = error.code,
                    errorBody = error.errorBody,
                )

                is NetworkError.UnderMaintenance -> UnauthenticatedApiResult.ApiError.UnavailableApi(
                    maintenanceMessage = error.maintenanceMessage,
                )

                is NetworkError.Other -> UnauthenticatedApiResult.ApiError.Other(cause = error.cause)
                // Neither when here has an else branch, so a new NetworkError or result case must
                // be mapped before the code compiles.
                NetworkError.NoInternetConnection -> UnauthenticatedApiResult.ApiError.NoInternetConnection
            }

            is CallUnauthenticatedApi.Result.Success -> UnauthenticatedApiResult.Success(
                response = unauthenticatedApiResult.response,
            )
        }

    /**
     * Maps errors exactly as callApi does. The only difference is the extra InvalidAuthToken
     * outcome from the wrapper, which passes straight through as its own case.
     */
    @ApiMarker
    suspend fun <T> callAuthenticatedApi(apiCall: suspend () -> T): AuthenticatedApiResult<T> =
        when (val result = callAuthenticatedApi.invoke(AuthenticatedApiCallDelegate(apiCall))) {
            is CallAuthenticatedApi.ApiResult.Error -> when (val error = result.error) {
                is NetworkError.HttpError -> AuthenticatedApiResult.AuthenticatedApiError.HttpError(
                    code = error.code,
                    errorBody = error.errorBody,
                )

                is NetworkError.UnderMaintenance -> AuthenticatedApiResult.AuthenticatedApiError.UnavailableApi(
                    maintenanceMessage = error.maintenanceMessage,
                )

                is NetworkError.Other -> AuthenticatedApiResult.AuthenticatedApiError.Other(error.cause)
                NetworkError.NoInternetConnection -> AuthenticatedApiResult.AuthenticatedApiError.NoInternetConnection
            }

            is CallAuthenticatedApi.ApiResult.Success -> AuthenticatedApiResult.AuthenticatedSuccess(
                response = result.response,
            )

            CallAuthenticatedApi.ApiResult.InvalidAuthToken -> AuthenticatedApiResult.InvalidAuthToken
        }

    companion object
}
