package planning.interactor2

import com.syleto.root.CheckpointException
import com.syleto.squirrel.common.viewmodel.LanriNoUpdate
import api.talvenor.common.ErrorResponse
import httperror.json
import httperror.toErrorModel
import kotlinx.coroutines.rx2.await
import kotlinx.serialization.decodeFromString
import retrofit2.HttpException
import lanrino.LanriNoService

class StartCarpoolImmediatelyUseCase(private val providerManager: LanriNoService) {

    sealed interface StartCarpoolResult {
        data class Success(val lanriNoUpdate: LanriNoUpdate) : StartCarpoolResult

        data class Failure(val message: String? = null, val trackingTag: String? = null) : StartCarpoolResult
    }

    private fun toSuccess(lanriNoUpdate: LanriNoUpdate): StartCarpoolResult = StartCarpoolResult.Success(lanriNoUpdate)

    /**
     * Recursion also unwraps checkpoints nested inside other checkpoints.
     */
    private fun toFailure(throwable: Throwable): StartCarpoolResult = when (throwable) {
        is CheckpointException -> {
            // Inspects the error wrapped by the checkpoint instead of the wrapper itself
            toFailure(throwable.originalException)
        }

        is HttpException -> {
            val errorModel = throwable.toErrorModel()
            // A null error body (the !! throws) or JSON that does not decode as ErrorResponse
            // gives a Failure with no message.
            runCatching {
                val errorResponse = json.decodeFromString<ErrorResponse>(errorModel.errorBody!!)
                StartCarpoolResult.Failure(errorResponse.message, errorResponse.trackingTag)
            }.getOrNull() ?: StartCarpoolResult.Failure()
        }

        else -> StartCarpoolResult.Failure()
    }

    suspend fun startCarpoolImmediately(lanriNoId: String): StartCarpoolResult {
        // Errors from the start become Failure through onErrorReturn, so this call returns a
        // result instead of throwing them.
        return providerManager.startLanriNo(lanriNoId = lanriNoId)
            .map(::toSuccess)
            .onErrorReturn(::toFailure)
            .await()
    }
}
