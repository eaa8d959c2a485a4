package app.chat.channel

import app.chat.mapping.toDomainChannel
import chat2.ChatApi
import io.getstream.chat.android.client.api.models.QueryChannelsRequest
import io.getstream.chat.android.client.api.models.QuerySortByField
import io.getstream.chat.android.models.Filters
import io.getstream.result.Result
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Channels of the connected chat user, read from the chat client: queries, one watched channel,
 * and the read marker.
 */
class ChatChannelDataSource(private val chatClientWrapper: ChatApi) {

    fun queryChannels(
        channelType: ChannelType,
        memberIds: List<String>,
        offset: Int,
        limit: Int,
        messageLimit: Int,
        memberLimit: Int,
        sort: ChannelSort,
    ): Flow<ChannelListResponse> {
        val request = QueryChannelsRequest(
            filter = Filters.and(
                Filters.eq("type", channelType.typeName),
                Filters.`in`("members", memberIds),
            ),
            offset = offset,
            limit = limit,
            querySort = when (sort) {
                is ChannelSort.Ascending -> QuerySortByField.ascByName(sort.field.fieldName)
                is ChannelSort.Descending -> QuerySortByField.descByName(sort.field.fieldName)
            },
            messageLimit = messageLimit,
            memberLimit = memberLimit,
        )
        return chatClientWrapper.queryChannels(request)
            .filterNotNull()
            .flatMapLatest { state -> state.channels }
            .filterNotNull()
            .map { channels -> ChannelListResponse(channels.map { it.toDomainChannel() }) }
    }

    /** The channel [channelCid] with its latest messages; null until the client has loaded it. */
    fun watchChannel(channelCid: String, messageLimit: Int = MESSAGE_LIMIT): Flow<ChannelData?> =
        chatClientWrapper.watchChannel(channelCid, messageLimit)
            .filterNotNull()
            .flatMapLatest { state -> state.messages.map { state.toChannel().toDomainChannel() } }

    suspend fun markChannelRead(channelType: ChannelType, channelId: String) {
        suspendCancellableCoroutine { continuation ->
            chatClientWrapper.markRead(channelType.typeName, channelId).enqueue { result ->
                when (result) {
                    is Result.Success -> continuation.resume(Unit)
                    is Result.Failure -> continuation.resumeWithException(
                        IllegalStateException("Failed to mark channel `$channelId` as read: ${result.value.message}"),
                    )
                }
            }
        }
    }

    private companion object {
        const val MESSAGE_LIMIT = 30
    }
}
