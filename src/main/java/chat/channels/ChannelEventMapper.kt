/*
 * Sets the one mapping contract: a chat event, the list filter and the cached channel, which may
 * be null, become a single ChannelUpdate.
 */
package chat.channels

import io.getstream.chat.android.client.events.ChatEvent
import io.getstream.chat.android.models.Channel
import io.getstream.chat.android.models.FilterObject

public interface ChannelEventMapper {

    public fun map(event: ChatEvent, filter: FilterObject, cachedChannel: Channel?): ChannelUpdate
}
