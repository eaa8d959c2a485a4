/*
 * Keeps the latest ChannelIdsData for each user id in a StateFlow, so collectors receive every new
 * map.
 */
package app.chat.channel

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class UserChannelIdsStore {

    // Channel ids keyed by user id
    private val _channelIds = MutableStateFlow(
        emptyMap<String, ChannelIdsData>()
    )
    val channelIds: StateFlow<Map<String, ChannelIdsData>>
        get() = _channelIds.asStateFlow()

    fun putChannelIds(userId: String, channelIdsData: ChannelIdsData) {
        // update swaps in a new map atomically, and a repeated userId replaces its earlier entry.
        _channelIds.update { it + (userId to channelIdsData) }
    }

}
