/*
 * Runs a sign-up API call with the stored sign-up token as a JWT authorization header and converts
 * the unauthenticated call result into the authenticated result type. It reads the token once,
 * builds the headers inside the wrapped call and maps each outcome. A missing token and a 401
 * response both end as InvalidAuthToken, so callers handle loss of the token in one branch.
 */
package authentication.data

import app.headers.SquirrelHeaderProvider
import app.network.TalveNorApiCallHandler
import app.network.TalveNorApiCallHandler.AuthenticatedApiResult
import app.network.TalveNorApiCallHandler.AuthenticatedApiResult.AuthenticatedApiError
import app.network.TalveNorApiCallHandler.AuthenticatedApiResult.InvalidAuthToken
import app.network.TalveNorApiCallHandler.UnauthenticatedApiResult
import app.network.TalveNorApiCallHandler.UnauthenticatedApiResult.ApiError as UnauthenticatedApiError
import app.network.extractMessage
import auth.onboarding.SignUpRepository
import kotlinx.coroutines.flow.first

class SignUpApiCallHandler(
    private val talveNorApiCallHandler: TalveNorApiCallHandler,
    private val preferenceRepository: SignUpRepository,
    private val getDefaultHeaders: SquirrelHeaderProvider
) {

    suspend operator fun <T> invoke(
        signUpApiCall: suspend (AuthenticatedHeaders) -> T,
    ): AuthenticatedApiResult<T> {
        // first() takes the current value of the observed token; a null token returns
        // InvalidAuthToken before any request is made.
        val signUpToken = preferenceRepository.observeSignUpToken().first()
            ?: return InvalidAuthToken

        val apiResult = talveNorApiCallHandler.callApi {
            // The default headers are read on every invoke, so each call gets the provider's
            // current values.
            val authenticatedHeaders = AuthenticatedHeaders(
                defaultHeaders = getDefaultHeaders.headers,
                authorizationHeaderValue = "JWT $signUpToken"
            )
            signUpApiCall(authenticatedHeaders)
        }

        return when (apiResult) {
            is UnauthenticatedApiError.HttpError -> {
                // An unauthorized response means the sign-up token is no longer valid
                if (apiResult.code == 401) {
                    InvalidAuthToken
                } else {
                    // Other HTTP failures keep their status and extracted message, e.g. a 500
                    // becomes HttpError(500, message).
                    AuthenticatedApiError.HttpError(apiResult.code, apiResult.extractMessage())
                }
            }

            is UnauthenticatedApiError.NoInternetConnection -> AuthenticatedApiError.NoInternetConnection
            is UnauthenticatedApiError.UnavailableApi -> AuthenticatedApiError.UnavailableApi(apiResult.maintenanceMessage)
            is UnauthenticatedApiError.Other -> AuthenticatedApiError.Other(apiResult.cause)
            is UnauthenticatedApiResult.Success -> AuthenticatedApiResult.AuthenticatedSuccess(apiResult.response)
        }
    }

    /**
     * The header set passed to the wrapped call; authorizationHeaderValue holds "JWT " followed by
     * the token.
     */
    data class AuthenticatedHeaders(
        val defaultHeaders: Map<String, String>,
        val authorizationHeaderValue: String
    )
}
