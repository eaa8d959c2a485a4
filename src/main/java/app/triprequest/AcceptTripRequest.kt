/*
 * Accepts a trip request through the provider and always hands the caller an AcceptResult instead
 * of an exception. acceptTripRequest sends the id and skip flag, maps each successful response
 * variant field for field onto its AcceptResult counterpart, and turns upstream errors into
 * results before suspending on the Rx single. Errors are unwrapped through CheckpointException
 * first. An HTTP 422 whose body decodes as a generic error becomes InvalidRequest, and every other
 * failure becomes UnknownError.
 */
package app.triprequest

import api.talvenor.common.RemoteGenericError400Response
import app.network.toErrorModel
import com.syleto.root.CheckpointException
import com.syleto.squirrel.common.net.api.RemoteAcceptTripRequestResponse
import com.syleto.squirrel.common.viewmodel.DataUpdate
import com.syleto.squirrel.common.viewmodel.MissedUser
import kotlinx.coroutines.rx2.await
import retrofit2.HttpException
import app.triprequest.net.TripRequestProvider
import kotlinx.serialization.json.Json

class AcceptTripRequest(private val tripRequestProviderManager: TripRequestProvider) {

    sealed interface AcceptResult {
        data object UnknownError : AcceptResult
        /**
         * Built only from a 422 body that decodes; trackingTag is whatever the server sent and may
         * be null.
         */
        data class InvalidRequest(
            val errorMessage: String,
            val trackingTag: String?
        ) : AcceptResult

        data class Default(val status: DataUpdate.Status) : AcceptResult
        data class IdentityCheckOnboarding(
            val description: String,
            val isMandatory: Boolean,
            val primaryCtaTitle: String,
            val secondaryCtaTitle: String,
            val title: String
        ) : AcceptResult

        data class PendingIdentityCheck(
            val description: String,
            val ctaTitle: String,
            val title: String
        ) : AcceptResult
    }

    suspend fun acceptTripRequest(
        tripRequestId: String,
        isIdentityCheckSkipped: Boolean,
        potentialMissedUser: MissedUser
    ): AcceptResult {
        // Because onErrorReturn swaps upstream failures for a result, await returns a value here
        // rather than throwing for provider or HTTP errors.
        return tripRequestProviderManager.acceptTripRequest(
            tripRequestId = tripRequestId,
            hasSkipOptionalIdCheck = isIdentityCheckSkipped,
        ).map { response ->
            response.toResult()
        }.onErrorReturn { error ->
            error.toErrorResult()
        }.await()
    }

    /**
     * With no else branch, this when compiles only while these three cases cover every response
     * type, so a new response type has to be mapped here.
     */
    private fun RemoteAcceptTripRequestResponse.toResult(): AcceptResult =
        when (this) {
            is RemoteAcceptTripRequestResponse.Default -> AcceptResult.Default(status = status)
            is RemoteAcceptTripRequestResponse.IdentityCheckOnboarding -> {
                AcceptResult.IdentityCheckOnboarding(
                    description = description,
                    isMandatory = isMandatory,
                    primaryCtaTitle = primaryCtaTitle,
                    secondaryCtaTitle = secondaryCtaTitle,
                    title = title
                )
            }
            is RemoteAcceptTripRequestResponse.PendingIdentityCheck -> {
                AcceptResult.PendingIdentityCheck(
                    description = description,
                    title = title,
                    ctaTitle = ctaTitle
                )
            }
        }

    private fun Throwable.toErrorResult(): AcceptResult =
        when (this) {
            is CheckpointException -> wrappedCause.toErrorResult()
            is HttpException -> {
                when (code()) {
                    // Only 422 gets special handling; a 404 or 500, for instance, falls through to
                    // UnknownError.
                    UNPROCESSABLE_ENTITY -> this.parseInvalidRequest()
                    else -> AcceptResult.UnknownError
                }
            }
            else -> AcceptResult.UnknownError
        }

    private fun HttpException.parseInvalidRequest(): AcceptResult {
        // runCatching also absorbs the throw from !! when there is no error body, so a missing
        // body and an undecodable body both end as null.
        val errorResponse = runCatching {
            // ignoreUnknownKeys lets the body carry extra fields without failing decoding.
            Json { ignoreUnknownKeys = true }.decodeFromString<RemoteGenericError400Response>(this.toErrorModel().errorBody!!)
        }.getOrNull()

        return if (errorResponse == null) {
            AcceptResult.UnknownError
        } else {
            AcceptResult.InvalidRequest(
                errorMessage = errorResponse.message,
                trackingTag = errorResponse.trackingTag
            )
        }
    }

    private companion object {
        private const val UNPROCESSABLE_ENTITY = 422
    }
}
