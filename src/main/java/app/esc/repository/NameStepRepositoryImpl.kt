package app.esc.repository

import api.entrypoint.EnergySavingService
import api.entrypoint.RemoteNameStepError400Response as NameErrorResponse
import api.entrypoint.RemoteNameStepRequest as NameRequest
import app.network.JsonConfig
import app.network.TalveNorApiCallHandler
import app.verification.NameRepository
import app.verification.NameRepository.NameState
import app.verification.NameRepository.NameSubmitResult
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import java.util.logging.Logger

class NameStepRepositoryImpl internal constructor(
    private val escApi: EnergySavingService,
    private val talveNorApiCallHandler: TalveNorApiCallHandler,
    private val defaultDispatcher: CoroutineDispatcher
): NameRepository {

    /**
     * The flow is cold, so each collection sends a fresh getName request and emits exactly one
     * state; flowOn moves that work onto defaultDispatcher.
     */
    override fun observeState(): Flow<NameState> = flow<NameState> {
        LOG.info("\u26fd Get Esc name step from remote API")

        val result = talveNorApiCallHandler.callAuthenticatedApi {
            escApi.getName()
        }
        emit(result.mapNameStepResult())
    }.flowOn(defaultDispatcher)

    override suspend fun submitName(
        firstName: String,
        lastName: String,
    ): NameSubmitResult {

        // Unlike observeState, this switches no dispatcher, so the call runs in the caller's
        // coroutine context.
        val result = talveNorApiCallHandler.callAuthenticatedApi {
            escApi.postName(NameRequest(firstName, lastName))
        }
        return result.mapPostNameStepResult()
    }

    private fun TalveNorApiCallHandler.AuthenticatedApiResult<api.entrypoint.RemoteNameStepResponse>.mapNameStepResult(): NameState {
        return when (this) {
            is TalveNorApiCallHandler.AuthenticatedApiResult.AuthenticatedSuccess -> {
                // Only the success case carries data out of the response, its helper text.
                NameState.Success(this.response.helperText)
            }
            is TalveNorApiCallHandler.AuthenticatedApiResult.AuthenticatedApiError -> {
                NameState.NameLoading
            }
            is TalveNorApiCallHandler.AuthenticatedApiResult.InvalidAuthToken -> {
                NameState.NameCompleted
            }
        }
    }

    private fun TalveNorApiCallHandler.AuthenticatedApiResult<api.entrypoint.RoundTripNavigationInput>.mapPostNameStepResult(): NameSubmitResult {
        return when (this) {
            is TalveNorApiCallHandler.AuthenticatedApiResult.AuthenticatedSuccess -> {
                NameSubmitResult.Success(this.response.toDomainState())
            }

            is TalveNorApiCallHandler.AuthenticatedApiResult.AuthenticatedApiError.HttpError -> {
                // Handle 400 error with error body
                if (this.code == 400) {
                    val errorResponse = runCatching {
                        // A null errorBody makes the !! throw inside runCatching, so it ends as
                        // null and falls through to NameSubmitIdle, the same as malformed JSON.
                        JsonConfig.json.decodeFromString<NameErrorResponse>(this.errorBody!!)
                    }.getOrNull()
                    if (errorResponse != null) {
                        NameSubmitResult.InvalidName(
                            errorMessage = errorResponse.errorMessage,
                            firstNameErrorMessage = errorResponse.firstNameErrorMessage,
                            lastNameErrorMessage = errorResponse.lastNameErrorMessage
                        )
                    } else {
                        // If parsing fails, treat as idle
                        NameSubmitResult.NameSubmitIdle
                    }
                } else {
                    // Any other status, for example 500, maps to idle with no error text.
                    NameSubmitResult.NameSubmitIdle
                }
            }

            is TalveNorApiCallHandler.AuthenticatedApiResult.AuthenticatedApiError -> {
                NameSubmitResult.NameSubmitIdle
            }
            is TalveNorApiCallHandler.AuthenticatedApiResult.InvalidAuthToken -> {
                NameSubmitResult.NameSubmitCompleted
            }
        }
    }

    companion object {
        /**
         * Named by the simple class name; only observeState logs through it.
         */
        private val LOG: Logger = Logger.getLogger(NameStepRepositoryImpl::class.java.simpleName)
    }
}
