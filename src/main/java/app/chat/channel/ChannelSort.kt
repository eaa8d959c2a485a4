package app.chat.channel

/** Sort field of a channel query, with the name the chat service knows it by. */
enum class ChannelSortField(val fieldName: String) {
    LastMessageAt("last_message_at"),
}

/** Order of a channel query. */
sealed class ChannelSort {
    abstract val field: ChannelSortField

    data class Ascending(override val field: ChannelSortField) : ChannelSort()
    data class Descending(override val field: ChannelSortField) : ChannelSort()
}

/** One answer of a channel query. */
data class ChannelListResponse(val channels: List<ChannelData>)
