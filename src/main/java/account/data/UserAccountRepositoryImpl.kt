/*
 * Deletes the signed-in user's account through the remote user API and reports the outcome as a
 * flow of submit results. submit builds a delete request from the free-text comments and an exit
 * reason mapped to the remote enum, runs it through the authenticated call handler, and converts
 * the handler's result into Success, InvalidAuthToken, InvalidAccount or Error. Collectors first
 * receive Progress from onStart, then the mapped result, and both parts run on the injected
 * dispatcher.
 */
package account.data

import accountflow.ReportSubmitter
import api.talvenor.common.RemoteGenericError400Response
import app.affiliation.ExitReason
import app.api.RemoteUserDeleteReason
import app.api.UserApi
import app.api.RemoteUserDeleteRequest
import app.network.JsonConfig
import app.network.TalveNorApiCallHandler
import app.network3.logInfo
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart
import kotlinx.serialization.decodeFromString
import java.util.logging.Logger

class UserAccountRepositoryImpl(
    private val userAccountApi: UserApi,
    private val talveNorApiCallHandler: TalveNorApiCallHandler,
    private val defaultDispatcher: CoroutineDispatcher
) : ReportSubmitter{

    companion object {
        private val logger = Logger.getLogger(UserAccountRepositoryImpl::class.java.simpleName)
    }

    override fun submit(
        comments: String?,
        reason: ExitReason
    ): Flow<ReportSubmitter.SubmitResult> =
        flow {
            // The API call is passed as a lambda so the handler runs it with authentication and
            // wraps the outcome in an AuthenticatedApiResult instead of returning the raw
            // response.
            val deleteUserResult = talveNorApiCallHandler.callAuthenticatedApi {
                userAccountApi.deleteUser(
                    RemoteUserDeleteRequest(
                        comments = comments,
                        reason = reason.mapDeleteReason()
                    )
                )
            }
            emit(deleteUserResult.mapApiResult())
        }.onStart {
            logger.logInfo("\uD83D\uDC64 Delete the authenticated user's account from the remote API")
            // Progress is emitted before the flow body starts, so a collector can show a loading
            // state before the network request is made.
            emit(ReportSubmitter.SubmitResult.Progress)
        }.flowOn(defaultDispatcher)

    /**
     * The when has no else branch, so adding an ExitReason value stops compilation here until it
     * is given a remote reason.
     */
    private fun ExitReason.mapDeleteReason(): RemoteUserDeleteReason {
        return when (this) {
            ExitReason.NoMoreTrips -> RemoteUserDeleteReason.NO_MORE_TRIPS
            ExitReason.NoGoodTrips -> RemoteUserDeleteReason.NO_GOOD_TRIPS
            ExitReason.UsingAnotherService -> RemoteUserDeleteReason.USING_ANOTHER_SERVICE
            ExitReason.TooExpensive -> RemoteUserDeleteReason.TOO_EXPENSIVE
            ExitReason.IWillBeBack -> RemoteUserDeleteReason.I_WILL_BE_BACK
            ExitReason.OtherReasons -> RemoteUserDeleteReason.OTHER_REASONS
        }
    }

    private fun TalveNorApiCallHandler.AuthenticatedApiResult<Unit>.mapApiResult(): ReportSubmitter.SubmitResult {
        return when (this) {
            is TalveNorApiCallHandler.AuthenticatedApiResult.AuthenticatedSuccess -> ReportSubmitter.SubmitResult.Success

            is TalveNorApiCallHandler.AuthenticatedApiResult.InvalidAuthToken -> ReportSubmitter.SubmitResult.InvalidAuthToken
            is TalveNorApiCallHandler.AuthenticatedApiResult.AuthenticatedApiError -> {
                // Any AuthenticatedApiError other than HttpError falls through to the generic
                // Error result.
                when (this) {
                    is TalveNorApiCallHandler.AuthenticatedApiResult.AuthenticatedApiError.HttpError -> {
                        when (this.code) {
                            // Only a 400 response has its body parsed. For example, a 400 with a
                            // readable error body becomes InvalidAccount carrying its message,
                            // while a 500 becomes Error.
                            400 -> {
                                // runCatching turns both a null errorBody, which makes !! throw,
                                // and malformed JSON into null, so either case ends in Error
                                // rather than an exception.
                                val parsedError = runCatching {
                                    JsonConfig.json.decodeFromString<RemoteGenericError400Response?>(this.errorBody!!)
                                }.getOrNull()
                                if (parsedError != null) {
                                    ReportSubmitter.SubmitResult.InvalidAccount(
                                        message = parsedError.message
                                    )
                                } else { ReportSubmitter.SubmitResult.Error }
                            }
                            else -> ReportSubmitter.SubmitResult.Error
                        }
                    }
                    else -> { ReportSubmitter.SubmitResult.Error }
                }
            }
        }
    }

}
