/*
 * Turns incoming chat events into a ChannelUpdate for a channel list. map first tries the event as
 * a HasChannel, then as a CidEvent, and skips anything else. Each branch calls an open method that
 * subclasses can override, and these defaults cover deletion, hiding and showing.
 */
package chat.channels

import io.getstream.chat.android.client.events.ChannelDeletedEvent
import io.getstream.chat.android.client.events.ChannelHiddenEvent
import io.getstream.chat.android.client.events.ChannelVisibleEvent
import io.getstream.chat.android.client.events.ChatEvent
import io.getstream.chat.android.client.events.CidEvent
import io.getstream.chat.android.client.events.HasChannel
import io.getstream.chat.android.client.events.NotificationChannelDeletedEvent
import io.getstream.chat.android.models.Channel
import io.getstream.chat.android.models.FilterObject

public abstract class BaseChannelEventMapper : ChannelEventMapper {

    override fun map(
        event: ChatEvent,
        filter: FilterObject,
        cachedChannel: Channel?
    ): ChannelUpdate {
        (event as? HasChannel)?.let { return mapHasChannel(it, filter) }
        (event as? CidEvent)?.let { return mapCidEvent(it, filter, cachedChannel) }

        return ChannelUpdate.SkipUpdate
    }

    public open fun mapHasChannel(
        event: HasChannel,
        filter: FilterObject
    ): ChannelUpdate {
        // At this level only the two deletion events remove the channel, by cid. Every other
        // channel-carrying event is skipped.
        return when (event) {
            is ChannelDeletedEvent -> ChannelUpdate.RemoveChannel(event.cid)
            is NotificationChannelDeletedEvent -> ChannelUpdate.RemoveChannel(event.cid)
            else -> ChannelUpdate.SkipUpdate
        }
    }

    public open fun mapCidEvent(
        event: CidEvent,
        filter: FilterObject,
        cachedChannel: Channel?
    ): ChannelUpdate {
        // Hiding removes the channel by cid. A visible event yields WatchAndAddChannel, which
        // carries only the cid and not a Channel object.
        return when (event) {
            is ChannelHiddenEvent -> ChannelUpdate.RemoveChannel(event.cid)
            is ChannelVisibleEvent -> ChannelUpdate.WatchAndAddChannel(event.cid)
            else -> ChannelUpdate.SkipUpdate
        }
    }
}
