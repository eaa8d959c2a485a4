package chat.interactor

import app.chat3.ChatChannelRepository
import app.chat3.ChatChannelRepository.ChannelResult.ChannelError
import app.chat3.ChatChannelRepository.ChannelResult.ChannelSuccess
import app.chat3.ChatChannelRepository.ChannelResult.ChannelUnauthenticated
import app.chat3.ChatChannelRepository.QueryChannelResult.QueryError
import app.chat3.ChatChannelRepository.QueryChannelResult.QuerySuccess
import app.chat3.ChatChannelRepository.QueryChannelResult.QueryUnauthenticated
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf

/*

Mark channel as read.

*/
class MarkChannelAsReadInteractor(
    private val channelRepository: ChatChannelRepository,
) {

    suspend operator fun invoke(
        chatChannelId: String,
    ): Flow<ReadState> {
        // watch channel and check unread count
        return channelRepository
            .watchChannel(chatChannelId)
            .flatMapLatest { channelResult ->
                when (channelResult) {
                    is ChannelUnauthenticated ->
                        flowOf(ReadState.Error)
                    is ChannelError ->
                        flowOf(ReadState.Error)
                    is ChannelSuccess -> {
                        // A zero or negative unread count gives Error without any query. Only a
                        // positive count reaches markChannelAsRead.
                        if (channelResult.chatChannel.unreadMessageCount <= 0) {
                            flowOf(ReadState.Error)
                        } else {
                            // The query runs here, before flowOf wraps its result, so every
                            // channel update with unread messages starts a new query.
                            flowOf(markChannelAsRead(chatChannelId))
                        }
                    }
                }
            }
    }

    private suspend fun markChannelAsRead(
        channelId: String,
    ): ReadState {
        // Unauthenticated and failed queries both map to Error. The contents of a successful
        // result are not inspected.
        return when (val queryChannelResult = channelRepository.queryChannel(channelId)) {
            is QueryUnauthenticated -> ReadState.Error
            is QueryError -> ReadState.Error
            is QuerySuccess -> ReadState.Success
        }
    }


    sealed interface ReadState {
        data object Success : ReadState

        data object Error : ReadState
    }

}
