/*
 * A sealed set of outcomes the mappers return: add a known Channel, remove by cid, watch and add
 * by cid, or skip. The toString overrides replace the data-class defaults with short labels.
 */
package chat.channels

import io.getstream.chat.android.models.Channel

public sealed class ChannelUpdate {

    public data class AddChannel(val channel: Channel) : ChannelUpdate() {
        override fun toString(): String {
            return "Add(channel=$channel)"
        }
    }
    public data class RemoveChannel(val cid: String) : ChannelUpdate() {
        override fun toString(): String {
            return "Remove(cid=$cid)"
        }
    }
    public data class WatchAndAddChannel(val cid: String) : ChannelUpdate() {
        override fun toString(): String {
            return "WatchAndAdd(cid=$cid)"
        }
    }
    /**
     * A singleton, so every skip is the same instance and carries no data.
     */
    public object SkipUpdate : ChannelUpdate() {
        override fun toString(): String {
            return "Skip"
        }
    }
}
