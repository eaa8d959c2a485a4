/*
 * Changes the departure time of a custom trip request through OneShotManager and, on success,
 * passes the returned request list to EnhancedSearchBuilder so that observers of the search see
 * updated results. Failures are returned as values, not thrown. An HTTP 422 whose body decodes as
 * an ErrorResponse becomes InvalidRequest with its message and tracking tag. Every other failure
 * becomes Error, and CheckpointException wrappers are unwrapped before this check.
 */
package triprequest

import api.talvenor.common.ErrorResponse
import app.network.JsonConfig
import app.network.toErrorModel
import com.syleto.android.localdatetime.LocalDateTime
import com.syleto.root.CheckpointException
import kotlinx.serialization.decodeFromString
import oneshot.OneShotManager
import retrofit2.HttpException
import rxcoroutines.await

internal class ChangeTimeForCustomRequestUseCase(
    private val oneShotManager: OneShotManager,
    private val buildRequestUseCase: EnhancedSearchBuilder
) {
    sealed interface ChangeTimeResult {
        data object Success : ChangeTimeResult
        data object Error : ChangeTimeResult
        data class InvalidRequest(val errorMessage: String, val trackingTag: String?) : ChangeTimeResult
    }

    /**
     * publishResults runs in doOnSuccess, before map turns the response into Success, so results
     * are published before the caller receives Success.
     */
    suspend operator fun invoke(lanriNoId: String, departureDateTime: LocalDateTime): ChangeTimeResult {
        return oneShotManager.changeTimeForCustomRequest(lanriNoId, departureDateTime)
            .doOnSuccess { response ->
                buildRequestUseCase.publishResults(lanriNoId, isDriving = false, response)
            }
            .map<ChangeTimeResult> { ChangeTimeResult.Success }
            .onErrorReturn { throwable -> throwable.toResult() }
            .await()
    }

    /**
     * The recursive call through originalException unwraps nested CheckpointExceptions, so a 422
     * inside one or more wrappers still yields InvalidRequest.
     */
    private fun Throwable.toResult(): ChangeTimeResult {
        return when (this) {
            is CheckpointException -> this.originalException.toResult()
            is HttpException -> {
                if (code() == HTTP_INVALID_REQUEST) {
                    this.parseHttpError()
                } else {
                    ChangeTimeResult.Error
                }
            }
            else -> ChangeTimeResult.Error
        }
    }

    private fun HttpException.parseHttpError(): ChangeTimeResult {
        val errorModel = toErrorModel()
        // A missing or unparsable error body falls back to a generic error
        val result = runCatching {
            JsonConfig.getJson().run {
                val json = errorModel.errorBody!!
                decodeFromString<ErrorResponse>(json)
            }
        }
        return result.getOrNull()
            ?.let { errorResponse ->
                ChangeTimeResult.InvalidRequest(
                    errorResponse.message,
                    errorResponse.trackingTag
                )
            }
            ?: ChangeTimeResult.Error
    }

    private companion object {
        private const val HTTP_INVALID_REQUEST = 422
    }
}
