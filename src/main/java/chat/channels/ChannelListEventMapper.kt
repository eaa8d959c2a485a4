/*
 * Adds channel-list rules to the base mapping that depend on the loaded list and the signed-in
 * user. Notifications about a new message or being added to a channel ask for a watch-and-add.
 * Message and member events check the channels StateFlow, so a channel is added only when absent
 * and removed only when present. Member changes count only when the member is the current user
 * taken from clientState. Anything not handled here falls back to the base class.
 */
package chat.channels

import io.getstream.chat.android.client.events.CidEvent
import io.getstream.chat.android.client.events.HasChannel
import io.getstream.chat.android.client.events.MemberAddedEvent
import io.getstream.chat.android.client.events.MemberRemovedEvent
import io.getstream.chat.android.client.events.NewMessageEvent
import io.getstream.chat.android.client.events.NotificationAddedToChannelEvent
import io.getstream.chat.android.client.events.NotificationMessageNewEvent
import io.getstream.chat.android.client.events.NotificationRemovedFromChannelEvent
import io.getstream.chat.android.client.setup.state.ClientState
import io.getstream.chat.android.models.Channel
import io.getstream.chat.android.models.FilterObject
import io.getstream.chat.android.models.Member
import kotlinx.coroutines.flow.StateFlow

/**
 * channels maps cid to Channel. A null value means the list is not loaded yet, and the add and
 * remove helpers then skip.
 */
public open class ChannelListEventMapper(
    private val channels: StateFlow<Map<String, Channel>?>,
    private val clientState: ClientState,
) : BaseChannelEventMapper() {


    override fun mapHasChannel(event: HasChannel, filter: FilterObject): ChannelUpdate {
        return when (event) {
            is NotificationMessageNewEvent -> ChannelUpdate.WatchAndAddChannel(event.cid)
            is NotificationAddedToChannelEvent -> ChannelUpdate.WatchAndAddChannel(event.cid)
            is NotificationRemovedFromChannelEvent -> mapMemberRemoved(event.cid, event.member)

            else -> super.mapHasChannel(event, filter)
        }
    }

    override fun mapCidEvent(
        event: CidEvent,
        filter: FilterObject,
        cachedChannel: Channel?
    ): ChannelUpdate {
        // Events not listed here, such as hidden or visible, still reach the base rules through
        // super.
        return when (event) {
            is NewMessageEvent -> mapNewMessage(event, cachedChannel)
            is MemberRemovedEvent -> mapMemberRemoved(event.cid, event.member)
            is MemberAddedEvent -> mapMemberAdded(cachedChannel, event.member)

            else -> super.mapCidEvent(event, filter, cachedChannel)
        }
    }

    private fun mapNewMessage(
        event: NewMessageEvent,
        cachedChannel: Channel?
    ): ChannelUpdate {
        // A system message never brings a channel into the list. For example, a system message on
        // a channel that is not in the list still gives SkipUpdate.
        if (event.message.type == "system") return ChannelUpdate.SkipUpdate
        return addIfMissing(cachedChannel)
    }

    protected fun mapMemberAdded(channel: Channel?, member: Member): ChannelUpdate {
        val user = clientState.user.value

        // With no signed-in user, user?.id is null. Only a member whose userId matches the current
        // user's id gets past this check.
        if (user?.id != member.userId) return ChannelUpdate.SkipUpdate
        return addIfMissing(channel)
    }

    private fun mapMemberRemoved(
        cid: String,
        member: Member
    ): ChannelUpdate {
        val user = clientState.user.value
        // Removal is also limited to the current user's own membership. Other members leaving do
        // not change this user's list.
        if (user?.id != member.userId) return ChannelUpdate.SkipUpdate
        return removeIfPresent(cid)
    }

    protected fun addIfMissing(cachedChannel: Channel?): ChannelUpdate {
        // Both the loaded list and the cached channel are required. If either is null, the result
        // is SkipUpdate.
        val cached = channels.value ?: return ChannelUpdate.SkipUpdate
        val channel = cachedChannel ?: return ChannelUpdate.SkipUpdate

        // Example: if the channel's cid is already a key in the map, the result is SkipUpdate.
        // Otherwise it is AddChannel with the cached Channel object.
        if (channel.cid in cached) return ChannelUpdate.SkipUpdate
        return ChannelUpdate.AddChannel(channel)
    }

    protected fun removeIfPresent(cid: String): ChannelUpdate {
        val cached = channels.value ?: return ChannelUpdate.SkipUpdate

        // A cid that is not in the loaded map is skipped, so no remove is issued for a channel the
        // list never held.
        if (cid in cached) return ChannelUpdate.RemoveChannel(cid)
        return ChannelUpdate.SkipUpdate
    }
}
