/*
 * Implements IdentityVerifier by sending identity-check requests through an authenticated call
 * handler and turning each outcome into the interface's result types. Both methods wrap a single
 * IdentityCheckApi call in callAuthenticatedApi. Each then maps success, an invalid auth token and
 * API errors to a capture or verify result. Only HTTP 400 errors carry a message: the error body
 * is decoded as RemoteGenericError400Response, and extractDetail() is used when decoding fails or
 * gives no message.
 */
package identitycheck

import api.talvenor.common.RemoteGenericError400Response
import app.identity2.SdkToken
import app.identity3.IdentityVerifier
import app.identity3.IdentityVerifier.CaptureResult
import app.identity3.IdentityVerifier.VerifyResult
import app.network.TalveNorApiCallHandler
import app.network.TalveNorApiCallHandler.AuthenticatedApiResult.AuthenticatedApiError
import app.network.TalveNorApiCallHandler.AuthenticatedApiResult.AuthenticatedApiError.HttpError
import app.network.TalveNorApiCallHandler.AuthenticatedApiResult.AuthenticatedSuccess
import app.network.TalveNorApiCallHandler.AuthenticatedApiResult.InvalidAuthToken
import app.network.extractDetail
import app.network.JsonConfig
import identity.check.api.IdentityCheckApi
import identity.check.api.RemoteApplicantCheckInitiationRequest
import identity.check.api.RemoteApplicantCreationRequest
import kotlinx.serialization.decodeFromString

/**
 * Holds no state beyond its two injected collaborators, so calls do not depend on each other's
 * order.
 */
internal class ApplicantRepositoryImpl(
    private val talveNorApiCallHandler: TalveNorApiCallHandler,
    private val identityApplicantApi: IdentityCheckApi,
) : IdentityVerifier {

    /**
     * withFaceCapture goes straight into the initiation request. A success body is ignored, and an
     * invalid auth token gives Cancelled rather than an error.
     */
    override suspend fun startFaceCapture(withFaceCapture: Boolean): CaptureResult =
        when (val result = talveNorApiCallHandler.callAuthenticatedApi {
            identityApplicantApi.initiateCheck(RemoteApplicantCheckInitiationRequest(withFaceCapture))
        }) {
            is AuthenticatedSuccess -> CaptureResult.Completed
            is InvalidAuthToken -> CaptureResult.Cancelled
            is AuthenticatedApiError -> when (result) {
                is HttpError -> when (result.code) {
                    // Only status 400 is inspected; a 404 or 500, for example, reaches the else
                    // branch and gives Error(null).
                    400 -> {
                        // Prefer the server's error message, falling back to the response detail.
                        val serverError = runCatching {
                            // A null errorBody throws inside runCatching, so it reaches the
                            // extractDetail fallback just as malformed JSON does.
                            JsonConfig.json.decodeFromString<RemoteGenericError400Response>(result.errorBody!!)
                        }.getOrNull()
                        CaptureResult.Error(serverError?.message ?: result.extractDetail())
                    }
                    else -> CaptureResult.Error(null)
                }
                else -> CaptureResult.Error(null)
            }
        }

    /**
     * The sdkToken is wrapped in an SdkToken for Success; an invalid auth token yields
     * Dismissed.
     */
    override suspend fun createApplicant(
        applicationId: String,
        userFirstName: String,
        userLastName: String,
    ): VerifyResult = when (val result = talveNorApiCallHandler.callAuthenticatedApi {
        identityApplicantApi.createApplicant(
            RemoteApplicantCreationRequest(
                firstName = userFirstName,
                lastName = userLastName,
                applicationId = applicationId,
            )
        )
    }) {
        is AuthenticatedSuccess -> VerifyResult.Success(SdkToken(result.response.sdkToken))
        is InvalidAuthToken -> VerifyResult.Dismissed
        is AuthenticatedApiError -> when (result) {
            is HttpError -> {
                // Same 400 handling as in startFaceCapture; any other status, such as 503, gives
                // VerifyResult.Error(null).
                when (result.code) {
                    400 -> {
                        // Prefer the server's error message, falling back to the response detail.
                        val serverError = runCatching {
                            // Missing or undecodable bodies become null here, leaving
                            // extractDetail() to supply the message.
                            JsonConfig.json.decodeFromString<RemoteGenericError400Response>(result.errorBody!!)
                        }.getOrNull()
                        VerifyResult.Error(serverError?.message ?: result.extractDetail())
                    }
                    else -> VerifyResult.Error(null)
                }
            }
            else -> VerifyResult.Error(null)
        }
    }
}
