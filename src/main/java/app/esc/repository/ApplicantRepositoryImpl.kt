/*
 * Starts an identity check through IdentityCheckApi, wrapped by talveNorApiCallHandler, and
 * reduces the outcome to a VerificationStartResult. Success discards the response and returns
 * VerificationSucceeded, and an invalid token returns VerificationCancelled. Every error becomes
 * Error, carrying a message only for a 400, where one is recovered from the body or its detail.
 */
package app.esc.repository

import api.talvenor.common.RemoteGenericError400Response as ErrorResponse
import app.network.JsonConfig
import app.network.TalveNorApiCallHandler
import app.network.TalveNorApiCallHandler.AuthenticatedApiResult
import app.network.extractDetail
import app.verification.VerificationRepository
import app.verification.VerificationRepository.VerificationStartResult
import identity.check.api.IdentityCheckApi
import identity.check.api.RemoteApplicantCheckInitiationRequest
import kotlinx.serialization.decodeFromString

class ApplicantRepositoryImpl internal constructor(
    private val talveNorApiCallHandler: TalveNorApiCallHandler,
    private val identityApplicantApi: IdentityCheckApi,
) : VerificationRepository {
    override suspend fun startVerification(
        withFaceCapture: Boolean,
    ): VerificationStartResult {
        // withFaceCapture is passed unchanged as the only field of the initiation request.
        val startResult = talveNorApiCallHandler.callAuthenticatedApi {
            identityApplicantApi.initiateCheck(
                RemoteApplicantCheckInitiationRequest(
                    withFaceCapture = withFaceCapture,
                ),
            )
        }

        // Success falls through to the final return; every other branch returns early.
        when (startResult) {
            is AuthenticatedApiResult.AuthenticatedSuccess -> {}
            is AuthenticatedApiResult.InvalidAuthToken -> {
                return VerificationStartResult.VerificationCancelled
            }

            is AuthenticatedApiResult.AuthenticatedApiError.HttpError -> {
                // For a 400 the message comes from the decoded generic error body, with
                // extractDetail as the fallback when decoding fails or the message is null; for
                // example, an unparsable body still yields Error(startResult.extractDetail()).
                if (startResult.code == 400) {
                        val errorResponse: ErrorResponse? = try {
                            JsonConfig.json.decodeFromString<ErrorResponse>(
                                string = startResult.errorBody!!,
                            )
                        } catch (ignored: Throwable) {
                            null
                        }
                        return VerificationStartResult.Error(errorResponse?.message ?: startResult.extractDetail())
                }
                // Any HTTP code other than 400 gives Error(null), the same as a non-HTTP API error
                // below.
                return VerificationStartResult.Error(null)
            }

            is AuthenticatedApiResult.AuthenticatedApiError -> {
                return VerificationStartResult.Error(null)
            }
        }

        return VerificationStartResult.VerificationSucceeded
    }
}
