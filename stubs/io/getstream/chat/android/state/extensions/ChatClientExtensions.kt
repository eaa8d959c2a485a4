/* Stand-in for the chat SDK's io.getstream.chat.android.state.extensions (watchChannelAsState, queryChannelsAsState, loadOlderMessages). */
package io.getstream.chat.android.state.extensions

import io.getstream.chat.android.client.ChannelStateImpl
import io.getstream.chat.android.client.ChatClient
import io.getstream.chat.android.client.QueryChannelsStateImpl
import io.getstream.chat.android.client.api.models.QueryChannelsRequest
import io.getstream.chat.android.client.channel.state.ChannelState
import io.getstream.chat.android.models.AndFilterObject
import io.getstream.chat.android.models.Channel
import io.getstream.chat.android.models.EqualsFilterObject
import io.getstream.chat.android.models.FilterObject
import io.getstream.chat.android.models.InFilterObject
import io.getstream.chat.android.state.plugin.state.querychannels.QueryChannelsState
import io.getstream.result.call.Call
import io.getstream.result.call.callOf
import java.net.URLEncoder
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** The channel's state: null until the chat service has answered the first time. */
fun ChatClient.watchChannelAsState(cid: String, messageLimit: Int): StateFlow<ChannelState?> {
    val existing = channelStates[cid]
    val flow = MutableStateFlow<ChannelState?>(existing)
    callOf {
        val state = channelStates.getOrPut(cid) { ChannelStateImpl(cid) }
        state.update(fetchChannel(cid, messageLimit))
        flow.value = state
    }.enqueue()
    return flow
}

fun ChatClient.queryChannelsAsState(request: QueryChannelsRequest): StateFlow<QueryChannelsState?> {
    val filter = filterQuery(request.filter)
    val sort = request.querySort.fields.joinToString(",") { (name, direction) -> if (direction < 0) "-$name" else name }
    val state = QueryChannelsStateImpl {
        // The request's member limit is not sent in this stub, unlike the SDK, which asks for that
        // many members per channel.
        queryChannelsNow(filter, request.offset, request.limit, request.messageLimit, sort)
    }
    // Refreshed only after this client's own sends and reads, unlike the SDK, which also follows
    // server events.
    queries += state
    callOf { state.refresh() }.enqueue()
    return MutableStateFlow(state)
}

/** Loads up to [messageLimit] messages older than the oldest one held for [cid]. */
fun ChatClient.loadOlderMessages(cid: String, messageLimit: Int): Call<Channel> = callOf {
    val state = channelStates.getOrPut(cid) { ChannelStateImpl(cid) }
    val channel = fetchChannel(cid, messageLimit, before = state.messages.value.firstOrNull()?.id)
    state.update(channel)
    channel
}

private fun filterQuery(filter: FilterObject): String = when (filter) {
    is AndFilterObject -> filter.filterObjects.joinToString("&") { filterQuery(it) }
    is EqualsFilterObject -> "${filter.fieldName}=" + URLEncoder.encode(filter.value.toString(), "UTF-8")
    is InFilterObject -> "${filter.fieldName}=" + URLEncoder.encode(filter.values.joinToString(","), "UTF-8")
}
