/*
 * Confirms the selected trip requests through the LanriNoService Rx call and suspends until a
 * Result arrives. A successful response goes through the mapper, and errors from the call are
 * turned into a Result by mapError instead of propagating. CheckpointException is unwrapped first.
 * Only HTTP 422 bodies are parsed into InvalidRequest; every other failure becomes ErrorResult.
 */
package app.triprequest

import api.talvenor.common.RemoteGenericError400Response as ErrorResponse
import app.network.JsonConfig
import app.network.toErrorModel
import com.syleto.root.CheckpointException
import com.syleto.squirrel.common.model.LanriNoId
import com.syleto.squirrelv2.domain.triprequest.SendRequestsStatus
import kotlinx.coroutines.rx2.await
import kotlinx.serialization.decodeFromString
import retrofit2.HttpException
import lanrino.LanriNoService
import triprequests.ConfirmTripRequestsResponseMapper

class SendTripRequests(
    private val providerManager: LanriNoService,
    private val mapper: ConfirmTripRequestsResponseMapper
) {

    /**
     * onErrorReturn comes after map, so an exception thrown by the mapper is also converted by
     * mapError.
     */
    suspend operator fun invoke(
        selectedRequestsUUID: List<String>,
        lanriNoId: LanriNoId,
        isDriving: Boolean,
        isIdentityCheckSkipped: Boolean
    ) = providerManager
        .confirmTripRequests(
            lanriNoId.value,
            selectedRequestsUUID,
            isDriving,
            isIdentityCheckSkipped
        )
        .map(mapper::invoke)
        .onErrorReturn { mapError(it) }
        .await()

    private fun mapError(throwable: Throwable): Result {
        // A CheckpointException is mapped again through its wrappedCause, so nested wrappers are
        // peeled until a non-wrapper cause is reached.
        return when (throwable) {
            is CheckpointException -> mapError(throwable.wrappedCause)

            is HttpException -> {
                // Only status 422 gets its body parsed; a 404 or 500, for example, yields
                // ErrorResult.
                if (throwable.code() == 422) {
                    parseHttpError(throwable)
                } else Result.ErrorResult
            }

            else -> Result.ErrorResult
        }
    }

    private fun parseHttpError(httpException: HttpException): Result {
        val httpError = httpException.toErrorModel()
        // A null errorBody makes the !! throw inside runCatching, so it ends as null just like
        // malformed JSON and leads to ErrorResult.
        val errorResponse = runCatching<ErrorResponse> {
            JsonConfig.json.decodeFromString(httpError.errorBody!!)
        }.getOrNull()

        return if (errorResponse != null) {
            Result.InvalidRequest(
                errorMessage = errorResponse.message,
                trackingTag = errorResponse.trackingTag
            )
        } else Result.ErrorResult
    }

    /**
     * mapError only yields InvalidRequest or ErrorResult, so within this class the other variants
     * can only come from the mapper's output.
     */
    sealed interface Result {
        data class Default(
            val status: SendRequestsStatus,
            val logoUrls: List<String>?,
            val label: String?
        ) : Result

        data class InvalidRequest(
            val errorMessage: String,
            val trackingTag: String?
        ) : Result

        /**
         * Overrides the data object's default toString with the fixed text Error.
         */
        data object ErrorResult : Result {
            override fun toString(): String = "Error"
        }

        data class IdentityCheckOnboarding(
            val description: String,
            val isMandatory: Boolean,
            val primaryCtaTitle: String,
            val secondaryCtaTitle: String,
            val title: String
        ) : Result

        data class PendingIdentityCheck(
            val description: String,
            val ctaTitle: String,
            val title: String
        ) : Result
    }
}
