/*
 * Loads public profiles for a list of user uuids and sends one message to several trip requests,
 * with both calls routed through the authenticated API call handler. Each handler result (success,
 * API error or invalid auth token) is turned into a repository state, and the two operations map
 * those results differently. observeUsers is a cold flow that does one fetch per collection, runs
 * on defaultDispatcher, and emits Loading before the result. sendMessage is a suspend call that
 * returns a single SendResult.
 */
package app.triprequest.data2

import app.network.TalveNorApiCallHandler
import app.talvenor.lanrino.RemoteLanriNoApi
import app.talvenor.lanrino.RemoteLanriNoMessageRequest
import app.trips.state.MessageRepository
import java.util.logging.Logger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart
import publicuser.PublicUserApi
import publicuser.RemotePublicUser
import publicuser.RemotePublicUsersRequest
import ui.model.RecipientUser

internal class SendMessageWithRequestRepositoryImpl(
    private val publicUserApi: PublicUserApi,
    private val lanriNoApi: RemoteLanriNoApi,
    private val talveNorApiCallHandler: TalveNorApiCallHandler,
    private val defaultDispatcher: CoroutineDispatcher
) : MessageRepository {

    companion object {
        private val logger = Logger.getLogger(SendMessageWithRequestRepositoryImpl::class.java.simpleName)
    }

    /**
     * Each collection makes a fresh API call and emits exactly one result state after Loading. An
     * API error becomes Empty rather than Failed; only an invalid auth token becomes Failed.
     */
    override fun observeUsers(userUuidList: List<String>): Flow<MessageRepository.UsersState> = flow {
        logger.info("Fetching potential message recipients from API")

        val remotePublicUsersRequest = RemotePublicUsersRequest(userUuidList)
        val apiResult = talveNorApiCallHandler.callAuthenticatedApi {
            publicUserApi.postPublicProfiles(remotePublicUsersRequest)
        }
        emit(
            when (apiResult) {
                is TalveNorApiCallHandler.AuthenticatedApiResult.AuthenticatedApiError ->
                    MessageRepository.UsersState.Empty

                is TalveNorApiCallHandler.AuthenticatedApiResult.InvalidAuthToken ->
                    MessageRepository.UsersState.Failed

                is TalveNorApiCallHandler.AuthenticatedApiResult.AuthenticatedSuccess ->
                    MessageRepository.UsersState.Success(
                        apiResult.response.map { it.toUserItem() }
                    )
            }
        )
    }.onStart {
        // onStart runs before the flow body, so collectors get Loading ahead of the network call.
        // flowOn then moves both the body and this emission onto defaultDispatcher.
        emit(MessageRepository.UsersState.Loading)
    }.flowOn(defaultDispatcher)

    override suspend fun sendMessage(
        messageContent: String,
        recipients: List<String>
    ): MessageRepository.SendResult {

        // The recipients list is passed on unchanged as the request's trip request uuids.
        val remoteLanriNoMessageRequest = RemoteLanriNoMessageRequest(
            messageContent = messageContent,
            tripRequestUuids = recipients,
        )

        val result = talveNorApiCallHandler.callAuthenticatedApi {
            lanriNoApi.sendMessage(remoteLanriNoMessageRequest)
        }

        // The when has no else branch, so a new result subtype forces a decision here. Unlike
        // observeUsers, an API error maps to Blocked, while an invalid token maps to Failed.
        return when (result) {
            is TalveNorApiCallHandler.AuthenticatedApiResult.AuthenticatedSuccess ->
                MessageRepository.SendResult.Sent

            is TalveNorApiCallHandler.AuthenticatedApiResult.InvalidAuthToken ->
                MessageRepository.SendResult.Failed
            is TalveNorApiCallHandler.AuthenticatedApiResult.AuthenticatedApiError ->
                MessageRepository.SendResult.Blocked
        }

    }

    /**
     * Only uuid, firstName and pictureUrl are carried into the UI model.
     */
    private fun RemotePublicUser.toUserItem(): RecipientUser = RecipientUser(
        uuid = uuid,
        firstName = firstName,
        pictureUrl = pictureUrl,
    )
}
