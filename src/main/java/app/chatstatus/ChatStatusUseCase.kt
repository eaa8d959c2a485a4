package app.chatstatus

import app.chat3.ChatChannelRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

/** The chat tab's status: how many messages of the user's channels are unread. */
class ChatStatusUseCase(
    private val channelRepository: ChatChannelRepository,
    private val defaultDispatcher: CoroutineDispatcher,
) {
    /**
     * Only listed channels count; a failed listing emits nothing, so the last count stays. No
     * unread message gives a null count, which clears the label.
     */
    fun observeStatus(): Flow<ChatStatus> =
        channelRepository
            .watchChannels()
            .filterIsInstance<ChatChannelRepository.ChannelsResult.ChannelsSuccess>()
            .map { result -> ChatStatus(result.chatChannels.sumOf { it.unreadMessageCount }.takeIf { it > 0 }) }
            .distinctUntilChanged()
            .flowOn(defaultDispatcher)

    data class ChatStatus(val count: Int?)
}
