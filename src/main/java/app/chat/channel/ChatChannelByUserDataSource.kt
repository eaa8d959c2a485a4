package app.chat.channel

import app.chat.ChatApi
import chat.ChatApiCallHandler
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import networking.CallAuthenticatedApi

/**
 * The one-to-one channel of the connected user with another user: its ids come from the app's
 * backend (get-or-create-room, kept in [channelIdsStore]), its content from the chat client.
 */
class ChatChannelByUserDataSource(
    private val chatApi: ChatApi,
    private val callAuthenticatedApi: CallAuthenticatedApi,
    private val channelIdsStore: UserChannelIdsStore,
    private val channelDataSource: ChatChannelDataSource,
    private val chatApiCallHandler: ChatApiCallHandler,
) {
    sealed interface ChannelResult {
        data class Success(val remoteChatChannel: ChannelData, val authenticatedUser: String) : ChannelResult
        data object CannotAuthenticateUser : ChannelResult
        data object InvalidAuthToken : ChannelResult
        data object Error : ChannelResult
    }

    fun getChannelWithUser(userId: String): Flow<ChannelResult> = flow {
        val ids = channelIdsStore.channelIds.value[userId]
            ?: when (val result = callAuthenticatedApi { chatApi.getOrCreateRoom(userId) }) {
                is CallAuthenticatedApi.ApiResult.Success ->
                    ChannelIdsData(result.response.roomId, result.response.roomCid)
                        .also { channelIdsStore.putChannelIds(userId, it) }
                is CallAuthenticatedApi.ApiResult.InvalidAuthToken -> return@flow emit(ChannelResult.InvalidAuthToken)
                is CallAuthenticatedApi.ApiResult.Error -> return@flow emit(ChannelResult.Error)
            }
        emitAll(
            chatApiCallHandler.callFlowOperation { channelDataSource.watchChannel(ids.roomCid) }.map { operationResult ->
                when (operationResult) {
                    is ChatApiCallHandler.OperationResult.Success ->
                        operationResult.data?.let { ChannelResult.Success(it, operationResult.authenticatedUser.id) }
                            ?: ChannelResult.Error
                    is ChatApiCallHandler.OperationResult.CannotAuthenticateUser -> ChannelResult.CannotAuthenticateUser
                    is ChatApiCallHandler.OperationResult.Error -> ChannelResult.Error
                }
            },
        )
    }
}
