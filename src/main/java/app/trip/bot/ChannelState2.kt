package app.trip.bot

/** The carpooler channel of the conversation screen: not known yet, found, or failed (message resource). */
sealed interface ChannelState2 {
    data object Initial : ChannelState2
    data class Success(val channelInfo: ChannelInfo) : ChannelState2
    data class Error(val resId: Int) : ChannelState2
}
