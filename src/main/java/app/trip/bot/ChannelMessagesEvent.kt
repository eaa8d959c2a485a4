package app.trip.bot

import com.syleto.squirrelv2.provider.net.triprequest.data.TripRequestResponse

/** A bot message's action in the conversation: the trip request whose departure time or meeting point changed. */
sealed interface ChannelMessagesEvent {
    data class ChangeDepartureTime(val tripRequest: TripRequestResponse) : ChannelMessagesEvent
    data class ChangeMeetingPoint(val tripRequest: TripRequestResponse) : ChannelMessagesEvent
}
